/*
 * What the presenter reports to the user exam detail screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.course.view.examination;

import com.normetix.base.view.BaseView;
import com.normetix.business.course.model.viewmodel.ExamViewModel;

public interface UserExamDetailView extends BaseView {
    void loadDataFailed(String localizedMessage);

    void loadExamDataSuccess(ExamViewModel examViewModel);
}
