/*
 * City list of the administrative regions (from the shipped region data), one entry per city.
 */
package com.normetix.business.location.model;

import java.io.Serializable;

public class CityRespModel implements Serializable {

    public static class CityRespContent implements Serializable {
        public int cityId;
        public String cityName;
        public String cityCode;
    }
}
