/*
 * Ng course section item data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.course.model.viewmodel;

import java.io.Serializable;
import java.util.List;

public class NgCourseSectionItemViewModel implements IRecommendCourse, Serializable {
    public List<CourseDetailInfoViewModel> courseList = new java.util.ArrayList<>();
    public int sectionType;

    public NgCourseSectionItemViewModel() {
    }

    @Override
    public int getItemType() {
        return sectionType;
    }
}
