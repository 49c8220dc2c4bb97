/*
 * Saves the introduction and announcement that the leader of the user's expert group wrote.
 */
package com.normetix.business.expertgroup.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.expertgroup.interactor.ExpertGroupInteractor;
import com.normetix.business.expertgroup.view.ExpertGroupManagementView;

import javax.inject.Inject;

import timber.log.Timber;

public class ExpertGroupManagementPresenter extends BasePresenter<ExpertGroupInteractor, ExpertGroupManagementView> {
    @Inject
    public ExpertGroupManagementPresenter() {
    }

    /**
     * Uses the group id and user id from userInfoModel, not values from the screen. A reply with
     * isSuccess false reports its own message. A thrown error is logged with Timber and reported
     * by its message, which may be null.
     */
    public void updateGroupInfo(String introduction, String announcement) {
        interactor.updateExpertGroupInfo(userInfoModel.getGroupId(), userInfoModel.getUserId(), introduction, announcement)
                .subscribe(result -> {
                    if (result.isSuccess) {
                        view.updateSuccess();
                    } else {
                        view.updateFailed(result.message);
                    }
                }, throwable -> {
                    // Logging comes before the view call, so the error is recorded even if the
                    // view callback throws.
                    Timber.e(throwable);
                    view.updateFailed(throwable.getMessage());
                });
    }
}
