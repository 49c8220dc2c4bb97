/*
 * Ng county resp data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.profarmer.model;

import java.io.Serializable;

public class NGCountyRespModel implements Serializable {
    public static class NGCountyModel implements Serializable {
        public String regionName;

        public NGCountyModel() {
        }
    }
}
