/*
 * What the presenter reports to the exam entry screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.course.view.examination;

import com.normetix.base.view.BaseView;
import com.normetix.business.course.model.viewmodel.ExamInfoViewModel;

public interface ExamEntryView extends BaseView {
    void loadClassInfoSuccess(ExamInfoViewModel examInfoViewModel);

    void loadDataFailed(String localizedMessage);
}
