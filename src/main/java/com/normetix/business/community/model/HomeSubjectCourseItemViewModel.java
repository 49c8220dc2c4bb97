/*
 * Home subject course item data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.community.model;

import java.io.Serializable;

public class HomeSubjectCourseItemViewModel implements Serializable {
    public int courseId;
    public String courseName;
    public String courseImage;
}
