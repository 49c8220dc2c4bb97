/*
 * Fetches the current user's Huanxin account and reports success or the error message to the tool.
 */
package com.normetix.business.cloudservice.presenter;

import com.normetix.base.application.NormetixApp;
import com.normetix.business.cloudservice.interactor.CloudServiceInteracor;
import com.normetix.business.cloudservice.tool.IHuanxinTool;

import timber.log.Timber;

public class HuanxinToolPresenter {

    private IHuanxinTool serviceTool;
    private CloudServiceInteracor interacor;

    public HuanxinToolPresenter(CloudServiceInteracor interacor, IHuanxinTool serviceTool){
        this.interacor = interacor;
        this.serviceTool = serviceTool;
    }

    /**
     * The user id is read from the app component at call time, so the account is always the one
     * for the user signed in at that moment.
     */
    public void getHuanxinAccount() {
        int userId = NormetixApp.getAppComponent().getUserInfo().getUserId();

        interacor.getHXAccount(userId).subscribe(
                hxAccountViewModel -> {
                    serviceTool.getHXAccountSuccess(hxAccountViewModel);
                },
                throwable -> {
                    Timber.e(throwable);
                    serviceTool.getHXAccountFailed(throwable.getMessage());
                }
        );
    }
}
