/*
 * Ng live course data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.course.model.viewmodel;

import java.io.Serializable;

public class NgLiveCourseViewModel implements Serializable {
    public String courseId;
    public String endTime;
    public String lessonName;
    public String liveCourseTime;
    public int liveStatus;
    public String mediaBackgroundImage;
    public String mediaUri;
    public String startTime;
    public String teacherName;

    public NgLiveCourseViewModel() {
    }
}
