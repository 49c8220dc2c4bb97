/*
 * Request body for banner item, sent as JSON under these field names.
 */
package com.normetix.business.community.model;

import java.io.Serializable;

public class BannerItemRequestModel implements Serializable {
    public String appCode;
    public String city;
    public int level;
    public int position;
    public String province;
    public String region;

    public BannerItemRequestModel() {
    }
}
