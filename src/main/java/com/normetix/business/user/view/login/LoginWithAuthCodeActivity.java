/*
 * 手机验证码登录: the phone gets an SMS code (VerificationCodeTool); phone and code log the user in,
 * and the server makes an account for a phone it does not know yet.
 */
package com.normetix.business.user.view.login;

import android.os.Bundle;
import android.view.View;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.apt.LPRouter;
import com.normetix.base.model.SimpleViewModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.cloudservice.tool.VerificationCodeTool;
import com.normetix.business.databinding.ActivityLoginWithAuthCodeBinding;
import com.normetix.business.user.presenter.LoginPresenter;
import com.normetix.business.user.tool.UserInfoTool;
import com.normetix.business.user.view.AuthCodeCountDown;
import com.normetix.business.user.view.UserLoginView;
import com.normetix.common.RxBus;
import com.normetix.common.utils.IpHelper;
import com.normetix.common.utils.StringUtil;
import com.normetix.common.utils.UIUtil;

import javax.inject.Inject;

/**
 * Logs in with a phone and an SMS code; code sends report back over RxBus, and LoginPresenter
 * reports the login through the UserLoginView callbacks.
 */
public class LoginWithAuthCodeActivity extends BaseActivity<ActivityLoginWithAuthCodeBinding> implements UserLoginView {
    @Inject
    LoginPresenter loginPresenter;
    private AuthCodeCountDown countDown;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_with_auth_code;
    }

    @InjectComponent("UserComponent")
    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        RxBus.getDefault().register(this);
        setTitle(getString(R.string.label_login_phone));
        countDown = new AuthCodeCountDown(viewBinding.txtSendCode);
        viewBinding.txtSendCode.setOnClickListener(v -> sendCodeAction());
        viewBinding.btnLogin.setOnClickListener(v -> loginAction());
        // Switches to password login and finishes this page, so Back does not return to it.
        viewBinding.txtPasswordLogin.setOnClickListener(v -> {
            LPRouter.go(this, "login_with_phone_psw");
            finish();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown is cancelled and the bus subscription removed, so neither outlives the
        // page.
        countDown.cancel();
        RxBus.getDefault().unregister(this);
    }

    /**
     * Spaces are removed, so "123 4567 8901" is checked and sent as "12345678901".
     */
    private String getInputPhoneNumber() {
        return viewBinding.edtPhoneNumber.getText().toString().replace(" ", "");
    }

    private void sendCodeAction() {
        // The number is checked before the countdown starts, so an invalid number never starts it.
        if (!StringUtil.isPhoneNumber(getInputPhoneNumber())) {
            showErrorMessage(getString(R.string.toast_wrong_phone_format));
            return;
        }
        hideErrorMessage();
        countDown.begin();
        VerificationCodeTool.getDefault().sendCodeWithType(getInputPhoneNumber(), "sms");
    }

    private void loginAction() {
        if (!StringUtil.isPhoneNumber(getInputPhoneNumber())) {
            showErrorMessage(getString(R.string.toast_wrong_phone_format));
            return;
        }
        String authCode = viewBinding.edtAuthCode.getText().toString().trim();
        // The trimmed code must have at least 4 characters, the same minimum as the other code
        // pages.
        if (authCode.length() < 4) {
            showErrorMessage(getString(R.string.hint_auth_code));
            return;
        }
        // The keyboard is hidden before the progress dialog appears.
        UIUtil.hideSoftInputFromWindow(viewBinding.edtAuthCode);
        showProgressText(getString(R.string.dialog_login_loading), false);
        // The device IP from IpHelper goes with the phone and code.
        loginPresenter.loginWithMobileAuthCode(getInputPhoneNumber(), authCode, IpHelper.getIp(this));
    }

    @Subscribe(tags = {@Tag("send_verification_code")}, thread = EventThread.MAIN_THREAD)
    public void sendAuthCodeResult(SimpleViewModel result) {
        if (result.isSuccess) {
            showHUD(getString(R.string.toast_verify_code_sent), 1);
        } else {
            // A failed send ends the countdown at once and shows the server's reason in the error
            // line.
            countDown.onFinish();
            showErrorMessage(result.message);
        }
    }

    @Override
    public void loginSuccess(int userId) {
        dismissProgressText();
        showHUD(getString(R.string.toast_login_successful), 1);
        // Hands the user id, the phone and the login-method labels to UserInfoTool, which carries
        // out the rest of the login.
        UserInfoTool.getDefault().loginSuccessBroadcast(this, userId, getInputPhoneNumber(), "手机号验证码", "验证码登录", "");
    }

    /**
     * The phone is proven by its code, so the password's strength does not hold the login up.
     */
    @Override
    public void userLowerSafetyLevel(int userId) {
        // Treated as a normal success.
        loginSuccess(userId);
    }

    @Override
    public void userDuringAccountRelease(int userId) {
        dismissProgressText();
        // A user whose account is being released gets UserInfoTool's dialog instead of a login;
        // the same labels as a success are passed on.
        UserInfoTool.getDefault().userDuringAccountReleaseDialog(this, userId, getInputPhoneNumber(), "手机号验证码", "验证码登录", "");
    }

    @Override
    public void loginFailed(String message, int errorCode) {
        dismissProgressText();
        // 80132: 账号已注销，由对话框提示
        if (errorCode != 80132) {
            // Any other failure shows its message in the error line.
            showErrorMessage(message);
        }
        // The failure is always recorded with its code, and the released-account dialog is then
        // called with the same code.
        UserInfoTool.getDefault().loginFailed(getInputPhoneNumber(), "验证码登录", errorCode, message);
        UserInfoTool.getDefault().showAccountReleasedDialog(this, errorCode);
    }

    private void showErrorMessage(String message) {
        // Errors go into txtErrorMsg on the page rather than a toast, so they stay visible until
        // hidden.
        viewBinding.txtErrorMsg.setText(message);
        viewBinding.txtErrorMsg.setVisibility(View.VISIBLE);
    }

    private void hideErrorMessage() {
        // INVISIBLE keeps the line's space, so hiding the message does not shift the layout below
        // it.
        viewBinding.txtErrorMsg.setVisibility(View.INVISIBLE);
    }
}
