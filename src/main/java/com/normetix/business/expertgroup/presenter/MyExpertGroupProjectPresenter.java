/*
 * Loads the expert group of the logged-in expert for MyExpertGroupProjectView.
 */
package com.normetix.business.expertgroup.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.expertgroup.interactor.ExpertGroupInteractor;
import com.normetix.business.expertgroup.view.MyExpertGroupProjectView;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Fetches the group whose id is stored in the inherited user info model and hands it to the view's
 * success callback. On error it logs the throwable and passes only its message to loadFailed.
 */
public class MyExpertGroupProjectPresenter extends BasePresenter<ExpertGroupInteractor, MyExpertGroupProjectView> {
    @Inject
    public MyExpertGroupProjectPresenter() {
    }

    public void loadMyExpertGroupInfo() {
        // The group id is passed as stored, with no check for 0.
        interactor.loadExpertGroupInfo(userInfoModel.getGroupId())
                .subscribe(view::loadMyExpertGroupInfoSuccess, throwable -> {
                    Timber.e(throwable);
                    view.loadFailed(throwable.getMessage());
                });
    }
}
