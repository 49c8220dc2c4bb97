/*
 * Course list data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.course.model.viewmodel;

import java.io.Serializable;
import java.util.List;

/**
 * One course row in a list. It reports item type 1, while CourseDetailInfoViewModel reports 2, so
 * the two get different row layouts.
 */
public class CourseListViewModel implements IRecommendCourse, Serializable {
    /**
     * An Integer, so it is null when the JSON has no courseId.
     */
    public Integer courseId;
    public String courseImgUrl;
    public String courseName;
    public int courseStatus;
    /**
     * A String here, where CourseDetailInfoViewModel has studentNum as an int.
     */
    public String courseStudentNum;
    public String createTime;
    public String endTime;
    public int liveCourseStatus;
    public String liveCourseTime;
    public String mediaUri;
    public String rejectReason;
    public String startTime;
    public List<CourseListViewModel.CourseTeacherViewModel> teachers;
    public String video_hit;

    public static class CourseTeacherViewModel implements Serializable {
        public String nickname;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
