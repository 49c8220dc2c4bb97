/*
 * App time record post data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.statistical.model;

import java.io.Serializable;

public class AppTimeRecordPostModel implements Serializable {
    public String activities;
    public String clientIp;
    public int courseId;
    public int deviceid;
    public String endTime;
    public int lessonId;
    public int passort_id;
    public String startTime;
    public int userId;
    public String version;

    public AppTimeRecordPostModel() {
    }
}
