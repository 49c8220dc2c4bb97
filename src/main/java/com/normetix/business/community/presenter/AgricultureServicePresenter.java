/*
 * Loads the guide experts of the logged-in user for the agriculture-service home.
 */
package com.normetix.business.community.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.community.interactor.CommunityInteractor;
import com.normetix.business.community.view.agricultureservice.AgricultureServiceView;

import javax.inject.Inject;

public class AgricultureServicePresenter extends BasePresenter<CommunityInteractor, AgricultureServiceView> {
    @Inject
    public AgricultureServicePresenter() {
    }

    /**
     * The user id is read from userInfoModel at call time. The result goes to view.getDataSuccess.
     * Any error reaches getDataFailed with only its message, which can be null.
     */
    public void loadMyGuideExpertList() {
        interactor.loadMyGuideExpertList(userInfoModel.getUserId())
                .subscribe(view::getDataSuccess, throwable -> view.getDataFailed(throwable.getMessage()));
    }
}
