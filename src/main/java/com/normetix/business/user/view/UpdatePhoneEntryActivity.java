/*
 * Shows the logged-in phone number from the injected user model and starts the phone-change flow
 * once the user confirms a warning dialog. The dialog explains that the change also updates the
 * phone stored in the declaration form. Confirming routes to "send_verification_code" and closes
 * this screen; cancelling only dismisses the dialog.
 */
package com.normetix.business.user.view;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.apt.LPRouter;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityUpdatePhoneEntryBinding;

import java.util.HashMap;

import javax.inject.Inject;

public class UpdatePhoneEntryActivity extends BaseActivity<ActivityUpdatePhoneEntryBinding> {
    @Inject
    UserInfoModel userInfoModel;

    @Override
    @InjectComponent("UserComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        setTitle("更换手机号");
        viewBinding.txtPhoneNumber.setText(userInfoModel.getLoginPhone());
        viewBinding.btnConfirm.setOnClickListener(v -> {
            confirmChange();
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_phone_entry;
    }

    private void confirmChange() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("更换手机号将同步修改您在职业农民申报表当中的手机号与登录手机号，是否继续？")
                .setPositiveButton("继续", (di, i) -> {
                    di.dismiss();
                    HashMap<String, Object> map = new HashMap<>();
                    // Passes extra_type 0 to the verification-code route.
                    map.put("extra_type", 0);
                    LPRouter.go(this, "send_verification_code", map);
                    // Finishing after routing keeps the back button from returning to this entry
                    // screen.
                    viewFinish();
                })
                .setNegativeButton("取消", (di, i) -> {
                    di.dismiss();
                })
                .create();
        dialog.show();
        // getButton is called only after show, because the dialog's buttons exist only once it has
        // been shown.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.normetix_text_color_placeholder));
    }
}
