/*
 * Builds a password-change request for one of two verification methods, sends it through the
 * interactor and reports the outcome to the view. Both public methods fill a HashMap with userId,
 * newPassword, mobile and an authType tag, then pass it to updateUserPassword. That method
 * subscribes and sends either success, the model's message when isSuccess is false, or a thrown
 * error's localized message to the view.
 */
package com.normetix.business.user.presenter;

import com.normetix.api.ServerUrlUtil;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.user.interactor.UserInteractor;
import com.normetix.business.user.view.UpdateUserPasswordView;

import java.util.HashMap;

import timber.log.Timber;

import javax.inject.Inject;

public class UpdateUserPasswordPresenter extends BasePresenter<UserInteractor, UpdateUserPasswordView> {
    @Inject
    public UpdateUserPasswordPresenter() {
    }

    public void phoneUpdatePassword(String mobile, String newPassword, String accessCode, int userId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("newPassword", newPassword);
        // The mobileVerify request also carries appCode and an accessCode, not an authCode.
        params.put("authType", "mobileVerify");
        params.put("appCode", ServerUrlUtil.APP_CODE);
        params.put("accessCode", accessCode);
        params.put("mobile", mobile);
        updateUserPassword(params);
    }

    public void codeUpdatePassword(String mobile, String newPassword, String authCode, int userId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("newPassword", newPassword);
        // Unlike the mobileVerify request, no appCode is sent here, and authCode is the proof of
        // verification.
        params.put("authType", "authCodeVerify");
        params.put("mobile", mobile);
        params.put("authCode", authCode);
        updateUserPassword(params);
    }

    private void updateUserPassword(HashMap<String, Object> params) {
        interactor.userUpdatePassword(params)
                .subscribe(model -> {
                    // A reported failure and a thrown error both end in view.failed, so the view
                    // cannot tell them apart by callback.
                    if (model.isSuccess) {
                        view.updateUserPasswordSuccess();
                    } else {
                        view.failed(model.message);
                    }
                }, throwable -> {
                    Timber.e(throwable.getLocalizedMessage());
                    view.failed(throwable.getLocalizedMessage());
                });
    }

}
