/*
 * Course exam result data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.course.model.viewmodel;

import java.io.Serializable;
import java.util.List;

public class CourseExamResultViewModel implements Serializable {
    public List<CourseExamOptionViewModel> examList;
    public boolean isSubmitSuccess;
    public String retMessage;
    public int rightAnswerCount;
    public int wrongAnswerCount;
}
