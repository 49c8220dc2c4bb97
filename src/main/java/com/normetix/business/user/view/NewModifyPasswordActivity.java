/*
 * Lets a signed-in user change the login password by typing the old and the new one, and offers
 * other routes when the old one is forgotten. Text watchers on both fields call loginButtonEnable,
 * which enables the confirm button only while both lengths lie in 6..20. The button hands both
 * strings to the injected presenter, which answers through updateSuccess or updateFailed. RxBus
 * subscribers are registered in onCreateSubView and unregistered in onDestroy. They react to
 * tagged events by opening the "update_password_with_phone" or "update_password_with_code" routes,
 * or by closing the screen.
 */
package com.normetix.business.user.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.annotation.Nullable;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.apt.LPRouter;
import com.normetix.base.model.UserInfoManager;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityNewModifyPasswordBinding;
import com.normetix.business.user.presenter.UserPasswordUpdatePresenter;
import com.normetix.business.user.view.onekeylogin.NormetixOneKeyLoginUITool;
import com.normetix.common.RxBus;
import com.normetix.common.utils.UIUtil;

import java.util.HashMap;

import javax.inject.Inject;

public class NewModifyPasswordActivity extends BaseActivity<ActivityNewModifyPasswordBinding> implements ModifyPasswordView {
    /**
     * Inclusive length bounds shared by the watchers and loginButtonEnable. A 5-character entry
     * keeps the button off, 6 through 20 allow it, and 21 turns it off again.
     */
    private static int PASSWORD_LENGTH_MIN = 6;
    private static int PASSWORD_LENGTH_MAX = 20;

    @Inject
    UserPasswordUpdatePresenter presenter;
    @Inject
    UserInfoModel userInfoModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_modify_password;
    }

    @InjectComponent("UserComponent")
    @Override
    protected void onCreateSubView(@Nullable Bundle savedInstanceState) {
        // Registration must come before any tagged event is expected, because the @Subscribe
        // methods below only receive events while this object is registered.
        RxBus.getDefault().register(this);

        setTitle(getString(R.string.label_login_pwd));
        initListener();
        // Sets the button state once for the starting field contents, since the watchers only run
        // on later edits.
        loginButtonEnable();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateSubView, so the bus no longer calls back into
        // this screen once it is destroyed.
        RxBus.getDefault().unregister(this);

    }

    private void initListener() {
        viewBinding.btnConfirm.setOnClickListener(v -> {
            String oldPassword = viewBinding.edtOldPassword.getText().toString();
            String newPassword = viewBinding.edtNewPassword.getText().toString();
            // The progress text stays up until updateSuccess, updateFailed or one of the bus
            // handlers dismisses it.
            showProgressText(getString(R.string.toast_updating_password), false);
            presenter.updatePassword(oldPassword, newPassword);
        });

        viewBinding.txtForgetPassword.setOnClickListener(view -> {
            // This click shows no progress and opens no screen itself. Any follow-up on this
            // screen comes only through the bus handlers below.
            NormetixOneKeyLoginUITool.getDefault().getMobile();
        });

        viewBinding.imageCoverOld.setOnClickListener(view -> {
            // The test matches only the exact value set by the else branch. Any other type,
            // including the hidden text-password value, counts as hidden, so the next tap reveals
            // the text.
            if (viewBinding.edtOldPassword.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                viewBinding.edtOldPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                viewBinding.imageCoverOld.setImageResource(R.drawable.icon_login_make_invisible);
            } else {
                viewBinding.edtOldPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                viewBinding.imageCoverOld.setImageResource(R.drawable.icon_login_make_visible);
            }
            // Moves the caret to the end after the type change. Empty text is skipped.
            if (viewBinding.edtOldPassword.getText().toString().length() > 0) {
                viewBinding.edtOldPassword.setSelection(viewBinding.edtOldPassword.getText().length());
            }
        });

        viewBinding.imageCoverNew.setOnClickListener(view -> {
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

        viewBinding.edtOldPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                viewBinding.tilOldPassword.setErrorEnabled(false);
                // Entries under the minimum only refresh the button. Longer ones also call
                // UIUtil.showSoftInputFromWindow on this field, and both paths end in
                // loginButtonEnable.
                if (viewBinding.edtOldPassword.getText().toString().length() < PASSWORD_LENGTH_MIN) {
                    loginButtonEnable();
                    return;
                }
                viewBinding.tilOldPassword.setErrorEnabled(false);
                UIUtil.showSoftInputFromWindow(viewBinding.edtOldPassword);
                loginButtonEnable();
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
        int oldPassword = viewBinding.edtOldPassword.getText().length();
        int newPassword = viewBinding.edtNewPassword.getText().length();
        // Both fields must pass the bounds. For example, old 8 and new 4 leaves the button
        // disabled, while old 8 and new 12 enables it and switches it to the content colour.
        boolean isEnable = oldPassword >= PASSWORD_LENGTH_MIN &&
                oldPassword <= PASSWORD_LENGTH_MAX &&
                newPassword >= PASSWORD_LENGTH_MIN &&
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
        showHUD(getResources().getString(R.string.hint_update_password_success), 1);
        // Reads the new password before viewFinish, then stores it in the user model and caches
        // that model through UserInfoManager.
        userInfoModel.setPassword(viewBinding.edtNewPassword.getText().toString());
        UserInfoManager.cacheUserInfo(this, userInfoModel);
        viewFinish();
    }

    @Override
    public void updateFailed(String msg) {
        dismissProgressText();
        showHUD(msg, -1);
    }

    @Subscribe(tags = {
            @Tag("one_key_get_mobile")
    }, thread = EventThread.MAIN_THREAD)
    public void oneKeyGetMobileSuccess(String data) {
        dismissProgressText();
        HashMap<String, Object> extra = new HashMap<>();
        // These keys match the @Extra names bound by OneKeyModifyUserPwdActivity, which receives
        // the data string as the phone and the user id as the id.
        extra.put("extra_data", data);
        extra.put("extra_id", userInfoModel.getUserId());
        LPRouter.go(this, "update_password_with_phone", extra);
    }

    @Subscribe(tags = {
            @Tag("update_user_new_password_success")
    }, thread = EventThread.MAIN_THREAD)
    public void updateUserPasswordSuccess(String data) {
        // An empty or null payload is ignored, leaving any progress text and the screen unchanged.
        if (!TextUtils.isEmpty(data)) {
            dismissProgressText();
            showHUD(getString(R.string.toast_set_new_password_success), 1);
            // Closes the screen 1500 ms after the success HUD by posting to the root layout.
            viewBinding.llayoutRoot.postDelayed(() -> {
                viewFinish();
            }, 1500);
        }
    }

    @Subscribe(tags = {
            @Tag("one_key_init_failed")
    }, thread = EventThread.MAIN_THREAD)
    public void onlyShowCodeVerifyEntrance(String data) {
        if (!TextUtils.isEmpty(data)) {
            dismissProgressText();
            // An empty payload shows nothing. Otherwise the dialog's confirm button opens the
            // code-based update route with no extras.
            CodeVerifyExtranceDialog.getDefault().show(this, new CodeVerifyExtranceDialog.OnVerifyItemButtonClickListener() {
                @Override
                public void onConfirmClick() {
                    LPRouter.go(NewModifyPasswordActivity.this, "update_password_with_code");
                }
            });
        }
    }
}
