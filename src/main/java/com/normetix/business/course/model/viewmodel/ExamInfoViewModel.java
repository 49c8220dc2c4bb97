/*
 * Exam info data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.course.model.viewmodel;

import java.io.Serializable;

public class ExamInfoViewModel implements Serializable {
    public boolean canExam;
    public int canExamTimes;
    public String classExamPassRule;
    public String classExamTime;
    public int classId;
    public String className;
    public String classRequiredStudyTime;

    public ExamInfoViewModel() {
    }
}
