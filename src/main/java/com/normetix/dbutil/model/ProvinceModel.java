package com.normetix.dbutil.model;

import com.normetix.common.view.jdselector.ISelectAble;

/**
 * A province of the administrative regions shipped with the app. Its id is its numeric code
 * (330000); the realmGet$ accessors are those the Realm model had.
 */
public class ProvinceModel implements ISelectAble {
    private int provinceId;
    private String provinceCode;
    private String provinceName;

    public ProvinceModel(int provinceId, String provinceCode, String provinceName) {
        this.provinceId = provinceId;
        this.provinceCode = provinceCode;
        this.provinceName = provinceName;
    }

    public int realmGet$provinceId() {
        return provinceId;
    }

    public String realmGet$provinceCode() {
        return provinceCode;
    }

    public String realmGet$provinceName() {
        return provinceName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    @Override
    public int getId() {
        return provinceId;
    }

    @Override
    public String getName() {
        return provinceName;
    }

    @Override
    public Object getArg() {
        return this;
    }
}
