/*
 * Request body for statistic manage, sent as JSON under these field names.
 */
package com.normetix.business.statistical.model;

import java.io.Serializable;

public class StatisticManageRequestModel implements Serializable {
    public String city;
    public String declareYear;
    public boolean isBack;
    public String province;
    public String region;
    public Integer userLevel;
    public String userMobile;
    public int viewLevel;

    public StatisticManageRequestModel() {
    }
}
