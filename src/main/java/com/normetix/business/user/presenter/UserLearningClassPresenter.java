/*
 * The user's classes for UserLearningClassActivity: the online classes the user learns in (all at
 * once), or, page by page, the live courses the user teaches.
 */
package com.normetix.business.user.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.user.interactor.UserInteractor;
import com.normetix.business.user.model.UserLearningClassItemViewModel;
import com.normetix.business.user.view.UserLearningClassView;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class UserLearningClassPresenter extends BasePresenter<UserInteractor, UserLearningClassView> {
    private static final int PAGE_SIZE = 10;

    @Inject
    public UserLearningClassPresenter() {
    }

    public void getUserLearningClassList() {
        show(interactor.getUserLearningClassList(userInfoModel.getUserId()), Integer.MAX_VALUE);
    }

    public void getLiveBroadcastClassList(int page) {
        show(interactor.getLiveBroadcastClassList(userInfoModel.getUserId(), page, PAGE_SIZE), PAGE_SIZE);
    }

    /**
     * A list shorter than a page is the last one.
     */
    private void show(Observable<List<UserLearningClassItemViewModel>> call, int pageSize) {
        call.subscribe(list -> {
            view.receiveData(list);
            if (list.size() < pageSize) {
                view.noMoreData();
            }
        }, e -> {
            Timber.e(e);
            view.receiveDataError(e.getMessage());
        });
    }
}
