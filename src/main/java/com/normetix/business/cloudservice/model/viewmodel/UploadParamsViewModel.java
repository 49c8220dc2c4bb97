/*
 * Upload params data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.cloudservice.model.viewmodel;

import java.io.Serializable;

public class UploadParamsViewModel implements Serializable {
    public String accessKey;
    public String accessSecret;
    public String bucket;
    public String bucketUrl;
    public String callbackBody;
    public String callbackUrl;
    public String expiration;
    public String fileName;
    public String host;
    public String path;
    public String securityToken;
}
