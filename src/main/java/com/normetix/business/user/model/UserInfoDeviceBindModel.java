/*
 * User info device bind data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.user.model;

import java.io.Serializable;

/**
 * Only outerDeviceId has a getter; the other five fields have setters only.
 */
public class UserInfoDeviceBindModel implements Serializable {
    /**
     * Ints start at 0 and Strings at null until their setters run, so a model that is only partly
     * filled carries those defaults for the rest.
     */
    private int outerDeviceId;
    private String appCode;
    private int deviceType;
    private int storeId;
    private int userId;
    private String userIp;

    public UserInfoDeviceBindModel() {
    }

    public int getOuterDeviceId() {
        return outerDeviceId;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setOuterDeviceId(int outerDeviceId) {
        this.outerDeviceId = outerDeviceId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }
}
