/*
 * Final exam setting data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.course.model.viewmodel;

import java.io.Serializable;

/**
 * Final exam rules, filled by Gson through the private fields. The shown code has only getters, so
 * the values change only through deserialization.
 */
public class FinalExamSettingModel implements Serializable {
    private String classRequiredStudyTime;
    private String finalExamDurationLimit;
    private double finalExamPassStandardRate;
    private int finalExamTimesLimit;
    private int userFinalExaminationTimes;
    private boolean canExam;

    public String getClassRequiredStudyTime() {
        return classRequiredStudyTime;
    }

    public String getFinalExamDurationLimit() {
        return finalExamDurationLimit;
    }

    public double getFinalExamPassStandardRate() {
        return finalExamPassStandardRate;
    }

    public int getFinalExamTimesLimit() {
        return finalExamTimesLimit;
    }

    public int getUserFinalExaminationTimes() {
        return userFinalExaminationTimes;
    }

    /**
     * canExam is taken as the server sends it. This class does not compare
     * userFinalExaminationTimes with finalExamTimesLimit itself.
     */
    public boolean isCanExam() {
        return canExam;
    }
}
