/*
 * Collects a new password for a phone number and verification code that arrive as launch extras,
 * and submits it as a new registration or as a password reset depending on setPasswordType. The
 * register presenter answers through registerSuccess or registerFailed. After a successful
 * registration the screen caches the credentials, announces the sign-up and at once calls the
 * login presenter, whose result comes back in loginSuccess or loginFailed. A successful reset just
 * closes the screen. An eye icon toggles whether the typed password is shown.
 */
package com.normetix.business.user.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.base.model.LoginEvent;
import com.normetix.base.model.UserInfoManager;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityUserSetPasswordBinding;
import com.normetix.business.user.presenter.LoginPresenter;
import com.normetix.business.user.presenter.UserRegisterPresenter;
import com.normetix.business.user.tool.UserInfoTool;
import com.normetix.common.RxBus;
import com.normetix.common.UserBehaviorLogTool;
import com.normetix.common.utils.IpHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import javax.inject.Inject;

public class UserSetPasswordActivity extends BaseActivity<ActivityUserSetPasswordBinding> implements
        UserSetPasswordView, UserLoginView {

    /**
     * Tracks whether the password is currently shown as plain text; it starts hidden and only
     * changePasswordVisibleStatus flips it.
     */
    private Boolean isPasswordVisible = false;

    @Inject
    UserRegisterPresenter registerPresenter;

    @Inject
    LoginPresenter loginPresenter;

    @Inject
    UserInfoModel userInfoModel;

    @Extra("extra_id")
    public String phoneNumber;

    @Extra("extra_code")
    public String authCode;

    /**
     * Selects the flow in both userSetPassword and registerSuccess; values other than 0 or 1 send
     * no request and take no action on success.
     */
    @Extra("extra_type")
    public int setPasswordType;


    @Override
    @InjectComponent("UserComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        setTitle(getResources().getString(R.string.title_set_act_set));
        viewBinding.btnComplete.setOnClickListener(v -> userSetPassword(v));
        viewBinding.imgPasswordVisible.setOnClickListener(v -> {
            changePasswordVisibleStatus();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_set_password;
    }

    @SensorsDataInstrumented
    private void userSetPassword(View v) {
        String password = viewBinding.edtPassword.getText().toString();
        // Rejects empty input and anything shorter than six characters, e.g. a five-character
        // entry shows the hint and sends nothing; the click is still tracked on this early return,
        // as on the normal path.
        if (TextUtils.isEmpty(password) || password.length() < 6) {
            showToast(getString(R.string.hint_register_password));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // 0: new registration, 1: password reset
        switch (setPasswordType) {
            case 0:
                registerPresenter.userRegister(phoneNumber, password, authCode, IpHelper.getIp(this));
                break;
            case 1:
                registerPresenter.userResetPassword(phoneNumber, password, authCode);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }


    @Override
    public void registerSuccess() {
        userInfoModel.setLoginPhone(phoneNumber);
        // The password is read again from the input field here rather than carried over from the
        // submission.
        userInfoModel.setPassword(viewBinding.edtPassword.getText().toString());
        UserInfoManager.cacheUserInfo(this, userInfoModel);


        // Posted for both flows before branching, so listeners hear of success whether this was a
        // registration or a reset.
        RxBus.getDefault().post("user_set_password", true);
        switch (setPasswordType) {
            case 0:
                UserBehaviorLogTool.getDefault().event("signUp")
                        .addProperties("signUpMethod", getString(R.string.title_login_account_name))
                        .post();
                Intent intent = new Intent();
                intent.setAction("user_register_success");
                intent.putExtra("user_register_success", phoneNumber);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                showToast(getString(R.string.toast_register_success));

                // log in right away with the new credentials
                showProgressText(getString(R.string.dialog_login_loading), false);
                // The progress text stays up until loginSuccess or loginFailed dismisses it.
                loginPresenter.login(phoneNumber, viewBinding.edtPassword.getText().toString());
                break;
            case 1:
                showToast(getString(R.string.toast_reset_password_success));
                viewFinish();
                break;
            default:
                break;
        }

    }

    @Override
    public void registerFailed(String resultMessage) {
        showToast(resultMessage);
    }

    @Override
    public void loginSuccess(int userID) {
        dismissProgressText();
        RxBus.getDefault().post("user_register_success", true);
        showToast(getString(R.string.toast_login_successful));
        UserInfoTool.getDefault().userLogin(userID, phoneNumber, false);
        // State 0 on this tag marks a login; UserSettingActivity acts only on state 2 and itself
        // posts state 1 on logout.
        RxBus.getDefault().post("rx_login_state_change", new LoginEvent(0, getString(R.string.toast_login_successful)));
        viewFinish();
        UserBehaviorLogTool.getDefault().userLogin(String.valueOf(userID));

    }

    @Override
    public void loginFailed(String resultMessage, int code) {
        // The screen closes even when the automatic login fails; in this class login is only
        // started after a successful registration.
        dismissProgressText();
        showToast(getString(R.string.toast_login_failed));
        UserInfoTool.getDefault().loginFailed(phoneNumber, "密码登录", code, resultMessage);
        viewFinish();
    }


    private void changePasswordVisibleStatus() {
        // With an empty field the tap is ignored, so neither the icon nor isPasswordVisible
        // changes.
        if (TextUtils.isEmpty(viewBinding.edtPassword.getText())) {
            return;
        }

        // Applies the opposite of the current state and then flips the flag, so the first tap on
        // non-empty text reveals the password.
        if (isPasswordVisible) {
            viewBinding.edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            viewBinding.imgPasswordVisible.setImageDrawable(getResources().getDrawable(R.drawable.ic_password_invisible));
        } else {
            viewBinding.edtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            viewBinding.imgPasswordVisible.setImageDrawable(getResources().getDrawable(R.drawable.ic_password_visible));
        }
        isPasswordVisible = !isPasswordVisible;
    }

    /**
     * The remaining UserLoginView callbacks are left empty, so these login outcomes have no effect
     * on this screen.
     */
    @Override
    public void userLowerSafetyLevel(int nextSafetyLevel) {

    }

    @Override
    public void userDuringAccountRelease(int status) {

    }

    @Override
    public void checkLoginPhoneError(String errorMsg) {
    }

    @Override
    public <T> void checkLoginPhoneResult(T result) {
    }
}
