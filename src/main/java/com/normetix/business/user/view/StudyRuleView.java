/*
 * What the presenter reports to the study rule screen (implemented by StudyRuleActivity).
 */
package com.normetix.business.user.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.trainclass.model.viewmodel.MyNGClassTrainingSimpleViewModel;

public interface StudyRuleView extends BaseView {
    void getStudyRuleSuccess(MyNGClassTrainingSimpleViewModel viewModel);

    void getStudyRuleFailed(String errorMessage);
}
