/*
 * Holds one city as built by LocationDBFactory from the region data, together with its parent
 * province's id. The fields are set only in the constructor and have no setters. The realmGet$
 * accessors and the ISelectAble methods read the same fields, so getId gives the city id and
 * getName the city name.
 */
package com.normetix.dbutil.model;

import com.normetix.common.view.jdselector.ISelectAble;

/**
 * A city (prefecture level) of the administrative regions shipped with the app, under its
 * province. Its id is its numeric code (330100).
 */
public class CityModel implements ISelectAble {
    private int cityId;
    private String cityCode;
    private String cityName;
    private int provinceId;

    public CityModel(int cityId, String cityCode, String cityName, int provinceId) {
        this.cityId = cityId;
        this.cityCode = cityCode;
        this.cityName = cityName;
        this.provinceId = provinceId;
    }

    public int realmGet$cityId() {
        return cityId;
    }

    public String realmGet$cityCode() {
        return cityCode;
    }

    public String realmGet$cityName() {
        return cityName;
    }

    public int realmGet$provinceId() {
        return provinceId;
    }

    public String getCityCode() {
        return cityCode;
    }

    @Override
    public int getId() {
        return cityId;
    }

    @Override
    public String getName() {
        return cityName;
    }

    /**
     * Returns the model itself, so whatever reads the argument gets the whole city back.
     */
    @Override
    public Object getArg() {
        return this;
    }
}
