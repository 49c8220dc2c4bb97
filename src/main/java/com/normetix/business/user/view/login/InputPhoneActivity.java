/*
 * Lets the user enter a phone number to start a password reset and decides where to go next. Each
 * edit re-validates the number and enables the next button only for an accepted number. The button
 * asks registerPresenter whether the number has an account, and the answer comes back through
 * checkLoginPhoneResult or checkLoginPhoneError. A known number, or a failed check, goes to the
 * reset screen. An unknown number gets a dialog offering registration. The activity listens on
 * RxBus from creation until onDestroy, so the reset flow can close it.
 */
package com.normetix.business.user.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.apt.LPRouter;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityInputPhoneBinding;
import com.normetix.business.user.model.UserLoginPhoneCheckViewModel;
import com.normetix.business.user.presenter.UserRegisterPresenter;
import com.normetix.business.user.view.UserSetPasswordView;
import com.normetix.common.RxBus;
import com.normetix.common.utils.StringUtil;
import com.normetix.common.utils.UIUtil;
import com.normetix.common.view.splitedittext.ContentSplitEditText;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * Implements UserSetPasswordView so the presenter can report the phone-existence check back to
 * this screen.
 */
public class InputPhoneActivity extends BaseActivity<ActivityInputPhoneBinding> implements UserSetPasswordView {
    /**
     * Optional number used to prefill the input; filled from the launch extras under the same
     * "extra_id" key this screen passes on to the reset screen.
     */
    @Extra("extra_id")
    public String defaultPhoneNumber;

    @Inject
    UserRegisterPresenter registerPresenter;

    @InjectComponent("UserComponent")
    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        // Runs before defaultPhoneNumber is read below for the prefill.
        RouterConfig.bindLPRouter(this);
        // Registration is needed for resetPwdSuccessAndFinish to receive events; onDestroy undoes
        // it.
        RxBus.getDefault().register(this);
        viewBinding.txtErrorMsg.setVisibility(View.INVISIBLE);
        viewBinding.btnAuthCode.setOnClickListener(view -> nextStepAction());
        // The button starts disabled and is enabled only by the prefill below or by a number that
        // passes validation.
        nextButtonEnable(false);
        setTitle(getResources().getString(R.string.title_reset_password));
        if (!TextUtils.isEmpty(defaultPhoneNumber)) {
            viewBinding.edtPhoneNumber.setToTextEdit(defaultPhoneNumber);
            nextButtonEnable(true);
        }

        viewBinding.edtPhoneNumber.setOnTextChangeListener(new ContentSplitEditText.OnTextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit first hides the error and disables the button, so editing a number
                // that was valid disables it again until the text re-validates.
                viewBinding.txtErrorMsg.setVisibility(View.INVISIBLE);
                nextButtonEnable(false);
                String phoneNumber = getInputPhoneNumber();
                // Input shorter than 11 characters after stripping spaces counts as unfinished,
                // not wrong, so no error is shown yet.
                if (phoneNumber.length() < 11) {
                    return;
                }
                if (!StringUtil.isPhoneNumber(phoneNumber)) {
                    viewBinding.txtErrorMsg.setVisibility(View.VISIBLE);
                    nextButtonEnable(false);
                } else {
                    viewBinding.txtErrorMsg.setVisibility(View.INVISIBLE);
                    nextButtonEnable(true);
                    // 隐藏输入法
                    UIUtil.hideSoftInputFromWindow(viewBinding.edtPhoneNumber);
                    // Clearing focus after hiding the keyboard keeps the field from reopening the
                    // keyboard.
                    getWindow().getDecorView().clearFocus();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_phone;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    private String getInputPhoneNumber() {
        // Removes every space, so a displayed "123 4567 8901" becomes "12345678901" for both
        // validation and the request.
        return viewBinding.edtPhoneNumber.getText().toString().replace(" ", "");
    }

    /**
     * Keeps the enabled state and the background drawable in step, so a disabled button also looks
     * disabled.
     */
    private void nextButtonEnable(Boolean enable) {
        viewBinding.btnAuthCode.setEnabled(enable);
        if (enable) {
            viewBinding.btnAuthCode.setBackground(getResources().getDrawable(R.drawable.normetix_btn_primary_color_bg_8r));
        } else {
            viewBinding.btnAuthCode.setBackground(getResources().getDrawable(R.drawable.normetix_btn_disable_normal_8r));
        }
    }

    private void nextStepAction() {
        registerPresenter.checkUserLoginPhoneExist(getInputPhoneNumber());
    }

    /**
     * Opens the "reset_passowrd" route with the stripped number under "extra_id".
     */
    private void jumpToResetPassword() {
        HashMap<String, String> extraData = new HashMap<>();
        extraData.put("extra_id", getInputPhoneNumber());
        LPRouter.go(this, "reset_passowrd", extraData);
    }

    private void jumpToAuthCodeLogin() {
        Intent mainIntent = new Intent(this, LoginEntryActivity.class);
        // With CLEAR_TOP on the first intent, LoginEntryActivity sits under
        // LoginWithAuthCodeActivity, so going back from the auth-code screen lands on the entry
        // screen; this screen then finishes.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivities(new Intent[]{mainIntent, new Intent(InputPhoneActivity.this, LoginWithAuthCodeActivity.class)});
        finish();
    }

    @Override
    public <T> void checkLoginPhoneResult(T result) {
        // A result of any other type is ignored, and no navigation happens.
        if (result instanceof UserLoginPhoneCheckViewModel) {
            if (((UserLoginPhoneCheckViewModel) result).isExist) {
                jumpToResetPassword();
            } else {
                AlertDialog dialog = new AlertDialog.Builder(InputPhoneActivity.this)
                        .setTitle("注册")
                        .setMessage(getString(R.string.title_login_account_name) + getInputPhoneNumber() + "未注册，是否现在进行注册？")
                        .setPositiveButton("是", (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                            jumpToAuthCodeLogin();
                        })
                        .setNegativeButton("否", (dialogInterface, i) -> dialogInterface.dismiss()).create();
                dialog.show();
                // The buttons are recoloured only after show(), because AlertDialog has no buttons
                // to return before it is shown.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.normetix_text_color_placeholder));
            }
        }
    }

    @Override
    public void registerSuccess() {
    }

    @Override
    public void registerFailed(String msg) {
    }

    @Override
    public void checkLoginPhoneError(String msg) {
        // A failed lookup still goes to the reset screen, so the check error does not block the
        // user.
        jumpToResetPassword();
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("reset_pwd_success_and_finish")})
    public void resetPwdSuccessAndFinish(String result) {
        // An empty payload is ignored; any non-empty string closes this screen.
        if (!TextUtils.isEmpty(result)) {
            finish();
        }
    }
}
