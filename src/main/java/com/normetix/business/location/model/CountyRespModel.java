/*
 * County list of the administrative regions (from the shipped region data), one entry per county.
 */
package com.normetix.business.location.model;

import java.io.Serializable;

public class CountyRespModel implements Serializable {

    public static class CountyRespContent implements Serializable {
        public int countyId;
        public String countyName;
        public String countyCode;
    }
}
