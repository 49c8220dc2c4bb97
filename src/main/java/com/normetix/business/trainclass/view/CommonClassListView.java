/*
 * What the presenter reports to the common class list screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.trainclass.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.trainclass.model.viewmodel.CommonClassViewModel;
import com.normetix.business.user.model.UserLearningClassItemViewModel;

import java.util.List;

public interface CommonClassListView extends BaseView {
    void getJoinClassCountSuccess(UserLearningClassItemViewModel lastOpenClass, int value1);

    void joinClassFailed(String message);

    void joinClassSuccess(String classroomId);

    void noMoreData();

    void receiveData(List<CommonClassViewModel> arrayList);

    void receiveDataError(String localizedMessage);

    void refreshNoData();
}
