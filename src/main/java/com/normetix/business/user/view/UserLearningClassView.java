/*
 * What the presenter reports to the user learning class screen (implemented by UserLearningClassActivity).
 */
package com.normetix.business.user.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.user.model.UserLearningClassItemViewModel;

import java.util.List;

public interface UserLearningClassView extends BaseView {
    void noMoreData();

    void receiveData(List<UserLearningClassItemViewModel> data);

    void receiveDataError(String msg);
}
