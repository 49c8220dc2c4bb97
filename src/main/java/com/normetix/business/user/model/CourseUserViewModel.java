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
    /**
     * As on a course's page: 2 a teacher (of a training class or a live course), 1 a learner.
     */
    public int userRole;
}
