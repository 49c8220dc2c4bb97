/*
 * Request body for sns subject list, sent as JSON under these field names.
 */
package com.normetix.business.community.model;

import java.io.Serializable;
import java.util.List;

public class SNSSubjectListRequestModel implements Serializable {
    public String appCode;
    public String city;
    public String country;
    public int isRecommend;
    public int orderByRanking;
    public int pageNum;
    public int pageSize;
    public String province;
    public String region;
    public String subjectName;

    public SNSSubjectListRequestModel() {
    }
}
