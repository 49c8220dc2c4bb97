/*
 * Runs the one-key login checks. An access token is exchanged for the phone number through
 * oneKeyAuthGetMobile, and the number comes back in the message field. Depending on the caller,
 * the number is returned to the view or passed to verifyMobile, which asks the server for the
 * matching account. Every server rejection and every exception ends in view.failed, carrying the
 * server message or the exception text.
 */
package com.normetix.business.user.presenter;

import android.text.TextUtils;

import com.normetix.api.ServerUrlUtil;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.user.interactor.UserInteractor;
import com.normetix.business.user.tool.OneKeyAuthView;

import java.util.HashMap;

import timber.log.Timber;

import javax.inject.Inject;

public class OneKeyLoginPresenter extends BasePresenter<UserInteractor, OneKeyAuthView> {

    @Inject
    public OneKeyLoginPresenter() {
    }

    /**
     * Makes the same token-for-number exchange as getMobile but always stops after it. The appCode
     * argument is not sent; the request uses ServerUrlUtil.APP_CODE, and appCode is only handed to
     * the view with the number.
     */
    public void verifyMobileForNewPwd(String token, String appCode) {
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("appCode", ServerUrlUtil.APP_CODE);
        requestParams.put("accessToken", token);
        interactor.oneKeyAuthGetMobile(requestParams)
                .subscribe(mobileSimpleViewModel -> {
                    if (mobileSimpleViewModel.isSuccess) {
                        view.verifyMobileForNewPwdSuccess(mobileSimpleViewModel.message, appCode);
                    } else {
                        view.failed(mobileSimpleViewModel.message);
                    }
                }, throwable -> {
                    Timber.e(throwable.getLocalizedMessage());
                    view.failed(throwable.getLocalizedMessage());
                });
    }

    public void getMobile(String token, String appCode, boolean hasUserId) {
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("appCode", ServerUrlUtil.APP_CODE);
        requestParams.put("accessToken", token);
        interactor.oneKeyAuthGetMobile(requestParams)
                .subscribe(mobileSimpleViewModel -> {
                    if (mobileSimpleViewModel.isSuccess) {
                        // With hasUserId the number is just returned to the view. Otherwise a
                        // second request, verifyMobile, follows and uses the caller's appCode.
                        if (hasUserId) {
                            view.getMobileSuccess(mobileSimpleViewModel.message);
                        } else {
                            verifyMobile(mobileSimpleViewModel.message, appCode);
                        }
                    } else {
                        view.failed(mobileSimpleViewModel.message);
                    }
                }, throwable -> {
                    Timber.e(throwable.getLocalizedMessage());
                    view.failed(throwable.getLocalizedMessage());
                });
    }

    /**
     * Sends the appCode argument as accessCode together with the number, and reports the resulting
     * user id.
     */
    public void verifyMobile(String mobile, String appCode) {
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("appCode", ServerUrlUtil.APP_CODE);
        requestParams.put("accessCode", appCode);
        requestParams.put("mobile", mobile);
        interactor.oneKeyAuthVerifyMobile(requestParams)
                .subscribe(mobileLoginViewModel -> {
                    if (mobileLoginViewModel.getLoginSuccess()) {
                        // A successful login with an empty response message is a plain success. A
                        // non-empty message routes to userDuringAccountRelease instead. On
                        // failure, the response message itself is shown.
                        if (TextUtils.isEmpty(mobileLoginViewModel.getResponseMessage())) {
                            view.verifyMobileSuccess(mobileLoginViewModel.getUserId(), mobile);
                        } else {
                            view.userDuringAccountRelease(mobileLoginViewModel.getUserId(), mobile);
                        }

                    } else {
                        view.failed(mobileLoginViewModel.getResponseMessage());
                    }
                }, throwable -> {
                    Timber.e(throwable.getLocalizedMessage());
                    view.failed(throwable.getLocalizedMessage());
                });
    }

}
