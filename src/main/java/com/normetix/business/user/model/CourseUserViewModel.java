/*
 * Course user data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.user.model;

import java.io.Serializable;

public class CourseUserViewModel implements Serializable {
    public String totalStudyDuration;
    public String adminUserLevel;
    public int adminUserId;
    public int adminUserType;
    public String declareProvince;
    public String declareCity;
    public String declareRegion;
    public int yunClassId;
}
