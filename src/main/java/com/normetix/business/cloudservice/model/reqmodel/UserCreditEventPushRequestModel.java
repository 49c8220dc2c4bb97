/*
 * Request body for user credit event push, sent as JSON under these field names.
 */
package com.normetix.business.cloudservice.model.reqmodel;

import java.io.Serializable;

public class UserCreditEventPushRequestModel implements Serializable {
    public String eventCode;
    public int infoType;
    public int userId;
}
