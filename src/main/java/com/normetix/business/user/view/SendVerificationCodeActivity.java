/*
 * Collects a phone number and uses the routed sendAuthCodeType to decide which checks run before
 * moving on to code verification or password reset. Type 0 first rejects the user's current login
 * phone and then looks up farmer declaration data; every other type asks UserRegisterPresenter
 * whether the phone already has an account. Both presenter answers arrive through the generic
 * checkLoginPhoneResult, which dispatches on the class of the result. RxBus events from later
 * screens either finish this one or, after an ID card confirmation, resume the flow, so the bus
 * registration must last from onCreateSubView until onDestroy.
 */
package com.normetix.business.user.view;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.apt.LPRouter;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivitySendVerificationCodeBinding;
import com.normetix.business.user.model.FarmerDeclareBriefInfoViewModel;
import com.normetix.business.user.model.UserLoginPhoneCheckViewModel;
import com.normetix.business.user.presenter.UserRegisterPresenter;
import com.normetix.common.RxBus;
import com.normetix.common.utils.EditTextPhoneSplitWatcher;
import com.normetix.common.utils.StringUtil;

import java.util.HashMap;

import javax.inject.Inject;

public class SendVerificationCodeActivity extends BaseActivity<ActivitySendVerificationCodeBinding>
        implements UserSetPasswordView {
    @Inject
    UserRegisterPresenter registerPresenter;
    @Inject
    UserInfoModel userInfoModel;

    /**
     * Chooses the title, button text, checks and next route: 0 to 3 are handled, and any other
     * value still runs the account check, but nothing follows from its result.
     */
    @Extra("extra_type")
    public int sendAuthCodeType;

    @Override
    @InjectComponent("UserComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        // Called before the switch so that the routed extra is bound by the time sendAuthCodeType
        // is read.
        RouterConfig.bindLPRouter(this);
        // Paired with the unregister in onDestroy, so the subscribers below stop receiving events
        // once the screen is gone.
        RxBus.getDefault().register(this);
        switch (sendAuthCodeType) {
            case 1:
                setTitle(getString(R.string.label_phone_register));
                break;
            case 2:
                setTitle(getString(R.string.label_phone_verify));
                break;
            case 0:
                setTitle(getString(R.string.label_phone_verify));
                // Only type 0 relabels the send button.
                viewBinding.btnSendCode.setText(getString(R.string.label_verify));
                break;
            case 3:
                setTitle(getString(R.string.title_reset_password));
                break;
            default:
                break;
        }
        viewBinding.btnSendCode.setOnClickListener(view -> sendVerifyCode());
        viewBinding.edtPhoneNumber
                .addTextChangedListener(new EditTextPhoneSplitWatcher(viewBinding.edtPhoneNumber));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_send_verification_code;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    private void sendVerifyCode() {
        String inputPhoneNumber = getInputPhoneNumber();
        if (!StringUtil.isPhoneNumber(inputPhoneNumber)) {
            showToast(getString(R.string.toast_wrong_phone_format));
            return;
        }
        // For type 0, the new number must differ from the account's current login phone; the input
        // is compared after stripping, so "123 4567 8901" matches a stored "12345678901".
        if (sendAuthCodeType == 0) {
            if (inputPhoneNumber.equals(userInfoModel.getLoginPhone())) {
                showToast(getString(R.string.toast_same_phone));
                return;
            }
        }
        // Type 0 goes through the declaration lookup; all other types, including unknown ones,
        // check whether an account exists for the phone.
        if (sendAuthCodeType == 0) {
            checkFarmerDeclareInfo();
        } else {
            checkPhoneNumber();
        }
    }

    private void showVerifyCodeView(String phoneNumber) {
        // Type 3 routes to password reset with only the phone; every other type passes both the
        // phone and the current type to the "verify_auth_code" route.
        if (sendAuthCodeType == 3) {
            // 用户设置密码
            HashMap<String, Object> map = new HashMap<>();
            map.put("extra_id", phoneNumber);
            LPRouter.go(this, "reset_passowrd", map);
        } else {
            HashMap<String, Object> map = new HashMap<>();
            map.put("extra_id", phoneNumber);
            map.put("extra_type", sendAuthCodeType);
            LPRouter.go(this, "verify_auth_code", map);
        }
    }

    /**
     * 检查手机号是否存在
     */
    private void checkPhoneNumber() {
        registerPresenter.checkUserLoginPhoneExist(getInputPhoneNumber());
    }

    /**
     * 获取输入的手机号
     */
    private String getInputPhoneNumber() {
        // Strips the spaces the field may hold, so "123 4567 8901" becomes "12345678901"; every
        // check and route uses this stripped form.
        return viewBinding.edtPhoneNumber.getText().toString().replace(" ", "");
    }

    @Subscribe(tags = @Tag("user_update_login_phone"), thread = EventThread.MAIN_THREAD)
    public void updatePhoneResult(Boolean success) {
        // Only a true result closes the screen; false leaves it open so the user can try again.
        if (success) {
            finish();
        }
    }

    @Subscribe(tags = @Tag("user_set_password"), thread = EventThread.MAIN_THREAD)
    public void userSetPasswordResult(Boolean success) {
        if (success) {
            finish();
        }
    }

    @Subscribe(tags = @Tag("user_comfirm_id_card"), thread = EventThread.MAIN_THREAD)
    public void userComfirmIdCardResult(Integer resultCode) {
        // Result codes -1 and 1 continue to verification with the current input; any other code
        // leaves the user on this screen.
        if (resultCode == -1 || resultCode == 1) {
            showVerifyCodeView(getInputPhoneNumber());
        }
    }

    @Override
    public <T> void checkLoginPhoneResult(T result) {
        // One callback serves both presenter checks, so the runtime type of the result picks the
        // handler; a result of any other type is ignored.
        if (result instanceof UserLoginPhoneCheckViewModel) {
            checkLoginPhoneResult((UserLoginPhoneCheckViewModel) result);
        } else if (result instanceof FarmerDeclareBriefInfoViewModel) {
            checkFarmerDeclareInfoResult((FarmerDeclareBriefInfoViewModel) result);
        }
    }

    /**
     * UserLoginPhoneCheckViewModel类型的手机号校验方法
     */
    private void checkLoginPhoneResult(UserLoginPhoneCheckViewModel result) {
        switch (sendAuthCodeType) {
            case 1:
                // Registration needs an unused number, so an existing account stops the flow here
                // with a toast.
                if (result.isExist) {
                    // 账户已存在
                    showToast(getString(R.string.toast_phone_registered));
                } else {
                    showVerifyCodeView(getInputPhoneNumber());
                }
                break;
            case 2:
            case 3:
                // Verify and reset need an existing account; when one exists, the flow goes on
                // with the entered phone.
                if (result.isExist) {
                    // 账户已存在
                    showVerifyCodeView(getInputPhoneNumber());
                } else {
                    // With no account, the user is offered registration; the message shows the
                    // field text as typed, spaces included.
                    AlertDialog dialog = new AlertDialog.Builder(this)
                            .setTitle(getString(R.string.title_register_act_register))
                            .setMessage(getString(R.string.title_login_account_name)
                                    + viewBinding.edtPhoneNumber.getText().toString()
                                    + getString(R.string.dialog_register_or_not))
                            .setPositiveButton(getString(R.string.label_yes), (di, i) -> {
                                di.dismiss();
                                // Switching to type 1 makes showVerifyCodeView pass 1 instead of
                                // 2, and for an original type 3 it takes the verify route instead
                                // of password reset; this screen then closes behind it.
                                sendAuthCodeType = 1;
                                showVerifyCodeView(getInputPhoneNumber());
                                finish();
                            })
                            .setNegativeButton(getString(R.string.label_no), (di, i) -> {
                                di.dismiss();
                            }).create();
                    dialog.show();
                    // The buttons are recoloured only after show(), because AlertDialog creates
                    // its buttons when the dialog is shown.
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.normetix_text_color_placeholder));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void checkLoginPhoneError(String errorMessage) {
        showToast(errorMessage);
    }

    @Override
    public void registerSuccess() {

    }

    @Override
    public void registerFailed(String errorMessage) {

    }

    private void checkFarmerDeclareInfo() {
        registerPresenter.checkDeclarePhone(getInputPhoneNumber());
    }

    private void checkFarmerDeclareInfoResult(FarmerDeclareBriefInfoViewModel result) {
        // With no ID card on the declaration record there is nothing to confirm, so the flow goes
        // straight to verification; otherwise the card number and name go to the confirmation
        // route, and a later result on the "user_comfirm_id_card" tag resumes the flow.
        if (TextUtils.isEmpty(result.idCardNumber)) {
            showVerifyCodeView(getInputPhoneNumber());
        } else {
            HashMap<String, Object> extras = new HashMap<>();
            extras.put("extra_id", result.idCardNumber);
            extras.put("extra_data", result.userName);
            LPRouter.go(this, "comfirm_id_card", extras);
        }
    }
}
