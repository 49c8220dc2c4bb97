/*
 * Course exam option data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.course.model.viewmodel;

import java.io.Serializable;
import java.util.List;

public class CourseExamOptionViewModel implements Serializable {
    public String answerAnalysis;
    public int examId;
    public String examType;
    public String fixedSchedule;
    public boolean isMultiSelect;
    public List<CourseExamOptionViewModel.CourseExamOptionItemViewModel> optionItemList;
    public String optionTitle;

    public static class CourseExamOptionItemViewModel implements Serializable {
        public int index;
        public boolean isCorrect;
        public boolean isSelected;
        public String itemContent;
        public String itemName;
        public int optionId;
    }
}
