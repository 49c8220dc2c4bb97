/*
 * Ng city resp data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.profarmer.model;

import java.io.Serializable;

public class NGCityRespModel implements Serializable {
    public static class NGCityModel implements Serializable {
        public String cityName;

        public NGCityModel() {
        }
    }
}
