/*
 * Course list with result count data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.course.model.viewmodel;

import java.io.Serializable;
import java.util.List;

public class CourseListWithResultCountViewModel implements Serializable {
    public List<CourseListViewModel> courseList;
    public int totalCount;
}
