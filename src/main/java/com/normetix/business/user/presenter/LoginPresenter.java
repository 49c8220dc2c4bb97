/*
 * Runs one of three login routes: phone and password, identity number and password, or phone and
 * auth code. Every emitted result goes through callback, which picks the view outcome. Stream
 * errors bypass callback and report failure directly.
 */
package com.normetix.business.user.presenter;

import android.text.TextUtils;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.user.interactor.UserInteractor;
import com.normetix.business.user.model.LoginViewModel;
import com.normetix.business.user.model.UserMobileAuthRequest;
import com.normetix.business.user.view.UserLoginView;

import javax.inject.Inject;

import timber.log.Timber;

public class LoginPresenter extends BasePresenter<UserInteractor, UserLoginView> {
    @Inject
    public LoginPresenter() {
    }

    public void login(String userLoginPhone, String userPassword) {
        interactor.userAuth(userLoginPhone, userPassword)
                .subscribe(model -> callback(model),
                        e -> {
                            Timber.e(e);
                            // Error code 0 is passed for every stream error, whereas server
                            // rejections forward model.getErrorCode() through callback.
                            view.loginFailed(e.getMessage(), 0);
                        });
    }

    public void loginWithDentityNumber(String identityNumber, String userPassword) {
        interactor.userAuthWithIdentityNumber(identityNumber, userPassword)
                .subscribe(model -> callback(model),
                        e -> {
                            Timber.e(e);
                            view.loginFailed(e.getMessage(), 0);
                        });
    }

    public void loginWithMobileAuthCode(String userLoginPhone, String authCode, String ipAddress) {
        UserMobileAuthRequest request = new UserMobileAuthRequest();
        request.userLoginPhone = userLoginPhone;
        request.authCode = authCode;
        request.ipAddress = ipAddress;

        interactor.userMobileAuth(request)
                .subscribe(model -> callback(model),
                        e -> {
                            Timber.e(e);
                            view.loginFailed(e.getMessage(), 0);
                        });
    }

    /**
     * Only a successful login is split further. An empty response message means a normal login,
     * the message equal to the string "80134" selects userDuringAccountRelease, and any other
     * non-empty message goes to userLowerSafetyLevel; all three pass the user id. A failed login
     * forwards the server's message and error code unchanged.
     */
    private void callback(LoginViewModel model) {
        if (model.getLoginSuccess()) {
            if(TextUtils.isEmpty(model.getResponseMessage())) {
                view.loginSuccess(model.getUserId());
            } else if (model.getResponseMessage().equals(String.valueOf(80134))){
                // the account is already in release (cancellation) process
                view.userDuringAccountRelease(model.getUserId());
            } else {
                view.userLowerSafetyLevel(model.getUserId());
            }

        } else {
            view.loginFailed(model.getResponseMessage(), model.getErrorCode());
        }
    }

}
