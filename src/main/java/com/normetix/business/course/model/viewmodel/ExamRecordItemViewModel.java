/*
 * One past exam or course test of the user: its record id (for the detail), score and time.
 */
package com.normetix.business.course.model.viewmodel;

import java.io.Serializable;

public class ExamRecordItemViewModel implements Serializable {
    public int recordId;
    public String examTitle;
    public int score;
    public String examTime;
}
