/*
 * Reports the user's credit-earning events (check-in, comments, answers, turning on notifications)
 * for the signed-in user; UserCreditPresenter sends them and shows the credit notice that follows.
 */
package com.normetix.business.cloudservice.tool;

import com.normetix.base.application.NormetixApp;
import com.normetix.base.injection.BaseModule;
import com.normetix.base.model.UserInfoModel;
import com.normetix.business.cloudservice.injection.CloudServiceModule;
import com.normetix.business.cloudservice.injection.DaggerCloudServiceComponent;
import com.normetix.business.cloudservice.model.reqmodel.UserCreditEventPushRequestModel;
import com.normetix.business.cloudservice.model.viewmodel.UserCreditEventViewModel;
import com.normetix.business.cloudservice.presenter.UserCreditPresenter;

import javax.inject.Inject;

public class UserCreditTool implements IUserCreditTool {
    /**
     * Cached instance, replaced by getDefault when the app's user info object changes.
     */
    private static UserCreditTool tool;

    @Inject
    UserCreditPresenter presenter;
    @Inject
    UserInfoModel userInfoModel;

    public static UserCreditTool getDefault() {
        // Reference check on the user info object: if the app component now returns a different
        // object, a fresh tool is injected so that pushed events carry the current user's id
        // rather than an earlier one.
        if (tool == null || tool.userInfoModel != NormetixApp.getAppComponent().getUserInfo()) {
            tool = new UserCreditTool();
        }
        return tool;
    }

    private UserCreditTool() {
        // Dagger fills presenter and userInfoModel; CloudServiceModule is given this tool.
        DaggerCloudServiceComponent.builder()
                .appComponent(NormetixApp.getAppComponent())
                .cloudServiceModule(new CloudServiceModule(this))
                .baseModule(new BaseModule(NormetixApp.getAppComponent().getApplication(), null))
                .build()
                .inject(this);
    }

    /**
     * Builds the push request from the event and the injected user info. Example: an event with
     * eventCode "X" and infoType 2, pushed while user 15 is signed in, becomes a request with
     * userId 15, eventCode "X" and infoType 2.
     */
    public void pushUserCreditEvent(UserCreditEventViewModel event) {
        UserCreditEventPushRequestModel request = new UserCreditEventPushRequestModel();
        request.userId = userInfoModel.getUserId();
        request.eventCode = event.eventCode;
        request.infoType = event.infoType;
        // Sending and any follow-up happen in the presenter; this method is void, so nothing comes
        // back to the caller.
        presenter.pushUserCreditEvent(request);
    }
}
