/*
 * Ng course category item data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.course.model.viewmodel;

import java.io.Serializable;
import java.util.List;

public class NgCourseCategoryItemViewModel implements Serializable {
    public int classroomCourseType;
    public String courseDescription;
    public int courseId;
    public String courseImage;
    public boolean hasExam;
    public boolean isExpand;
    public boolean isRecommended;
    public List<CourseLessonViewModel> lessons;
    public int randomExamQuestionCount;
    public String randomExamStatus;
    private String totalViewProgressInUI;

    public String getTotalViewProgressInUI() {
        return totalViewProgressInUI;
    }
}
