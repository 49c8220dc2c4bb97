/*
 * Loads the experts who guide the logged-in user for MyGuideExpertView.
 */
package com.normetix.business.expertgroup.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.expertgroup.interactor.ExpertGroupInteractor;
import com.normetix.business.expertgroup.view.MyGuideExpertView;

import java.util.HashMap;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Requests the experts linked to the current user id as one fixed page and hands the returned list
 * to the view. On error it logs the throwable and passes only its message to loadFailed.
 */
public class MyGuideExpertPresenter extends BasePresenter<ExpertGroupInteractor, MyGuideExpertView> {
    @Inject
    public MyGuideExpertPresenter() {
    }

    public void loadMyGuideExpertList() {
        HashMap<String, Object> parameters = new HashMap<>();
        // 3 is the same type value that ExpertGroupMemberActivity and ExpertGroupMemberFragment
        // use for guide experts.
        parameters.put("type", 3);
        parameters.put("userId", userInfoModel.getUserId());
        parameters.put("pageNum", 1);
        // Only page 1 is ever requested here, so at most 99 experts reach the view.
        parameters.put("pageSize", 99);
        interactor.loadExpertMemberList(parameters)
                .subscribe(view::loadMyGuideExpertInfoSuccess, throwable -> {
                    Timber.e(throwable);
                    view.loadFailed(throwable.getMessage());
                });
    }
}
