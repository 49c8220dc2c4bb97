/*
 * What the presenter reports to the class course list screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.trainclass.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.user.model.UserLearningClassItemViewModel;

import java.util.List;

public interface ClassCourseListView extends BaseView {
    void noMoreData();

    void receiveData(List<UserLearningClassItemViewModel> arrayList);

    void receiveDataError(String localizedMessage);
}
