/*
 * Request body for user register, sent as JSON under these field names.
 */
package com.normetix.business.user.model;

import java.io.Serializable;

public class UserRegisterRequestModel implements Serializable {
    public String authCode;
    public String ipAddress;
    public String userLoginPhone;
    public String userPassword;

    public UserRegisterRequestModel() {
    }
}
