/*
 * Simple course data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.trainclass.model.viewmodel;

import com.normetix.business.course.model.viewmodel.CourseDetailInfoViewModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SimpleCourseViewModel implements Serializable {
    public String about;
    public int classStatus;
    public int courseId;
    public String courseTitle;
    public String declareId;
    public String picUrl;
    public int studentCount;
    public ArrayList<CourseDetailInfoViewModel.CourseTeacherViewModel> teachers;
}
