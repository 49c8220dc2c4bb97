/*
 * What the presenter reports to the gansu study screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.course.view.gansu;

import com.normetix.base.view.BaseView;
import com.normetix.business.trainclass.model.viewmodel.MyNGClassTrainingSimpleViewModel;
import com.normetix.business.user.model.CourseUserViewModel;

import java.util.List;

public interface GansuStudyView extends BaseView {
    void getUserLearningTimeSuccess(CourseUserViewModel viewModel, int goPageType);

    void receiveDataError(String localizedMessage);

    void receiveUserNgClassIdInfo(int value, List<MyNGClassTrainingSimpleViewModel> userClass);

    void userClassInfotimeout();
}
