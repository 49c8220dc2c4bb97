/*
 * Offers two choices when a user wants to change phone: switch to another account or go to the
 * phone-change entry screen. Switching asks for confirmation in a dialog. It then broadcasts a
 * logout through RxBus, opens the login route and finishes this screen. Both the row and the text
 * link for updating the phone lead to the same route.
 */
package com.normetix.business.user.view;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.apt.LPRouter;
import com.normetix.base.model.LoginEvent;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityUpdatePhoneGuideBinding;
import com.normetix.common.RxBus;

import javax.inject.Inject;

public class UpdatePhoneGuideActivity extends BaseActivity<ActivityUpdatePhoneGuideBinding> {
    @Inject
    UserInfoModel userInfoModel;

    @Override
    @InjectComponent("UserComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        setTitle("更换指引");
        viewBinding.llayoutChangeAccount.setOnClickListener(view -> {
            changeAccount();
        });
        viewBinding.llayoutUpdatePhone.setOnClickListener(view -> {
            updatePhone();
        });
        viewBinding.txtUpdatePhone.setOnClickListener(view -> {
            updatePhone();
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_phone_guide;
    }

    private void changeAccount() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("切换帐号")
                .setMessage("您确定要退出当前帐号吗")
                .setPositiveButton("确认", (di, i) -> {
                    di.dismiss();
                    //退出当前帐号
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RxBus.getDefault().post("rx_login_state_change", new LoginEvent(2, "退出"));
                        }
                    });
                    LPRouter.go(this, "login");
                    // Closing this screen after routing to login keeps it out of the back stack of
                    // a user who has just logged out.
                    viewFinish();
                })
                .setNegativeButton("取消", (di, i) -> {
                    di.dismiss();
                })
                .create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.normetix_text_color_placeholder));
    }

    private void updatePhone() {
        // No extras are passed; the entry screen reads the current phone from its own injected
        // user model.
        LPRouter.go(this, "update_phone_entry");
    }
}
