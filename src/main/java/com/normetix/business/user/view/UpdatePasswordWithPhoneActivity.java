/*
 * Lets a user set a new login password for the phone number passed in, with the phone verified
 * through a one-key-login token rather than the old password. Typing in the new-password field
 * re-checks its length and enables the confirm button only for 6 to 20 characters. Pressing
 * confirm asks the one-key-login tool for a token, which comes back on the RxBus tag
 * "one_key_get_verify_token". A non-empty token is passed to the presenter together with the
 * phone, password and user id. The presenter then reports back through updateUserPasswordSuccess
 * or failed, and the bus registration lasts from onCreateSubView to onDestroy.
 */
package com.normetix.business.user.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.apt.LPRouter;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityUpdatePasswordWithPhoneBinding;
import com.normetix.business.user.presenter.UpdateUserPasswordPresenter;
import com.normetix.business.user.view.onekeylogin.NormetixOneKeyLoginUITool;
import com.normetix.common.RxBus;
import com.normetix.common.utils.StringUtil;
import com.normetix.common.utils.UIUtil;

import javax.inject.Inject;

public class UpdatePasswordWithPhoneActivity extends BaseActivity<ActivityUpdatePasswordWithPhoneBinding> implements UpdateUserPasswordView {
    @Inject
    UpdateUserPasswordPresenter presenter;
    /**
     * Inclusive length bounds read by loginButtonEnable: 5 characters disables the button, 6 and
     * 20 enable it, 21 disables it again.
     */
    private static int PASSWORD_LENGTH_MIN = 6;
    private static int PASSWORD_LENGTH_MAX = 20;
    @Extra("extra_id")
    public int userId;
    @Extra("extra_data")
    public String phone;

    @Override
    @InjectComponent("UserComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        LPRouter.bind(this);
        // Registration is needed for the token to reach oneKeyGetVerifyTokenSuccess; an
        // unregistered activity would never submit the password.
        RxBus.getDefault().register(this);
        setTitle(getString(R.string.label_login_pwd));
        initListener();
        // Sets the initial disabled state, since the field starts empty and the text watcher has
        // not fired yet.
        loginButtonEnable();
        viewBinding.txtNumber.setText(StringUtil.realmaskPhoneNumber(phone, true));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_password_with_phone;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    private void initListener(){
        viewBinding.btnConfirm.setOnClickListener( v -> {
            // Does not submit anything itself; the request is sent only once the token arrives on
            // the bus.
            NormetixOneKeyLoginUITool.getDefault().getVerifyToken();
        });

        viewBinding.imageCoverNew.setOnClickListener( v -> {
            // Toggles the field between the two input types and swaps the icon to match.
            if (viewBinding.edtNewPassword.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                viewBinding.edtNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                viewBinding.imageCoverNew.setImageResource(R.drawable.icon_login_make_invisible);
            } else {
                viewBinding.edtNewPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                viewBinding.imageCoverNew.setImageResource(R.drawable.icon_login_make_visible);
            }
            // Changing the input type can move the cursor, so it is put back at the end of any
            // existing text.
            if(viewBinding.edtNewPassword.getText().toString().length() > 0) {
                viewBinding.edtNewPassword.setSelection(viewBinding.edtNewPassword.getText().length());
            }
        });

        viewBinding.edtNewPassword.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                viewBinding.tilNewPassword.setErrorEnabled(false);
                // Both branches end by re-evaluating the button; only a length of at least the
                // minimum also brings up the soft keyboard.
                if(viewBinding.edtNewPassword.getText().toString().length() < PASSWORD_LENGTH_MIN) {
                    loginButtonEnable();
                } else {
                    viewBinding.tilNewPassword.setErrorEnabled(false);
                    UIUtil.showSoftInputFromWindow(viewBinding.edtNewPassword);
                    loginButtonEnable();
                }
            }
        });
    }

    private void loginButtonEnable() {
        int passwordLength = viewBinding.edtNewPassword.getText().length();
        boolean haveInput = passwordLength >= PASSWORD_LENGTH_MIN && passwordLength <= PASSWORD_LENGTH_MAX;
        viewBinding.btnConfirm.setEnabled(haveInput);
        if(haveInput){
            viewBinding.btnConfirm.setTextColor(getResources().getColor(R.color.normetix_bg_content));
        } else {
            viewBinding.btnConfirm.setTextColor(getResources().getColor(R.color.normetix_bg_gray_statusbar));
        }
    }
    @Subscribe(tags = { @Tag("one_key_get_verify_token") }, thread = EventThread.MAIN_THREAD)
    public void oneKeyGetVerifyTokenSuccess(String token) {
        // An empty or null token is dropped without any progress or message, so the screen stays
        // as it was.
        if (!TextUtils.isEmpty(token)) {
            this.showProgressText(getString(R.string.toast_updating_password), false);
            presenter.phoneUpdatePassword(phone, viewBinding.edtNewPassword.getText().toString(), token, userId);
        }
    }

    @Override
    public void updateUserPasswordSuccess() {
        dismissProgressText();
        // Lets other subscribers on this tag know the password changed before this screen closes.
        RxBus.getDefault().post("update_user_new_password_success", "update_user_new_password_success");
        // Closes the one-key-login view opened when the token was requested, then finishes this
        // activity.
        NormetixOneKeyLoginUITool.getDefault().quitOneKeyLoginView();
        viewFinish();
    }

    @Override
    public void failed(String errorMessage) {
        dismissProgressText();
        showHUD(errorMessage, -1);
    }
}
