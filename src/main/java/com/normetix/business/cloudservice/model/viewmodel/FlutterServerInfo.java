/*
 * Plain holder for a server address plus app id, code and key.
 */
package com.normetix.business.cloudservice.model.viewmodel;

public class FlutterServerInfo {
    public String server;
    public String appId;
    public String appCode;
    public String secretKey;
}
