/*
 * Callback through which results reach the caller (implemented by UserLearningClassActivity).
 */
package com.normetix.business.user.view;

import com.normetix.business.user.model.UserLearningClassItemViewModel;

import java.util.List;

public interface UserLearningClassView {
    void noMoreData();

    void receiveData(List<UserLearningClassItemViewModel> data);

    void receiveDataError(String msg);

    void onLoadMoreRequested();
}
