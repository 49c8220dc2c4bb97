/*
 * Request body for thread list, sent as JSON under these field names.
 */
package com.normetix.business.community.model;

import java.io.Serializable;
import java.util.List;

/**
 * A fresh instance has every String and the list null and every int at 0, so a caller sets only
 * the filters it needs. An int filter such as pageNum or isVideo cannot be left out; it can only
 * be given 0.
 */
public class ThreadListRequestModel implements Serializable {
    public String auditStatus;
    public String city;
    public String cityName;
    public int classId;
    public int columnId;
    public String countryName;
    public int isRecommended;
    public int isSpecialColumn;
    public int isVideo;
    public String location;
    /**
     * The ids are boxed Integers because a List cannot hold int.
     */
    public List<Integer> mentionUserList;
    public String orderBy;
    public int pageNum;
    public int pageSize;
    public String province;
    public String provinceName;
    public String region;
    public String regionName;
    public String searchWord;
    public String subjectId;
    public int threadCategory;
    public String threadType;
    public String threadTypes;
    public String topPosition;
    public String topPositionId;
    public String userId;

    public ThreadListRequestModel() {
    }
}
