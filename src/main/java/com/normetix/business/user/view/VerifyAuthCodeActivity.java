/*
 * 输入验证码 (route verify_auth_code, after SendVerificationCodeActivity; route reset_passowrd, from
 * InputPhoneActivity or SendVerificationCodeActivity type 3): an SMS code is sent to the phone and
 * typed here. For a registration (type 1) the password is set next (UserSetPasswordActivity, type
 * 0), as for a reset (type 3, UserSetPasswordActivity type 1); for a change of the login phone
 * (type 0) the new phone and its code go to the server, and then the declaration's phone follows.
 */
package com.normetix.business.user.view;

import android.content.Intent;
import android.os.Bundle;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.base.model.SimpleViewModel;
import com.normetix.base.model.UserInfoManager;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.cloudservice.tool.VerificationCodeTool;
import com.normetix.business.databinding.ActivityVerifyAuthCodeBinding;
import com.normetix.business.user.presenter.UpdateUserPhonePresenter;
import com.normetix.common.RxBus;
import com.normetix.common.utils.StringUtil;

import javax.inject.Inject;

public class VerifyAuthCodeActivity extends BaseActivity<ActivityVerifyAuthCodeBinding> implements IUpdateUserPhoneContract {
    @Inject
    UpdateUserPhonePresenter presenter;
    @Inject
    UserInfoModel userInfoModel;

    @Extra("extra_id")
    public String phoneNumber;
    /**
     * As SendVerificationCodeActivity's: 0 change the login phone, 1 register, 3 reset the password
     * (the route reset_passowrd passes no type).
     */
    @Extra("extra_type")
    public int verifyType = 3;
    private AuthCodeCountDown countDown;
    private String oldPhone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_verify_auth_code;
    }

    @InjectComponent("UserComponent")
    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        RxBus.getDefault().register(this);
        setTitle(getString(verifyType == 3 ? R.string.title_reset_password : R.string.hint_auth_code));
        viewBinding.txtPhone.setText(getString(R.string.label_code_sent_to, StringUtil.realmaskPhoneNumber(phoneNumber, true)));
        countDown = new AuthCodeCountDown(viewBinding.txtSendCode);
        viewBinding.txtSendCode.setOnClickListener(v -> sendCode());
        viewBinding.btnNext.setOnClickListener(v -> next());
        sendCode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDown.cancel();
        RxBus.getDefault().unregister(this);
    }

    private void sendCode() {
        countDown.begin();
        VerificationCodeTool.getDefault().sendCodeWithType(phoneNumber, "sms");
    }

    private void next() {
        String authCode = viewBinding.edtAuthCode.getText().toString().trim();
        if (authCode.length() < 4) {
            showToast(getString(R.string.hint_auth_code));
            return;
        }
        if (verifyType == 0) {
            oldPhone = userInfoModel.getLoginPhone();
            showProgressText(getString(R.string.txt_loading), false);
            presenter.updateLoginPhone(userInfoModel.getUserId(), phoneNumber, authCode);
        } else {
            Intent intent = new Intent(this, UserSetPasswordActivity.class);
            intent.putExtra("extra_id", phoneNumber);
            intent.putExtra("extra_code", authCode);
            intent.putExtra("extra_type", verifyType == 3 ? 1 : 0);
            startActivity(intent);
        }
    }

    @Subscribe(tags = {@Tag("send_verification_code")}, thread = EventThread.MAIN_THREAD)
    public void sendAuthCodeResult(SimpleViewModel result) {
        if (result.isSuccess) {
            showToast(getString(R.string.toast_verify_code_sent));
        } else {
            countDown.onFinish();
            showToast(result.message);
        }
    }

    /**
     * The password has been set (registered, or reset): this step is done too, and a reset also
     * closes the screens that led to it.
     */
    @Subscribe(tags = {@Tag("user_set_password")}, thread = EventThread.MAIN_THREAD)
    public void userSetPasswordResult(Boolean success) {
        if (success) {
            if (verifyType == 3) {
                RxBus.getDefault().post("reset_pwd_success_and_finish", "reset_pwd_success_and_finish");
            }
            viewFinish();
        }
    }

    @Override
    public void updateLoginPhoneSuccess() {
        userInfoModel.setLoginPhone(phoneNumber);
        UserInfoManager.cacheUserInfo(this, userInfoModel);
        presenter.updateDeclarePhone(oldPhone, phoneNumber);
    }

    @Override
    public void updateLoginPhoneFailed(String message) {
        dismissProgressText();
        showToast(message);
    }

    @Override
    public void updateDeclarePhoneSuccess() {
        dismissProgressText();
        showToast(getString(R.string.toast_update_phone_success));
        RxBus.getDefault().post("user_update_login_phone", true);
        viewFinish();
    }

    /**
     * The login phone has changed already; the declaration keeps its phone.
     */
    @Override
    public void updateDeclarePhoneFailed(String message) {
        dismissProgressText();
        showToast(message);
        RxBus.getDefault().post("user_update_login_phone", true);
        viewFinish();
    }
}
