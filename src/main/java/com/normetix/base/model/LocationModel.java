/*
 * Holds a place as four AreaItem levels and is Serializable, so it can travel in an Intent or
 * Bundle. getLocationCode takes the code of the most specific area that has one; getLocationName
 * joins the names from province down. Country is stored but read by neither.
 */
package com.normetix.base.model;

import java.io.Serializable;

/**
 * A place as province, city and county (and the country above them).
 */
public class LocationModel implements Serializable {
    private AreaItem country;
    private AreaItem province;
    private AreaItem city;
    private AreaItem county;

    public AreaItem getCountry() {
        return country;
    }

    public void setCountry(AreaItem country) {
        this.country = country;
    }

    public AreaItem getProvince() {
        return province;
    }

    public void setProvince(AreaItem province) {
        this.province = province;
    }

    public AreaItem getCity() {
        return city;
    }

    public void setCity(AreaItem city) {
        this.city = city;
    }

    public AreaItem getCounty() {
        return county;
    }

    public void setCounty(AreaItem county) {
        this.county = county;
    }

    /**
     * The code of the smallest known area.
     */
    public String getLocationCode() {
        AreaItem item = smallest();
        // Empty string only when no city or county code is set and the province is null.
        return item == null ? "" : item.areaCode;
    }

    /**
     * The names of the known areas from province down, joined.
     */
    public String getLocationName() {
        StringBuilder name = new StringBuilder();
        // Names join in order with no separator, and one equal to the end of the text so far is
        // skipped: province "Beijing", city "Beijing", county "Chaoyang" give "BeijingChaoyang".
        for (AreaItem item : new AreaItem[]{province, city, county}) {
            if (item != null && item.areaName != null && !name.toString().endsWith(item.areaName)) {
                name.append(item.areaName);
            }
        }
        return name.toString();
    }

    /**
     * County, then city, only when its code is non-empty; the province is returned unchecked, so
     * its code may be null or empty.
     */
    private AreaItem smallest() {
        if (county != null && county.areaCode != null && !county.areaCode.isEmpty()) return county;
        if (city != null && city.areaCode != null && !city.areaCode.isEmpty()) return city;
        return province;
    }

    /**
     * One area level; getLocationCode reads areaCode and getLocationName reads areaName.
     */
    public static class AreaItem implements Serializable {
        public int areaId;
        public String areaCode;
        public String areaName;
        public String parentCode;

        public AreaItem() {
        }

        public AreaItem(int areaId, String areaCode, String areaName, String parentCode) {
            this.areaId = areaId;
            this.areaCode = areaCode;
            this.areaName = areaName;
            this.parentCode = parentCode;
        }
    }
}
