/*
 * Request body for upload params, sent as JSON under these field names.
 */
package com.normetix.business.cloudservice.model.reqmodel;

import java.io.Serializable;

public class UploadParamsRequestModel implements Serializable {
    public String ipAddress;
    public String mediaName;
    public String mediaType;
    public int publicStatus;
    public int userId;

    public UploadParamsRequestModel() {
    }
}
