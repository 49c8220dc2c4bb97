/*
 * What the presenter reports to the exam screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.course.view.examination;

import com.normetix.base.view.BaseView;
import com.normetix.business.course.model.viewmodel.ExamViewModel;

public interface ExamView extends BaseView {
    void examSubmitSuccess(ExamViewModel viewModel);

    void loadDataFailed(String localizedMessage);

    void loadExamDataSuccess(ExamViewModel examViewModel);
}
