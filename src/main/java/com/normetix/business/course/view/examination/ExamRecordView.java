/*
 * What the presenter reports to the exam record screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.course.view.examination;

import com.normetix.base.view.BaseView;
import com.normetix.business.course.model.viewmodel.ExamRecordItemViewModel;

import java.util.List;

public interface ExamRecordView extends BaseView {
    void receiveData(List<ExamRecordItemViewModel> arrayList);

    void receiveDataError(String localizedMessage);
}
