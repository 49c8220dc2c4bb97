/*
 * The carrier's one-key login (the number of the SIM card, confirmed by the carrier) is a vendor
 * service that can't be had here. This plain stand-in plays the carrier's part: it reads the
 * device's own number (TelephonyManager's line-1 number) and hands out a token for it, which the
 * server exchanges for the number (OneKeyLoginPresenter) and then decides what the account may do.
 * A device without a readable number has no one-key login: the screens take their own ways (the
 * login entry screen, or phone verification by SMS code).
 */
package com.normetix.business.user.view.onekeylogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.normetix.base.application.NormetixApp;
import com.normetix.base.injection.BaseModule;
import com.normetix.base.model.UserInfoModel;
import com.normetix.business.R;
import com.normetix.business.user.injection.DaggerUserComponent;
import com.normetix.business.user.presenter.OneKeyLoginPresenter;
import com.normetix.business.user.tool.OneKeyAuthView;
import com.normetix.business.user.tool.UserInfoTool;
import com.normetix.business.user.view.login.LoginEntryActivity;
import com.normetix.common.RxBus;
import com.normetix.common.utils.StringUtil;
import com.normetix.common.view.NormetixSimpleDialog;

import java.util.HashMap;

import javax.inject.Inject;

public class NormetixOneKeyLoginUITool implements OneKeyAuthView {
    private static NormetixOneKeyLoginUITool tool;

    @Inject
    OneKeyLoginPresenter presenter;
    @Inject
    UserInfoModel userInfoModel;
    /**
     * The token of the verification under way (for a new password it goes on with the number).
     */
    private String token;
    private boolean forLogin;

    public static NormetixOneKeyLoginUITool getDefault() {
        if (tool == null || tool.userInfoModel != NormetixApp.getAppComponent().getUserInfo()) {
            tool = new NormetixOneKeyLoginUITool();
        }
        return tool;
    }

    private NormetixOneKeyLoginUITool() {
        DaggerUserComponent.builder()
                .appComponent(NormetixApp.getAppComponent())
                .baseModule(getBaseModule())
                .build()
                .inject(this);
    }

    /**
     * The carrier's token for the device's number, or null when the device has none.
     */
    private String carrierToken() {
        TelephonyManager telephony = (TelephonyManager) NormetixApp.getAppComponent().getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        String number = null;
        try {
            number = telephony == null ? null : telephony.getLine1Number();
        } catch (SecurityException e) {
            // no permission to read the number: no one-key login
        }
        return TextUtils.isEmpty(number) ? null : "carrier:" + number;
    }

    /**
     * One-key login: the carrier's page offers the device's number; the other ways of logging in
     * are on the login entry screen.
     */
    public void getMobileAndUserId() {
        token = carrierToken();
        Activity activity = NormetixApp.getCurrentActivity();
        if (token == null || activity == null) {
            showLoginEntry();
            return;
        }
        forLogin = true;
        new NormetixSimpleDialog.Builder().setContext(activity)
                .setTitle(activity.getString(R.string.label_one_key_login_title))
                .setMessage(StringUtil.maskPhoneNumber(token.substring("carrier:".length())))
                .setPositiveBtnText(activity.getString(R.string.label_one_key_login))
                .setCancelBtnText(activity.getString(R.string.label_other_login))
                .setOnDialogActionListener(new NormetixSimpleDialog.OnDiaglogActionListener() {
                    @Override
                    public void onConfirm() {
                        // the token goes to the server again with the number, as its proof
                        presenter.getMobile(token, token, false);
                    }

                    @Override
                    public void onCancel() {
                        showLoginEntry();
                    }
                }).show();
    }

    public void zheNyGetMobileAndUserId() {
        getMobileAndUserId();
    }

    private void showLoginEntry() {
        Context context = NormetixApp.getCurrentActivity() != null ? NormetixApp.getCurrentActivity() : NormetixApp.getAppComponent().getApplication();
        Intent intent = new Intent(context, LoginEntryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Weak password at login: the device's number proves the phone before a new password is set
     * (#one_key_modify_user_password with the number and the token).
     */
    public void verifyForNewPwd() {
        if (startVerification()) {
            presenter.verifyMobileForNewPwd(token, token);
        }
    }

    /**
     * Forgotten password: the device's number (#one_key_get_mobile).
     */
    public void getMobile() {
        if (startVerification()) {
            presenter.getMobile(token, token, true);
        }
    }

    /**
     * The token that proves the device's number (#one_key_get_verify_token).
     */
    public void getVerifyToken() {
        if (startVerification()) {
            RxBus.getDefault().post("one_key_get_verify_token", token);
        }
    }

    private boolean startVerification() {
        forLogin = false;
        token = carrierToken();
        if (token == null) {
            RxBus.getDefault().post("one_key_init_failed", "one_key_unavailable");
        }
        return token != null;
    }

    /**
     * The stand-in's page (a dialog) closes itself when its button is tapped.
     */
    public void quitOneKeyLoginView() {
    }

    @Override
    public void verifyMobileSuccess(int userId, String mobile) {
        UserInfoTool.getDefault().announceLogin(NormetixApp.getAppComponent().getApplication(), userId, mobile, "一键登录", "一键登录");
    }

    @Override
    public void userDuringAccountRelease(int userId, String mobile) {
        UserInfoTool.getDefault().userDuringAccountReleaseDialog(NormetixApp.getCurrentActivity(), userId, mobile, "一键登录", "一键登录", "");
    }

    @Override
    public void getMobileSuccess(String mobile) {
        RxBus.getDefault().post("one_key_get_mobile", mobile);
    }

    @Override
    public void verifyMobileForNewPwdSuccess(String mobile, String verifyToken) {
        HashMap<String, String> value = new HashMap<>();
        value.put("phone", mobile);
        value.put("verifyToken", verifyToken);
        RxBus.getDefault().post("one_key_modify_user_password", value);
    }

    /**
     * The server refused the number: a login falls back to the login entry screen, a verification
     * to the SMS code.
     */
    @Override
    public void failed(String message) {
        showToast(message);
        if (forLogin) {
            showLoginEntry();
        } else {
            RxBus.getDefault().post("one_key_init_failed", message);
        }
    }

    @Override
    public BaseModule getBaseModule() {
        Context context = NormetixApp.getCurrentActivity();
        return new BaseModule(context != null ? context : NormetixApp.getAppComponent().getApplication(), this);
    }

    @Override
    public void showProgressText(CharSequence text, boolean cancelable) {
    }

    @Override
    public void dismissProgressText() {
    }

    @Override
    public void showToast(CharSequence text) {
        Toast.makeText(NormetixApp.getAppComponent().getApplication(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLongToast(CharSequence text) {
        Toast.makeText(NormetixApp.getAppComponent().getApplication(), text, Toast.LENGTH_LONG).show();
    }

    @Override
    public void viewFinish() {
    }
}
