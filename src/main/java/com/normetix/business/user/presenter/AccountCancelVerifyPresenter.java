/*
 * Submits an account-cancellation request with phone, auth code, action type and reason, then
 * reports either success or the server's message to the view.
 */
package com.normetix.business.user.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.user.interactor.UserInteractor;
import com.normetix.business.user.view.AccountCancelVerifyView;

import java.util.HashMap;

import timber.log.Timber;

import javax.inject.Inject;

public class AccountCancelVerifyPresenter extends BasePresenter<UserInteractor, AccountCancelVerifyView> {
    @Inject
    public AccountCancelVerifyPresenter() {
    }

    public void accountCancel(String userPhone, String authCode, String action, String reason) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", userPhone);
        map.put("authCode", authCode);
        map.put("type", action);
        map.put("reason", reason);
        // A false success flag passes the server's message to the view. A stream error is logged
        // and replaced with a fixed user-facing message.
        interactor.accountRelease(map)
                .subscribe(model -> {
                    if (model.isSuccess) {
                        view.releaseSuccess();
                    } else {
                        view.failed(model.message);
                    }
                }, e -> {
                    Timber.e(e.getLocalizedMessage());
                    view.failed("用户注销失败");
                });
    }

}
