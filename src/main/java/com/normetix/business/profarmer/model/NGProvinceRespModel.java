/*
 * Ng province resp data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.profarmer.model;

import java.io.Serializable;

public class NGProvinceRespModel implements Serializable {
    public static class NGProvinceModel implements Serializable {
        public String provinceName;

        public NGProvinceModel() {
        }
    }
}
