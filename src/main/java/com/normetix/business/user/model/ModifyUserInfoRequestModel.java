/*
 * Request body for modify user info, sent as JSON under these field names.
 */
package com.normetix.business.user.model;

import java.io.Serializable;

/**
 * Setters only, no getters: Java code here fills the fields, and they are read back only when the
 * object is serialized.
 */
public class ModifyUserInfoRequestModel implements Serializable {
    private String ipAddress;
    private String userAvatar;
    private String userBirthday;
    /**
     * Primitive ints: if setUserGender or setUserId is never called, the body carries 0 for them,
     * while any String field left unset stays null.
     */
    private int userGender;
    private int userId;
    private String userNickName;

    public ModifyUserInfoRequestModel() {
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserBirthday(String userBirthday) {
        this.userBirthday = userBirthday;
    }

    public void setUserGender(int userGender) {
        this.userGender = userGender;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }
}
