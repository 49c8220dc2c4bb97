/*
 * Changes the user's password, proven either by the old password or by the phone (a one-key
 * carrier token or an SMS code), and reports the outcome to the password screens.
 */
package com.normetix.business.user.presenter;

import com.normetix.api.ServerUrlUtil;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.user.interactor.UserInteractor;
import com.normetix.business.user.view.ModifyPasswordView;

import java.util.HashMap;

import javax.inject.Inject;

import timber.log.Timber;

public class UserPasswordUpdatePresenter extends BasePresenter<UserInteractor, ModifyPasswordView> {
    @Inject
    public UserPasswordUpdatePresenter() {
    }

    /**
     * The current user's password, proven by the old one.
     */
    public void updatePassword(String oldPassword, String newPassword) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userInfoModel.getUserId());
        params.put("authType", "passwordVerify");
        params.put("oldPassword", oldPassword);
        params.put("newPassword", newPassword);
        update(params);
    }

    /**
     * A new password for the user, proven by the phone: authType "mobileVerify" with the carrier's
     * token as accessCode, or "authCodeVerify" with an SMS code.
     */
    public void setUserPassword(int userId, String newPassword, String authType, String mobile, String accessCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("newPassword", newPassword);
        params.put("authType", authType);
        params.put("mobile", mobile);
        params.put("appCode", ServerUrlUtil.APP_CODE);
        params.put("authCodeVerify".equals(authType) ? "authCode" : "accessCode", accessCode);
        update(params);
    }

    private void update(HashMap<String, Object> params) {
        interactor.userUpdatePassword(params)
                .subscribe(result -> {
                    if (result.isSuccess) {
                        view.updateSuccess();
                    } else {
                        view.updateFailed(result.message);
                    }
                }, throwable -> {
                    Timber.e(throwable);
                    view.updateFailed(throwable.getMessage());
                });
    }
}
