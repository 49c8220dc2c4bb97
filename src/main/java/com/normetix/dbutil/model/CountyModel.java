/*
 * Holds one county as values fixed in the constructor and exposes them two ways: through the
 * realmGet$ accessors, and through ISelectAble, so a picker can list it by getName, key it by
 * getId and hand the whole model back from getArg.
 */
package com.normetix.dbutil.model;

import com.normetix.common.view.jdselector.ISelectAble;

/**
 * A county or district of the administrative regions shipped with the app, under its city. Its
 * id is its numeric code (330106).
 */
public class CountyModel implements ISelectAble {
    private int countyId;
    private String countyCode;
    private String countyName;
    /**
     * The parent city's id; nothing here checks that such a city exists.
     */
    private int cityId;

    public CountyModel(int countyId, String countyCode, String countyName, int cityId) {
        this.countyId = countyId;
        this.countyCode = countyCode;
        this.countyName = countyName;
        this.cityId = cityId;
    }

    public int realmGet$countyId() {
        return countyId;
    }

    public String realmGet$countyCode() {
        return countyCode;
    }

    public String realmGet$countyName() {
        return countyName;
    }

    public int realmGet$cityId() {
        return cityId;
    }

    public String getCountyCode() {
        return countyCode;
    }

    @Override
    public int getId() {
        return countyId;
    }

    @Override
    public String getName() {
        return countyName;
    }

    /**
     * Returning the model itself lets whoever receives a picked entry read the county code and
     * city id, not only the id and name.
     */
    @Override
    public Object getArg() {
        return this;
    }
}
