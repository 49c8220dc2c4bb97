/*
 * Lets the user sign in by phone number or by identity number, each with a password, chosen by the
 * loginType extra or by tapping the two switch labels. Input is checked locally, then handed to
 * LoginPresenter, which answers through the UserLoginView callbacks. On success the user info
 * model and UserInfoTool are updated and the change is announced on RxBus and as a local
 * broadcast; then the screen closes. Pressing back announces a cancel the same two ways. The
 * activity stays registered on RxBus from creation to destruction, so a successful registration
 * elsewhere also closes it.
 */
package com.normetix.business.user.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.api.ServerUrlUtil;
import com.normetix.apt.LPRouter;
import com.normetix.base.application.NormetixApp;
import com.normetix.base.model.LoginEvent;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.cloudservice.model.viewmodel.UserCreditEventViewModel;
import com.normetix.business.cloudservice.tool.UserCreditTool;
import com.normetix.business.databinding.ActivityUserLoginBinding;
import com.normetix.business.user.presenter.LoginPresenter;
import com.normetix.business.user.tool.UserInfoTool;
import com.normetix.common.RxBus;
import com.normetix.common.UserBehaviorLogTool;
import com.normetix.common.utils.IdCardUtil;
import com.normetix.common.utils.NetworkUtils;
import com.normetix.common.utils.StringUtil;

import java.util.HashMap;

import javax.inject.Inject;

public class UserLoginActivity extends BaseActivity<ActivityUserLoginBinding> implements UserLoginView {
    @Inject
    LoginPresenter loginPresenter;

    @Inject
    UserInfoModel globalUserInfo;

    /**
     * 0 selects phone-number login and 2 identity-number login, while 1 is routed to
     * loginWithAuthCode; tapping either switch label overwrites this value.
     */
    @Extra("extra_type")
    public int loginType;

    /**
     * Whether the password is currently shown as clear text; only changePasswordVisibleStatus
     * flips it.
     */
    private Boolean isPasswordVisible = false;


    @Override
    @InjectComponent("UserComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A true boolean under the same key asks the activity to finish at once, yet the rest of
        // this setup still runs.
        boolean mark = intent.getBooleanExtra("extra_type", false);
        if (mark) {
            this.viewFinish();
        }
        // Paired with unregister in onDestroy; while registered, registerResult receives
        // registration outcomes.
        RxBus.getDefault().register(this);

        setTitle(R.string.title_login_act_login);
        viewBinding.txtForgetPassword.setTextColor(NormetixApp.primaryColor());
        viewBinding.btnRegister.setTextColor(NormetixApp.primaryColor());
        // Shows the form for the starting loginType before any listener is attached.
        this.showLoginView();

        viewBinding.txtIdentityNumberLogin.setOnClickListener((v)->{
            loginType = 2;
            showLoginView();
        });

        viewBinding.txtPasswordLogin.setOnClickListener((v)->{
            loginType = 0;
            showLoginView();
        });

        viewBinding.btnLogin.setOnClickListener((v)->{userLogin();});
        viewBinding.btnRegister.setOnClickListener((v)->{userRegister();});
        viewBinding.txtForgetPassword.setOnClickListener((v)->{userResetPassword();});
        viewBinding.imgPasswordVisible.setOnClickListener((v)->{changePasswordVisibleStatus();});
        // The identity-number option appears only when ServerUrlUtil.showIdentityNumberLogin is
        // set; otherwise the user stays in whatever mode the screen started with.
        viewBinding.llayoutLoginType.setVisibility(ServerUrlUtil.showIdentityNumberLogin?View.VISIBLE:View.GONE);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_login;
    }

    /**
     * Switching mode recolors the two labels and swaps which id field is visible. A loginType
     * other than 0 or 2 leaves the views as they were but still clears the visible field and the
     * password.
     */
    private void showLoginView() {
        switch (this.loginType){
            case 0:
                viewBinding.txtPasswordLogin.setTextColor(NormetixApp.primaryColor());
                viewBinding.txtIdentityNumberLogin.setTextColor(getResources().getColor(R.color.normetix_text_color_subtitle));
                viewBinding.llayoutPasswordContainer.setVisibility(View.VISIBLE);
                viewBinding.btnLogin.setText(getResources().getString(R.string.title_login_act_login));
                viewBinding.edtIdentityNumber.setVisibility(View.GONE);
                viewBinding.edtPhoneNumber.setVisibility(View.VISIBLE);

                break;
            case 2:
                viewBinding.txtPasswordLogin.setTextColor(getResources().getColor(R.color.normetix_text_color_subtitle));
                viewBinding.txtIdentityNumberLogin.setTextColor(NormetixApp.primaryColor());
                viewBinding.btnLogin.setText(getResources().getString(R.string.title_login_act_login));
                viewBinding.edtIdentityNumber.setVisibility(View.VISIBLE);
                viewBinding.edtPhoneNumber.setVisibility(View.GONE);

                break;
        }
        // Checked after the switch, so the field cleared and focused is the one the chosen case
        // left visible; the phone field wins if both are visible.
        if(viewBinding.edtPhoneNumber.getVisibility() == View.VISIBLE){
            viewBinding.edtPhoneNumber.setText("");
            viewBinding.edtPhoneNumber.requestFocus();
        }else if(viewBinding.edtIdentityNumber.getVisibility() == View.VISIBLE){
            viewBinding.edtIdentityNumber.setText("");
            viewBinding.edtIdentityNumber.requestFocus();
        }
        viewBinding.edtPassword.setText("");
    }

    private void changePasswordVisibleStatus() {
        // With an empty password the toggle does nothing, so neither the icon nor the flag
        // changes.
        if (TextUtils.isEmpty(viewBinding.edtPassword.getText())) {
            return;
        }
        // Visible text is masked again with the invisible icon, masked text is revealed with the
        // visible icon, and the flag is then flipped to match.
        if (isPasswordVisible) {
            viewBinding.edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            viewBinding.imgPasswordVisible.setImageDrawable(getResources().getDrawable(R.drawable.ic_password_invisible));
        } else {
            viewBinding.edtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            viewBinding.imgPasswordVisible.setImageDrawable(getResources().getDrawable(R.drawable.ic_password_visible));
        }
        isPasswordVisible = !isPasswordVisible;
    }

    private void userLogin() {
        viewBinding.txtErrorMsg.setVisibility(View.GONE);
        // When offline, nothing is validated or sent; only a toast appears, and the error label
        // stays hidden because it was just cleared.
        if (!NetworkUtils.isNetworkConnected(this)) {
            showToast(getString(R.string.toast_network_error));
            return;
        }
        switch (this.loginType){
            case 1:
                this.loginWithAuthCode();
                break;
            case 0:
                this.loginWithPassword();
                break;
            case 2:
                this.loginWithIdentityNumber();
                break;
        }
    }

    //去除输入中的空格
    private String getInputPhoneNumber() {
        String phoneNumber;
        phoneNumber = viewBinding.edtPhoneNumber.getText().toString();
        phoneNumber =  phoneNumber.replace(" ", "");
        return phoneNumber;
    }
    /**
     * Strips spaces from the identity number the same way, so "12 34" becomes "1234".
     */
    private String getInputIdentigyNumber() {
        String identityNumber;
        identityNumber = viewBinding.edtIdentityNumber.getText().toString();
        identityNumber =  identityNumber.replace(" ", "");
        return identityNumber;
    }

    private void loginWithAuthCode() {

    }

    /**
     * Checks stop at the first failure and write its message into the error label: phone format
     * first, then a non-empty password. Only when both pass is the progress dialog shown and the
     * stripped number sent with the password as typed.
     */
    private void loginWithPassword() {
        String phoneNumber = getInputPhoneNumber();
        if (!StringUtil.isPhoneNumber(phoneNumber)) {
            viewBinding.txtErrorMsg.setText(getString(R.string.toast_wrong_phone_format));
            viewBinding.txtErrorMsg.setVisibility(View.VISIBLE);
            return;
        }
        if (TextUtils.isEmpty(viewBinding.edtPassword.getText().toString())) {
            viewBinding.txtErrorMsg.setText(getString(R.string.toast_password_empty));
            viewBinding.txtErrorMsg.setVisibility(View.VISIBLE);
            return;
        }
        showProgressText(getResources().getString(R.string.dialog_login_loading), false);
        loginPresenter.login(phoneNumber, viewBinding.edtPassword.getText().toString());
    }

    private void loginWithIdentityNumber() {
        String identitytNumber = getInputIdentigyNumber();
        // A valid number yields an empty message, so any non-empty text is shown as the error and
        // stops the login.
        String errorMsg = IdCardUtil.errorMessage(identitytNumber);
        if(!TextUtils.isEmpty(errorMsg)){
            viewBinding.txtErrorMsg.setText(errorMsg);
            viewBinding.txtErrorMsg.setVisibility(View.VISIBLE);
            return;
        }
        if (TextUtils.isEmpty(viewBinding.edtPassword.getText().toString())){
            viewBinding.txtErrorMsg.setText(getString(R.string.toast_password_empty));
            viewBinding.txtErrorMsg.setVisibility(View.VISIBLE);
            return;
        }

        showProgressText(getResources().getString(R.string.dialog_login_loading), false);
        loginPresenter.loginWithDentityNumber(identitytNumber, viewBinding.edtPassword.getText().toString());
    }

    /**
     * Register and reset both open send_verification_code and differ only by extra_type: 1 here, 3
     * in userResetPassword.
     */
    private void userRegister() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("extra_type", 1);
        LPRouter.go(this, "send_verification_code", data);
    }

    private void userResetPassword() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("extra_type", 3);
        LPRouter.go(this, "send_verification_code", data);
    }

    @Override
    public void userDuringAccountRelease(int userId) {

    }

    @Override
    public void userLowerSafetyLevel(int userId) {

    }

    /**
     * 登录成功
     */
    @Override
    public void loginSuccess(int userId) {
        dismissProgressText();
        int successStringId = R.string.toast_login_successful;
        showToast(getString(successStringId));

        // Saves the password and the space-stripped phone number that was sent; in identity-number
        // mode no phone was sent, so the phone is left empty for the server's to fill in.
        String loginPhone = loginType == 2 ? "" : getInputPhoneNumber();
        globalUserInfo.setPassword(viewBinding.edtPassword.getText().toString());
        globalUserInfo.setLoginPhone(loginPhone);
        globalUserInfo.setUserId(userId);
        UserInfoTool.getDefault().userLogin(userId, loginPhone, false);

        // The change goes out twice: as an RxBus event, and as a local broadcast whose action and
        // extra are both rx_login_state_change with value 0. Listeners of either kind hear it.
        RxBus.getDefault().post("rx_login_state_change", new LoginEvent(0, getString(successStringId)));
        //登录成功推送用户积分事件
        UserCreditEventViewModel userCreditEventViewModel = new UserCreditEventViewModel.Builder().setEventCode("CHECK_IN").build();
        UserCreditTool.getDefault().pushUserCreditEvent(userCreditEventViewModel);

        //发送登录成功的广播
        Intent intent = new Intent();
        intent.setAction("rx_login_state_change");
        intent.putExtra("rx_login_state_change", 0);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        // Closing is requested before the behaviour log and user id are recorded; both calls below
        // still run in this method.
        this.viewFinish();

        UserBehaviorLogTool.getDefault().event("login").addProperties("loginMethod","帐号密码").post();
        UserBehaviorLogTool.getDefault().userLogin(String.valueOf(userId));
    }

    /**
     * Only closes the progress dialog and toasts the message; the inputs stay as typed.
     */
    @Override
    public void loginFailed(String msg, int userId) {
        dismissProgressText();
        this.showToast(msg);
    }

    /**
     * 用户登录取消操作
     *
     */
    @Override
    public void onBackPressed() {
        // Cancel is announced on RxBus and as a local broadcast, mirroring loginSuccess, before
        // the default back handling closes the screen.
        RxBus.getDefault().post("rx_login_cancel", new LoginEvent(0, "登录取消"));
        Intent intent = new Intent();
        intent.setAction("rx_login_cancel");
        intent.putExtra("rx_login_cancel", 0);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        super.onBackPressed();
    }

    /**
     * Runs on the main thread for each user_register_success event; true closes this screen and
     * false leaves it open.
     */
    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {
                    @Tag("user_register_success")
            }
    )
    public void registerResult(Boolean isSuccess) {
        if (isSuccess) {
            this.finish();
        }
    }
}
