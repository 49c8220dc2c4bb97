/*
 * Tells whether the signed-in user has already filled in the first-level declaration form (the
 * server's stored form is complete); guests and failed checks count as not filled in.
 */
package com.normetix.business.cloudservice.tool;

import com.normetix.base.application.NormetixApp;
import com.normetix.base.injection.BaseModule;
import com.normetix.base.model.UserInfoModel;
import com.normetix.business.cloudservice.injection.CloudServiceModule;
import com.normetix.business.cloudservice.injection.DaggerCloudServiceComponent;
import com.normetix.business.cloudservice.model.viewmodel.UserDeclareModel;
import com.normetix.business.cloudservice.presenter.DeclareInfoToolPresenter;

import javax.inject.Inject;

public class DeclareInfoTool implements IDeclareTool {
    /**
     * Cached instance shared by getDefault callers until the app's user info object changes.
     */
    private static DeclareInfoTool tool;

    @Inject
    DeclareInfoToolPresenter presenter;
    @Inject
    UserInfoModel userInfoModel;

    public static DeclareInfoTool getDefault() {
        // Compares by reference: when the app component hands out another UserInfoModel object, a
        // new tool is built so the injected presenter and user info belong to the current one.
        if (tool == null || tool.userInfoModel != NormetixApp.getAppComponent().getUserInfo()) {
            tool = new DeclareInfoTool();
        }
        return tool;
    }

    private DeclareInfoTool() {
        // Dagger fills presenter and userInfoModel; CloudServiceModule is given this tool.
        DaggerCloudServiceComponent.builder()
                .appComponent(NormetixApp.getAppComponent())
                .cloudServiceModule(new CloudServiceModule(this))
                .baseModule(new BaseModule(NormetixApp.getAppComponent().getApplication(), null))
                .build()
                .inject(this);
    }

    public void checkFirstLevelForm(IDeclareInfoCallback callback) {
        // Guests get false at once, with no server call.
        if (userInfoModel.isGuest()) {
            callback.declareStatus(false);
            return;
        }
        // The answer reaches the caller later through callback, not as a return value.
        presenter.checkFirstLevelFormInfo(userInfoModel.getUserId(), callback);
    }

    @Override
    public void getUserDeclareStatus(UserDeclareModel model, IDeclareInfoCallback callback) {
        // A null model counts as not filled in; otherwise the model's isComplete decides.
        callback.declareStatus(model != null && model.isComplete());
    }
}
