/*
 * Request body for user mobile auth, sent as JSON under these field names.
 */
package com.normetix.business.user.model;

import java.io.Serializable;

public class UserMobileAuthRequest implements Serializable {
    public String authCode;
    public String ipAddress;
    public String userLoginPhone;

    public UserMobileAuthRequest() {
    }
}
