/*
 * Phone-and-password login screen. It builds the phone number from the input field, plus a
 * selected country code in the training app type, and keeps the login button disabled until the
 * number passes the format check. It then hands number and password to the injected presenter,
 * which reports back through the UserLoginView callbacks. Country codes and the weak-password
 * recovery steps arrive as RxBus events. The country code model and the weak-password user ID are
 * state shared by the input handlers, the callbacks and those event handlers.
 */
package com.normetix.business.user.view.login;

import android.os.Build;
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
import com.normetix.base.model.AppTypeModel;
import com.normetix.base.model.NormetixCountryCodeModel;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityLoginWithPhonePasswordBinding;
import com.normetix.business.user.presenter.LoginPresenter;
import com.normetix.business.user.tool.UserInfoTool;
import com.normetix.business.user.view.CodeVerifyExtranceDialog;
import com.normetix.business.user.view.UserLoginView;
import com.normetix.business.user.view.onekeylogin.NormetixOneKeyLoginUITool;
import com.normetix.common.RxBus;
import com.normetix.common.utils.StringUtil;
import com.normetix.common.utils.UIUtil;
import com.normetix.common.view.hud.HudManagementTool;
import com.normetix.common.view.splitedittext.ContentSplitEditText;

import java.util.HashMap;
import java.util.Locale;

import javax.inject.Inject;

/**
 * 手机号密码登录
 */
public class LoginWithPhonePasswordActivity extends BaseActivity<ActivityLoginWithPhonePasswordBinding> implements UserLoginView {
    @Inject
    UserInfoModel globalUserInfo;

    @Inject
    LoginPresenter loginPresenter;
    /**
     * Null until a code arrives through the bus event or is set as the default in onCreateSubView;
     * in the training app type, loginAction refuses to log in while it is null.
     */
    private NormetixCountryCodeModel currentSelectedCountryCodeModel;
    /**
     * Set only by userLowerSafetyLevel and reset to 0 by loginSuccess and loginFailed; the
     * password-update routes read it, so they carry 0 unless a weak-password callback came first.
     */
    private int lowerSafetyUserId = 0; // 弱密码用户的ID

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_with_phone_password;
    }

    @InjectComponent("UserComponent")
    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so the @Subscribe handlers below only
        // receive events while the screen exists.
        RxBus.getDefault().register(this);
        setTitle(getString(R.string.label_phone_pwd_login));
        // The button starts disabled; only the phone field listener turns it on, once the number
        // reaches 11 characters and passes isPhoneCorrect.
        loginButtonEnable(false);
        viewBinding.txtResetPassword.setOnClickListener(v -> resetPasswordAction());
        viewBinding.btnLogin.setOnClickListener(v -> loginAction());

        viewBinding.txtAuthCodeLogin.setOnClickListener(v -> {
            jumpToAuthCodeLogin();
        });
        viewBinding.llayoutCountryNumber.setOnClickListener(v -> {
            jumpToCountryNumberPage();
        });
        configEditTextListener();
        if ((AppTypeModel.getAppType().equals(AppTypeModel.TYPE_LPTRAINING))) {
            viewBinding.llayoutCountryNumber.setVisibility(View.VISIBLE);

            // The region part of the locale string picks the default: "zh_CN" splits into
            // ["zh","CN"] and gives "CN", a bare "zh" gives "zh", while "en_US" gives "US" and
            // leaves no code selected.
            String language = "";
            String[] l;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Locale locale = getResources().getConfiguration().getLocales().get(0);
                l = locale.toString().split("_");
            } else {
                Locale locale = getResources().getConfiguration().locale;
                l = locale.toString().split("_");
            }
            if (l.length > 1) {
                language = l[1];
            } else {
                language = l[0];
            }
            if (language.equals("CN") || language.equals("ch") || language.equals("zh")) {
                NormetixCountryCodeModel countryCodeModel = new NormetixCountryCodeModel();
                // The model is stored before its fields are filled, which works because the field
                // and the local name point at the same object; onCountryCodeSelected then updates
                // the views.
                currentSelectedCountryCodeModel = countryCodeModel;
                countryCodeModel.tel = "86";
                countryCodeModel.pinyin = "zg";
                countryCodeModel.en = "China";
                countryCodeModel.name = "中国";
                countryCodeModel.shortName = "CN";
                onCountryCodeSelected(countryCodeModel);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    private void jumpToCountryNumberPage() {
        LPRouter.go(this, "country_code");
    }

    private String getInputPhoneNumber() {
        // Spaces are stripped; in the training app type a code other than 86 is prefixed with "+",
        // so tel "1" and input "123 4567" give "+11234567", while code 86, no code or another app
        // type return the bare digits.
        String inputPhoneNumber = viewBinding.edtPhoneNumber.getText().toString().replace(" ", "");
        if (AppTypeModel.getAppType().equals(AppTypeModel.TYPE_LPTRAINING)) {
            if (currentSelectedCountryCodeModel != null && !currentSelectedCountryCodeModel.tel.equals("86")) {
                inputPhoneNumber = "+" + currentSelectedCountryCodeModel.tel + inputPhoneNumber;
            }
        }
        return inputPhoneNumber;
    }

    private void resetPasswordAction() {
        String inputPhoneNumber = getInputPhoneNumber();
        HashMap<String, Object> routeMap = new HashMap<>();
        // The reset page gets the current number only when it passes isPhoneCorrect, otherwise an
        // empty string.
        routeMap.put("extra_id", isPhoneCorrect(inputPhoneNumber) ? inputPhoneNumber : "");
        LPRouter.go(this, "input_phone", routeMap);
    }

    private void jumpToAuthCodeLogin() {
        LPRouter.go(this, "login_with_auth_code");
        // Finishing replaces this screen with the auth-code one instead of leaving it on the back
        // stack.
        this.finish();
    }

    private void loginAction() {
        // Checks stop at the first failure, in order: country code chosen (training app type
        // only), password non-empty, password at least 6 characters; phone format is left to the
        // listener that enables the button.
        if ((AppTypeModel.getAppType().equals(AppTypeModel.TYPE_LPTRAINING))) {
            if (currentSelectedCountryCodeModel == null) {
                HudManagementTool.getInstance().addElementForInfoView("请选择国家区号");
                return;
            }
        }
        String inputPassword = viewBinding.edtPassword.getText().toString();
        if (TextUtils.isEmpty(inputPassword)) {
            showErrorMessge(getString(R.string.hint_login_password));
            return;
        }
        if (inputPassword.length() < 6) {
            showErrorMessge("密码不能少于6位");
            return;
        }

        // Keyboard and focus are cleared before the blocking progress text; the presenter answers
        // through a UserLoginView callback, and each of the four dismisses it.
        UIUtil.hideSoftInputFromWindow(viewBinding.edtPassword);
        getWindow().getDecorView().clearFocus();
        // 登录
        showProgressText(getResources().getString(R.string.dialog_login_loading), false);
        loginPresenter.login(getInputPhoneNumber(), inputPassword);
    }

    @Override
    public void loginSuccess(int userId) {
        // Clearing the weak-password ID here and in loginFailed keeps an earlier user's ID out of
        // later password-update routes.
        this.lowerSafetyUserId = 0;
        dismissProgressText();
        showHUD(getString(R.string.toast_login_successful), 1);
        // Number and password are read from the fields again, so they reflect the input at the
        // moment the result arrives.
        globalUserInfo.setLoginPhone(this.getInputPhoneNumber());
        globalUserInfo.setPassword(viewBinding.edtPassword.getText().toString());

        UserInfoTool.getDefault().loginSuccessBroadcast(this, userId, getInputPhoneNumber(), "手机号密码", "密码登录", "");
    }

    @Override
    public void userLowerSafetyLevel(int userId) {
        // The ID is kept for the bus handlers below, which pass it to the password-update pages;
        // the password field is cleared and one-key verification starts, and its outcome comes
        // back as one of those events.
        this.lowerSafetyUserId = userId;
        viewBinding.edtPassword.setText("");
        dismissProgressText();
        NormetixOneKeyLoginUITool.getDefault().verifyForNewPwd();
    }

    @Override
    public void userDuringAccountRelease(int userId) {
        dismissProgressText();
        UserInfoTool.getDefault().userDuringAccountReleaseDialog(this, userId, getInputPhoneNumber(), "手机号密码", "密码登录", "");
    }

    @Override
    public void loginFailed(String message, int errorCode) {
        this.lowerSafetyUserId = 0;
        dismissProgressText();
        // 80132: 账号已注销，由对话框提示
        if (errorCode != 80132) {
            showErrorMessge(message);
        }
        // Failure is reported for every code, and showAccountReleasedDialog is also given every
        // code, not only 80132.
        UserInfoTool.getDefault().loginFailed(this.getInputPhoneNumber(), "密码登录", errorCode, message);
        UserInfoTool.getDefault().showAccountReleasedDialog(this, errorCode);
    }

    private void showErrorMessge(String message) {
        viewBinding.txtErrorMsg.setText(message);
        viewBinding.txtErrorMsg.setVisibility(View.VISIBLE);
    }

    private void hideErrorMessage() {
        // INVISIBLE rather than GONE keeps the message's space in the layout, so the views below
        // do not shift.
        viewBinding.txtErrorMsg.setVisibility(View.INVISIBLE);
    }

    private void loginButtonEnable(Boolean enable) {
        // Both the enabled state and the background drawable are switched so the button's look
        // follows its state.
        viewBinding.btnLogin.setEnabled(enable);
        if (enable) {
            viewBinding.btnLogin.setBackground(getResources().getDrawable(R.drawable.normetix_btn_primary_color_bg_8r));
        } else {
            viewBinding.btnLogin.setBackground(getResources().getDrawable(R.drawable.normetix_btn_disable_normal_8r));
        }
    }

    private void configEditTextListener() {
        viewBinding.edtPhoneNumber.setOnTextChangeListener(new ContentSplitEditText.OnTextChangeListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit clears the error first. Under 11 characters the button stays off
                // without an error; the length includes a "+code" prefix, so "+44" plus 8 digits
                // already reaches 11. From 11 on, a failed check shows the format error.
                hideErrorMessage();
                String inputPhoneNumber = getInputPhoneNumber();
                if (inputPhoneNumber.length() < 11) {
                    loginButtonEnable(false);
                } else {
                    if (!isPhoneCorrect(inputPhoneNumber)) {
                        showErrorMessge(getString(R.string.toast_wrong_phone_format));
                        loginButtonEnable(false);
                    } else {
                        hideErrorMessage();
                        loginButtonEnable(true);
                        // A valid number moves the keyboard to the password field.
                        UIUtil.showSoftInputFromWindow(viewBinding.edtPassword);
                    }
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
                // Typing a password only clears the error; it never changes the button state.
                hideErrorMessage();
            }
        });
    }

    /**
     * In the training app type only code 86 gets the StringUtil phone check, and any other code or
     * no code is accepted as is; other app types always use the StringUtil check.
     */
    private boolean isPhoneCorrect(String inputPhoneNumber) {
        if (AppTypeModel.getAppType().equals(AppTypeModel.TYPE_LPTRAINING)) {
            if (currentSelectedCountryCodeModel != null && currentSelectedCountryCodeModel.tel.equals("86")) {
                return StringUtil.isPhoneNumber(inputPhoneNumber);
            } else {
                return true;
            }
        } else {
            return StringUtil.isPhoneNumber(inputPhoneNumber);
        }
    }

    /**
     * Runs on the main thread for bus events and is also called directly for the default code; a
     * null model is ignored and keeps the previous choice.
     */
    @Subscribe(tags = {@Tag("country_code_selected")}, thread = EventThread.MAIN_THREAD)
    public void onCountryCodeSelected(NormetixCountryCodeModel model) {
        if (model != null) {
            currentSelectedCountryCodeModel = model;
            viewBinding.txtPhoneLocation.setTextColor(getResources().getColor(R.color.normetix_text_color_gray));
            viewBinding.txtPhoneLocation.setText(model.name);
            viewBinding.txtCountryShortName.setText(model.shortName);
            viewBinding.txtCountryNumber.setText("+" + model.tel);
        }
    }

    @Subscribe(tags = {@Tag("one_key_modify_user_password")}, thread = EventThread.MAIN_THREAD)
    public void onOneKeyModifyUserPwd(HashMap<String, String> value) {
        if (value != null) {
            HashMap<String, Object> routeValue = new HashMap<>();
            routeValue.put("extra_data", value.get("phone"));
            routeValue.put("extra_id", lowerSafetyUserId);
            routeValue.put("extra_intent", value.get("verifyToken"));
            LPRouter.go(this, "one_key_modify_user_pwd", routeValue);
        }
    }

    @Subscribe(tags = {@Tag("one_key_modify_to_update_pwd")}, thread = EventThread.MAIN_THREAD)
    public void oneKeyModifyToUpdatePwd(String message) {
        // A non-empty message routes to the code-based password update with the typed number and
        // the weak-password ID.
        if (!TextUtils.isEmpty(message)) {
            HashMap<String, Object> routeValue = new HashMap<>();
            routeValue.put("extra_data", getInputPhoneNumber());
            routeValue.put("extra_id", lowerSafetyUserId);
            LPRouter.go(this, "update_password_with_code", routeValue);
        }
    }

    @Subscribe(tags = {@Tag("one_key_init_failed")}, thread = EventThread.MAIN_THREAD)
    public void onlyShowCodeVerifyEntrance(String message) {
        // On a non-empty message the progress text is dismissed and a dialog opens; confirming it
        // takes the same code-based update route as oneKeyModifyToUpdatePwd.
        if (!TextUtils.isEmpty(message)) {
            dismissProgressText();
            CodeVerifyExtranceDialog.getDefault().showWithValue(this, getString(R.string.label_pwd_lower_modify), getString(R.string.dialog_verify_for_new_pwd_tips),
                    new CodeVerifyExtranceDialog.OnVerifyItemButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            HashMap<String, Object> routeValue = new HashMap<>();
                            routeValue.put("extra_data", getInputPhoneNumber());
                            routeValue.put("extra_id", lowerSafetyUserId);
                            LPRouter.go(LoginWithPhonePasswordActivity.this, "update_password_with_code", routeValue);
                        }
                    });
        }
    }

    @Subscribe(tags = {@Tag("reset_pwd_success_and_finish")}, thread = EventThread.MAIN_THREAD)
    public void resetPwdSuccessAndFinish(String message) {
        // Any non-empty message on this tag closes the screen.
        if (!TextUtils.isEmpty(message)) {
            this.finish();
        }
    }
}
