/*
 * Request body for service log add, sent as JSON under these field names.
 */
package com.normetix.business.serviceskill.model;

import java.io.Serializable;

/**
 * Filled by AgriculturalConditionAddActivity: for a situation it sets title and the situation
 * fields, for a service log the service fields, and the unused set keeps its defaults (null or 0).
 */
public class ServiceLogAddRequestModel implements Serializable {
    public String city;
    public int expertId;
    /**
     * Uploaded picture addresses joined by commas, or "" when there are none.
     */
    public String picUrls;
    public String province;
    /**
     * The form always sets this to 1.
     */
    public int publishStatus;
    public String region;
    public String serviceContent;
    public String servicePosition;
    /**
     * Target user ids joined by commas, for example "12,15".
     */
    public String serviceTargetIds;
    public int serviceType;
    public String situationContent;
    public String situationPosition;
    public String situationTargetIds;
    public int situationType;
    public String title;
    public String videoImage;
    public String videoUrl;
}
