/*
 * Sets a new login password for a user reached through a phone check, without asking for the old
 * one. onCreateSubView binds the route extras (phone, user id, access token) and shows the phone
 * masked. A text watcher keeps the confirm button enabled only while the new password has 6 to 20
 * characters. Confirming sends the id, the password, the fixed method "mobileVerify", the phone
 * and the token to the presenter. Its callbacks report the outcome and close the screen on
 * success.
 */
package com.normetix.business.user.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;

import androidx.annotation.Nullable;

import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityOneKeyModifyUserPwdBinding;
import com.normetix.business.user.presenter.UserPasswordUpdatePresenter;
import com.normetix.common.utils.StringUtil;
import com.normetix.common.utils.UIUtil;

import javax.inject.Inject;

public class OneKeyModifyUserPwdActivity extends BaseActivity<ActivityOneKeyModifyUserPwdBinding> implements ModifyPasswordView {
    @Inject
    UserPasswordUpdatePresenter presenter;

    /**
     * Filled by RouterConfig.bindLPRouter in onCreateSubView. Until that call these fields keep
     * their defaults of null and 0.
     */
    @Extra("extra_data")
    public String phone;
    @Extra("extra_id")
    public int userId;
    @Extra("extra_intent")
    public String accessToken;

    /**
     * Same inclusive 6..20 bounds as the old-and-new password screen, checked by
     * loginButtonEnable.
     */
    private static int PASSWORD_LENGTH_MIN = 6;
    private static int PASSWORD_LENGTH_MAX = 20;

    @Override
    public int getLayoutId() {
        return R.layout.activity_one_key_modify_user_pwd;
    }

    @InjectComponent("UserComponent")
    @Override
    protected void onCreateSubView(@Nullable Bundle savedInstanceState) {
        // Must run before phone, userId or accessToken are read, including the masking call at the
        // end of this method.
        RouterConfig.bindLPRouter(this);
        setTitle(getString(R.string.label_login_pwd));
        initListener();
        loginButtonEnable();
        // Shows the bound phone through StringUtil.realmaskPhoneNumber with its flag set to true,
        // not the raw number.
        viewBinding.txtNumber.setText(StringUtil.realmaskPhoneNumber(phone, true));
    }

    private void initListener() {
        viewBinding.btnConfirm.setOnClickListener(v -> {
            showProgressText(getString(R.string.dialog_modify_password_loading), false);
            String newPassword = viewBinding.edtNewPassword.getText().toString();
            // No old password is sent. The user id, phone and access token from the route extras,
            // with the "mobileVerify" method string, go with the new password.
            presenter.setUserPassword(userId, newPassword, "mobileVerify", phone, accessToken);
        });

        viewBinding.imageCoverNew.setOnClickListener(view -> {
            // The equality test matches only the value set in the else branch. Any other type is
            // treated as hidden, so a tap then reveals the text, and the caret is moved to the end
            // afterwards.
            if (viewBinding.edtNewPassword.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                viewBinding.edtNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                viewBinding.imageCoverNew.setImageResource(R.drawable.icon_login_make_invisible);
            } else {
                viewBinding.edtNewPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                viewBinding.imageCoverNew.setImageResource(R.drawable.icon_login_make_visible);
            }
            if (viewBinding.edtNewPassword.getText().toString().length() > 0) {
                viewBinding.edtNewPassword.setSelection(viewBinding.edtNewPassword.getText().length());
            }
        });


        viewBinding.edtNewPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                viewBinding.tilNewPassword.setErrorEnabled(false);
                // Short entries only refresh the button. Longer ones also call
                // UIUtil.showSoftInputFromWindow before the refresh.
                if (viewBinding.edtNewPassword.getText().toString().length() < PASSWORD_LENGTH_MIN) {
                    loginButtonEnable();
                    return;
                }
                viewBinding.tilNewPassword.setErrorEnabled(false);
                UIUtil.showSoftInputFromWindow(viewBinding.edtNewPassword);
                loginButtonEnable();
            }
        });
    }

    private void loginButtonEnable() {
        int newPassword = viewBinding.edtNewPassword.getText().length();
        // Only the new field counts here, since this screen has no old password field. For
        // example, 6 characters enables the button and 21 disables it.
        boolean isEnable = newPassword >= PASSWORD_LENGTH_MIN &&
                newPassword <= PASSWORD_LENGTH_MAX;
        viewBinding.btnConfirm.setEnabled(isEnable);
        if (isEnable) {
            viewBinding.btnConfirm.setTextColor(getResources().getColor(R.color.normetix_bg_content));
        } else {
            viewBinding.btnConfirm.setTextColor(getResources().getColor(R.color.normetix_bg_gray_statusbar));
        }
    }

    @Override
    public void updateSuccess() {
        dismissProgressText();
        showHUD(getString(R.string.toast_set_new_password_success), 1);
        // Closes the screen 800 ms after the success HUD. Failures leave it open with the message
        // shown.
        viewBinding.llayoutRoot.postDelayed(() -> {
            viewFinish();
        }, 800);
    }

    @Override
    public void updateFailed(String msg) {
        dismissProgressText();
        showHUD(msg, -1);
    }
}
