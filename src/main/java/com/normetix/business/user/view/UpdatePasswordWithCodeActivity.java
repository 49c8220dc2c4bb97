/*
 * 设置新密码 (route update_password_with_code): when the phone can't be verified by the carrier
 * (one-key), an SMS code to it proves it before the new password is set. Reached from the weak
 * password at login (the phone and user id as extras) and from "forgot" on the change-password
 * page (the signed-in user).
 */
package com.normetix.business.user.view;

import android.os.Bundle;
import android.text.TextUtils;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.base.model.SimpleViewModel;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.cloudservice.tool.VerificationCodeTool;
import com.normetix.business.databinding.ActivityUpdatePasswordWithCodeBinding;
import com.normetix.business.user.presenter.UserPasswordUpdatePresenter;
import com.normetix.common.RxBus;
import com.normetix.common.utils.StringUtil;

import javax.inject.Inject;

/**
 * Lets the user set a new login password after proving the phone with an SMS code; the presenter
 * reports back through ModifyPasswordView's updateSuccess and updateFailed, and the result of
 * sending a code comes in over RxBus.
 */
public class UpdatePasswordWithCodeActivity extends BaseActivity<ActivityUpdatePasswordWithCodeBinding> implements ModifyPasswordView {
    @Inject
    UserPasswordUpdatePresenter presenter;
    @Inject
    UserInfoModel userInfoModel;

    /**
     * Phone the code is sent to and the account belongs to; when it is empty, onCreateSubView
     * replaces it with the signed-in user's login phone.
     */
    @Extra("extra_data")
    public String phone;
    /**
     * Account whose password is set; it is only replaced together with phone, so a caller that
     * passes a phone must pass its user id as well.
     */
    @Extra("extra_id")
    public int userId;
    private AuthCodeCountDown countDown;

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_password_with_code;
    }

    @InjectComponent("UserComponent")
    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        RxBus.getDefault().register(this);
        // No phone extra means the page was opened for the signed-in user, so both phone and
        // userId are taken from userInfoModel.
        if (TextUtils.isEmpty(phone)) {
            phone = userInfoModel.getLoginPhone();
            userId = userInfoModel.getUserId();
        }
        setTitle(getString(R.string.label_login_pwd));
        // The phone is shown masked, since the user only needs to recognise it.
        viewBinding.txtNumber.setText(StringUtil.realmaskPhoneNumber(phone, true));
        countDown = new AuthCodeCountDown(viewBinding.txtSendCode);
        // The countdown starts before the request goes out; if the send fails, sendAuthCodeResult
        // ends it again.
        viewBinding.txtSendCode.setOnClickListener(v -> {
            countDown.begin();
            VerificationCodeTool.getDefault().sendCodeWithType(phone, "sms");
        });
        viewBinding.btnConfirm.setOnClickListener(v -> confirm());
    }

    @Override
    protected void onDestroy() {
        // The countdown is cancelled and the bus subscription removed here, so neither outlives
        // the page.
        super.onDestroy();
        countDown.cancel();
        RxBus.getDefault().unregister(this);
    }

    private void confirm() {
        String authCode = viewBinding.edtAuthCode.getText().toString().trim();
        String password = viewBinding.edtNewPassword.getText().toString();
        // The trimmed code must have at least 4 characters; for example "123" is refused before
        // any request.
        if (authCode.length() < 4) {
            showToast(getString(R.string.hint_auth_code));
            return;
        }
        // The password is not trimmed, so spaces count toward the 6 to 20 characters: "abc12" (5)
        // and a 21-character entry are both refused.
        if (password.length() < 6 || password.length() > 20) {
            showToast(getString(R.string.hint_new_password));
            return;
        }
        showProgressText(getString(R.string.dialog_modify_password_loading), false);
        // "authCodeVerify" tells the presenter to check the phone and code instead of an old
        // password.
        presenter.setUserPassword(userId, password, "authCodeVerify", phone, authCode);
    }

    /**
     * Every registered page that sends codes through VerificationCodeTool gets this
     * "send_verification_code" result.
     */
    @Subscribe(tags = {@Tag("send_verification_code")}, thread = EventThread.MAIN_THREAD)
    public void sendAuthCodeResult(SimpleViewModel result) {
        if (result.isSuccess) {
            showToast(getString(R.string.toast_verify_code_sent));
        } else {
            // A failed send ends the countdown started on the click and shows the server's
            // message.
            countDown.onFinish();
            showToast(result.message);
        }
    }

    @Override
    public void updateSuccess() {
        dismissProgressText();
        showToast(getString(R.string.toast_set_new_password_success));
        // Other pages waiting for "update_user_new_password_success" learn of the change; tag and
        // payload are the same string.
        RxBus.getDefault().post("update_user_new_password_success", "update_user_new_password_success");
        viewFinish();
    }

    @Override
    public void updateFailed(String message) {
        // The progress dialog closes on failure so the user can correct the input and confirm
        // again.
        dismissProgressText();
        showToast(message);
    }
}
