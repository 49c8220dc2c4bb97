/*
 * User-ID login screen. It checks the ID and password fields, shows progress and calls the
 * injected presenter's login with the fixed devPhoneNumber and the typed password, then handles
 * the UserLoginView callbacks. The parsed ID is kept in a field between the call and the
 * callbacks, and loginSuccess broadcasts that stored ID rather than the userId the presenter
 * returns.
 */
package com.normetix.business.user.view.login;

import android.os.Bundle;
import android.text.TextUtils;

import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityLoginWithUserIdBinding;
import com.normetix.business.user.presenter.LoginPresenter;
import com.normetix.business.user.tool.UserInfoTool;
import com.normetix.business.user.view.UserLoginView;
import com.normetix.common.utils.UIUtil;

import javax.inject.Inject;

/**
 * @brief  用户ID登录
 */
public class LoginWithUserIdActivity extends BaseActivity<ActivityLoginWithUserIdBinding> implements UserLoginView {
    @Inject
    LoginPresenter loginPresenter;

    private final String devPhoneNumber = "13800000000";
    /**
     * Holds the last ID that passed all checks in loginAction; loginFailed resets it to 0.
     */
    private int inputUserId = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_with_user_id;
    }

    @InjectComponent("UserComponent")
    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        setTitle("用户登录");
        viewBinding.btnLogin.setOnClickListener(v -> {
            loginAction();
        });
    }

    private void loginAction() {
        // 验证输入框
        if (TextUtils.isEmpty(viewBinding.edtUserId.getText())) {
            showHUD("请输入用户ID", -1);
            return;
        }
        if (TextUtils.isEmpty(viewBinding.edtPassword.getText())) {
            showHUD("请输入密码", -1);
            return;
        }
        // The local variable shadows the field, so the field changes only after every check
        // passes; "abc" or a value beyond int range fails parsing, and "0" or "-5" fail the
        // positivity check.
        int inputUserId;
        try {
            inputUserId = Integer.parseInt(viewBinding.edtUserId.getText().toString());
        } catch (NumberFormatException e) {
            showHUD("用户ID错误", -1);
            return;
        }
        if(inputUserId <= 0){
            showHUD("用户ID错误", -1);
            return;
        }

        UIUtil.hideSoftInputFromWindow(viewBinding.edtPassword);
        getWindow().getDecorView().clearFocus();

        this.inputUserId = inputUserId;
        // 登录
        showProgressText(getResources().getString(R.string.dialog_login_loading), false);
        loginPresenter.login(devPhoneNumber, viewBinding.edtPassword.getText().toString());
    }

    @Override
    public void loginSuccess(int userId) {
        dismissProgressText();
        showHUD("登录成功", 1);

        // The stored ID is broadcast with an empty phone, in place of the callback's userId.
        UserInfoTool.getDefault().loginSuccessBroadcast(this, this.inputUserId, "", "用户ID", "", "");
    }

    @Override
    public void userDuringAccountRelease(int userId) {
        dismissProgressText();
        UserInfoTool.getDefault().userDuringAccountReleaseDialog(this, userId, "", "用户ID", "", "");
    }

    @Override
    public void loginFailed(String message, int errorCode) {
        dismissProgressText();
        inputUserId = 0;
        // 80132: 账号已注销
        if(errorCode == 80132){
            UserInfoTool.getDefault().showAccountReleasedDialog(this, errorCode);
        }else{
            // Messages longer than 10 characters are replaced with a generic failure text; shorter
            // ones are shown as they are.
            if(message.length() > 10){
                showHUD("登录失败", -1);
            }else{
                showHUD(message, -1);
            }
        }
    }

    @Override
    public void userLowerSafetyLevel(int userId){

    }
}
