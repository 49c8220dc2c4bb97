/*
 * Province list of the administrative regions (from the shipped region data), one entry per province.
 */
package com.normetix.business.location.model;

import java.io.Serializable;

public class ProvinceRespModel implements Serializable {

    public static class ProvinceRespContent implements Serializable {
        public int provinceId;
        public String provinceName;
        public String provinceCode;
    }
}
