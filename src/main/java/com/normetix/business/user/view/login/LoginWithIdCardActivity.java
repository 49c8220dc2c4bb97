/*
 * Logs a user in with an 18-character identity number and a password, checking the input on the
 * page before passing it to LoginPresenter, which answers through the UserLoginView callbacks.
 * When a login reports a weak password, the user id is kept in lowerSafetyUserId and a
 * verification flow is started through NormetixOneKeyLoginUITool. That flow's results come back as
 * RxBus events, handled by the @Subscribe methods, which route to password-change screens with the
 * stored id and phone. Events reach this page only between the RxBus register in onCreateSubView
 * and the unregister in onDestroy.
 */
package com.normetix.business.user.view.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.apt.LPRouter;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityLoginWithIdCardBinding;
import com.normetix.business.user.presenter.LoginPresenter;
import com.normetix.business.user.tool.UserInfoTool;
import com.normetix.business.user.view.CodeVerifyExtranceDialog;
import com.normetix.business.user.view.UserLoginView;
import com.normetix.business.user.view.onekeylogin.NormetixOneKeyLoginUITool;
import com.normetix.common.RxBus;
import com.normetix.common.utils.IdCardUtil;
import com.normetix.common.utils.UIUtil;
import com.normetix.common.view.splitedittext.ContentSplitEditText;

import java.util.HashMap;

import javax.inject.Inject;

public class LoginWithIdCardActivity extends BaseActivity<ActivityLoginWithIdCardBinding> implements UserLoginView {

    @Inject
    UserInfoModel globalUserInfo;
    @Inject
    LoginPresenter loginPresenter;

    // id of the user whose password was judged too weak; 0 when there is none
    private int lowerSafetyUserId = 0;
    /**
     * Filled from the "phone" entry of the one_key_modify_user_password event and sent on as
     * extra_data; it becomes null if that map has no such key.
     */
    private String lowerSafetyUserPhone = "";

    @InjectComponent("UserComponent")
    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        // Without this registration none of the @Subscribe handlers below would be called; it is
        // paired with the unregister in onDestroy.
        RxBus.getDefault().register(this);

        setTitle(getString(R.string.title_id_number_login));
        // The button starts disabled, and only the identity field's afterTextChanged enables it,
        // once the number has 18 characters and passes IdCardUtil.
        loginButtonEnable(false);

        viewBinding.txtResetPassword.setOnClickListener(view -> {
            resetPasswordAction();
        });

        viewBinding.btnLogin.setOnClickListener(view -> {
            loginAction();
        });

        viewBinding.txtAuthCodeLogin.setOnClickListener(view -> {
            jumpToAuthCodeLogin();
        });

        configEditTextListener();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_with_id_card;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        RxBus.getDefault().unregister(this);
    }

    /**
     * The split field can show spaces between groups of characters, so they are removed here. The
     * same space-free value is used for the length check, the login call and the reports sent to
     * UserInfoTool.
     */
    private String getInputIdentityNumber() {
        return viewBinding.edtIdentityNumber.getText()
                .toString()
                .replace(" ", "");
    }

    private void resetPasswordAction() {
        HashMap<String, Object> params = new HashMap<>();
        // The input_phone route gets an empty extra_id from this page.
        params.put("extra_id", "");
        LPRouter.go(this, "input_phone", params);
    }

    private void jumpToAuthCodeLogin() {
        LPRouter.go(this, "login_with_auth_code");
        // Finishing means back navigation from the auth-code login does not return to this page.
        finish();
    }

    /**
     * Only the password is checked here: empty shows the hint text, and fewer than 6 characters
     * shows the minimum-length message with 6 filled in. The identity number is not checked again,
     * so the button's enabled state is its only guard.
     */
    private void loginAction() {
        String password = viewBinding.edtPassword.getText()
                .toString();

        if (TextUtils.isEmpty(password)) {
            showErrorMessge(getString(R.string.hint_login_password));
        } else if (password.length() < 6) {
            showErrorMessge(getString(R.string.toast_pwd_less_than, 6));
        } else {
            // The keyboard is hidden and focus cleared before the progress text is shown and the
            // request is sent.
            UIUtil.hideSoftInputFromWindow(viewBinding.edtPassword);
            getWindow().getDecorView().clearFocus();

            showProgressText(getResources().getString(R.string.dialog_login_loading), false);
            loginPresenter.loginWithDentityNumber(getInputIdentityNumber(), password);
        }
    }


    @Override
    public void loginSuccess(int senderId) {
        // Cleared on success so later one-key events do not act on an older weak-password user id.
        lowerSafetyUserId = 0;
        dismissProgressText();
        showHUD(getString(R.string.toast_login_successful), 1);
        UserInfoTool.getDefault()
                .loginSuccessBroadcast(this, senderId, "", "身份证密码", "身份证登录", getInputIdentityNumber());
    }

    @Override
    public void userLowerSafetyLevel(int senderId) {
        lowerSafetyUserId = senderId;
        // The password field is emptied, and verifyForNewPwd starts the flow whose results come
        // back through the RxBus handlers at the end of the class.
        viewBinding.edtPassword.setText("");
        dismissProgressText();
        NormetixOneKeyLoginUITool.getDefault().verifyForNewPwd();
    }

    @Override
    public void userDuringAccountRelease(int senderId) {
        dismissProgressText();
        UserInfoTool.getDefault().userDuringAccountReleaseDialog(this, senderId, "", "身份证密码", "身份证登录", getInputIdentityNumber());
    }

    @Override
    public void loginFailed(String msg, int senderId) {
        // Reset so a failed attempt does not keep an id from an earlier weak-password result.
        lowerSafetyUserId = 0;
        dismissProgressText();
        showErrorMessge(msg);
        UserInfoTool.getDefault().loginFailed(getInputIdentityNumber(), "身份证登录", senderId, msg);
        // This is called after every failure with the sender id, and UserInfoTool decides whether
        // a dialog is shown.
        UserInfoTool.getDefault().showAccountReleasedDialog(this, senderId);
    }

    /**
     * The error is shown with VISIBLE, while hideErrorMessage uses INVISIBLE, so the message keeps
     * its space in the layout and nearby views do not move.
     */
    private void showErrorMessge(String message) {
        viewBinding.txtErrorMsg.setText(message);
        viewBinding.txtErrorMsg.setVisibility(View.VISIBLE);
    }

    private void hideErrorMessage() {
        viewBinding.txtErrorMsg.setVisibility(View.INVISIBLE);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void loginButtonEnable(Boolean enable) {
        viewBinding.btnLogin.setEnabled(enable);
        if (enable) {
            viewBinding.btnLogin.setBackground(getResources().getDrawable(R.drawable.normetix_btn_primary_color_bg_8r));
        } else {
            viewBinding.btnLogin.setBackground(getResources().getDrawable(R.drawable.normetix_btn_disable_normal_8r));
        }
    }

    private void configEditTextListener() {
        viewBinding.edtIdentityNumber.setOnTextChangeListener(new ContentSplitEditText.OnTextChangeListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit to the number clears the error shown before.
                hideErrorMessage();

                String identityNmber = getInputIdentityNumber();
                // A number that is still short only disables the button, so partial typing never
                // shows an error. For example, 17 characters after removing spaces stops here.
                if (identityNmber.length() < 18) {
                    loginButtonEnable(false);
                    return;
                }

                // A non-empty result from IdCardUtil.errorMessage means the number is rejected;
                // the page shows its own general wrong-ID text, not that result.
                if (!TextUtils.isEmpty(IdCardUtil.errorMessage(identityNmber))) {
                    showErrorMessge(getString(R.string.toast_wrong_id_card));
                    loginButtonEnable(false);
                } else {
                    hideErrorMessage();
                    loginButtonEnable(true);
                    // With a valid number, the keyboard moves straight to the password field.
                    UIUtil.showSoftInputFromWindow(viewBinding.edtPassword);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
        });

        viewBinding.edtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                hideErrorMessage();
            }
        });
    }

    @Subscribe(
            tags = {
                    @Tag("one_key_modify_user_password")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void onOneKeyModifyUserPwd(HashMap<String, String> params) {
        // A null map is ignored. Otherwise the phone and verifyToken from the event are sent on
        // together with the stored weak-password user id.
        if (null != params) {
            lowerSafetyUserPhone = params.get("phone");
            String verifyToken = params.get("verifyToken");
            HashMap<String, Object> intentParam = new HashMap<>();
            intentParam.put("extra_data", lowerSafetyUserPhone);
            intentParam.put("extra_id", lowerSafetyUserId);
            intentParam.put("extra_intent", verifyToken);
            LPRouter.go(this, "one_key_modify_user_pwd", intentParam);
        }
    }

    @Subscribe(
            tags = {
                    @Tag("one_key_modify_to_update_pwd")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void oneKeyModifyToUpdatePwd(String loginType) {
        // loginType is only checked for being non-empty, never compared. User info is then loaded
        // for lowerSafetyUserId, which is 0 if no weak-password result has come in.
        if (!TextUtils.isEmpty(loginType)) {
            showProgressText(getString(R.string.txt_loading), false);
            UserInfoTool.getDefault().loadUserBaseInfo(lowerSafetyUserId);
        }
    }

    @Subscribe(
            tags = {
                    @Tag("one_key_verify_when_in_idcard_page")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void oneKeyVerifyWhenInIDCardPage(UserInfoModel userInfo) {
        // The progress text is dismissed even when userInfo is null, so the loading shown by
        // oneKeyModifyToUpdatePwd does not stay on screen.
        dismissProgressText();
        if (null != userInfo) {
            HashMap<String, Object> intentParam = new HashMap<>();
            intentParam.put("extra_data", userInfo.getLoginPhone());
            intentParam.put("extra_id", lowerSafetyUserId);
            LPRouter.go(this, "update_password_with_code", intentParam);
        }
    }

    @Subscribe(
            tags = {
                    @Tag("one_key_init_failed")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void onlyShowCodeVerifyEntrance(String type) {
        dismissProgressText();
        if (!TextUtils.isEmpty(type)) {
            // With a stored weak-password id, the user confirms in a dialog before the user info
            // is loaded; without one, it is loaded at once. Both paths pass a non-empty string, so
            // the check in oneKeyModifyToUpdatePwd lets them through.
            if (lowerSafetyUserId > 0) {
                CodeVerifyExtranceDialog.getDefault()
                        .showWithValue(this,
                                getString(R.string.label_pwd_lower_modify),
                                getString(R.string.dialog_verify_for_new_pwd_tips),
                                new CodeVerifyExtranceDialog.OnVerifyItemButtonClickListener() {
                                    @Override
                                    public void onConfirmClick() {
                                        oneKeyModifyToUpdatePwd("one_key_modify_to_update_pwd");
                                    }
                                });
            } else {
                oneKeyModifyToUpdatePwd("one_key_modify_to_update_pwd");
            }
        }
    }
}
