/*
 * Request body for user info update, sent as JSON under these field names.
 */
package com.normetix.business.user.model;

import java.io.Serializable;

public class UserInfoUpdateRequestModel implements Serializable {
    public int userId;
    public String userNickName;
}
