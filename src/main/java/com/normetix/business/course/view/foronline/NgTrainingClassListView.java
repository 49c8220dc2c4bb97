/*
 * What the presenter reports to the ng training class list screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.course.view.foronline;

import com.normetix.base.view.BaseView;
import com.normetix.business.trainclass.model.viewmodel.MyNGClassTrainingSimpleViewModel;
import com.normetix.business.user.model.CourseUserViewModel;

import java.util.List;

public interface NgTrainingClassListView extends BaseView {
    void getUserLearningTimeSuccess(CourseUserViewModel viewModel, int goPageType);

    void receiveData(List<MyNGClassTrainingSimpleViewModel> arrayList);

    void receiveDataError(String localizedMessage);
}
