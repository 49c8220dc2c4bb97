/*
 * Request body for recomend info list, sent as JSON under these field names.
 */
package com.normetix.business.community.model;

import java.io.Serializable;
import java.util.List;

public class RecomendInfoListRequestModel implements Serializable {
    public String appCode;
    public String city;
    public String country;
    public int pageNumber;
    public int pageSize;
    public String province;
    public String recommendType;
    public String region;

    public RecomendInfoListRequestModel() {
    }
}
