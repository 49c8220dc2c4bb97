/*
 * Lets the signed-in user change their password by entering the old and new values. Each must be
 * at least six characters before a confirm dialog appears, and confirming sends both to the
 * injected presenter. The presenter answers through updateSuccess or updateFailed. Success stores
 * the new password in the cached user info and closes the screen. Two eye icons each toggle
 * whether their field is masked, keeping the current state in the field's tag.
 */
package com.normetix.business.user.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;

import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.base.model.UserInfoManager;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityModifyPasswordResetBinding;
import com.normetix.business.user.presenter.UserPasswordUpdatePresenter;
import com.normetix.common.view.NormetixSimpleDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import javax.inject.Inject;

public class ModifyPasswordResetActivity extends BaseActivity<ActivityModifyPasswordResetBinding> implements ModifyPasswordView {
    @Inject
    UserPasswordUpdatePresenter presenter;
    /**
     * The current user's stored data; updateSuccess writes the new password into it and caches it.
     */
    @Inject
    UserInfoModel userInfoModel;

    @Override
    @InjectComponent("UserComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        setTitle(R.string.label_change_pwd);
        viewBinding.btnConfirm.setOnClickListener(v -> {
            changePassword();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        viewBinding.imgNewPasswordVisible.setOnClickListener(v -> {
            changePasswordVisibleStatus(viewBinding.edtNewPassword, viewBinding.imgNewPasswordVisible);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        viewBinding.imgOldPasswordVisible.setOnClickListener(v -> {
            changePasswordVisibleStatus(viewBinding.edtOldPassword, viewBinding.imgOldPasswordVisible);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_password_reset;
    }

    private void changePassword() {
        // Final so the dialog callback sends exactly the values read when the button was pressed.
        final String oldPasswordValue = viewBinding.edtOldPassword.getText().toString();
        final String newPasswordValue = viewBinding.edtNewPassword.getText().toString();
        // An empty field fails the same six-character rule, so "" or "abc" shows the old-password
        // toast and nothing is sent.
        if (TextUtils.isEmpty(oldPasswordValue) || (!TextUtils.isEmpty(oldPasswordValue) && oldPasswordValue.length() < 6)) {
            showToast(getString(R.string.toast_old_pwd_less_than_6));
            return;
        }
        if (TextUtils.isEmpty(newPasswordValue) || (!TextUtils.isEmpty(newPasswordValue) && newPasswordValue.length() < 6)) {
            showToast(getString(R.string.toast_new_pwd_less_than_6));
            return;
        }
        // The request is only sent after the user confirms; cancelling leaves the form unchanged.
        new NormetixSimpleDialog.Builder()
                .setContext(this)
                .setMessage(getString(R.string.dialog_confirm_to_modify_password))
                .setOnDialogActionListener(new NormetixSimpleDialog.OnDiaglogActionListener() {
                    @Override
                    public void onConfirm() {
                        // The progress text stays up until updateSuccess or updateFailed dismisses
                        // it.
                        showProgressText(getString(R.string.dialog_modify_password_loading), false);
                        presenter.updatePassword(oldPasswordValue, newPasswordValue);
                    }

                    @Override
                    public void onCancel() {
                    }
                })
                .show();
    }

    @Override
    public void updateSuccess() {
        dismissProgressText();
        showHUD(getResources().getString(R.string.hint_update_password_success), 1);
        // The new password is read again from the field, not taken from the value sent, and is
        // cached before the screen closes.
        userInfoModel.setPassword(viewBinding.edtNewPassword.getText().toString());
        UserInfoManager.cacheUserInfo(this, userInfoModel);
        viewFinish();
    }

    @Override
    public void updateFailed(String message) {
        // The progress text is cleared before the error shows, and the form stays filled so the
        // user can retry.
        dismissProgressText();
        showHUD(message, -1);
    }

    /**
     * Toggles one field between masked and plain text and swaps the eye icon to match; does
     * nothing while the field is empty.
     */
    private void changePasswordVisibleStatus(EditText editText, ImageView imgButton) {
        if (TextUtils.isEmpty(editText.getText())) {
            return;
        }
        // The EditText's tag holds whether the password is currently shown
        Boolean isVisible = false;
        if (editText.getTag() != null) {
            // With no tag yet the field counts as masked, so the first tap reveals the text.
            isVisible = (boolean) editText.getTag();
        }
        if (isVisible) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            imgButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_password_invisible));
        } else {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            imgButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_password_visible));
        }
        // Stores the new state for the next tap.
        editText.setTag(!isVisible);
    }
}
