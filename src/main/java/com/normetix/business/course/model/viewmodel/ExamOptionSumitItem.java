/*
 * Exam option sumit item data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.course.model.viewmodel;

import java.io.Serializable;
import java.util.List;

public class ExamOptionSumitItem implements Serializable {
    public int examId;
    public List<Integer> optionIdList = new java.util.ArrayList<>();

    public ExamOptionSumitItem() {
    }
}
