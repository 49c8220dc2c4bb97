/*
 * The fee breakdown of a withdrawal to WeChat before it is sent: the WeChat nickname, the amount,
 * the tax withheld and what arrives; confirm or cancel goes to the listener.
 */
package com.normetix.business.mall.view.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.normetix.business.R;
import com.normetix.business.mall.model.WithdrawDetailViewModel;
import com.normetix.common.utils.StringUtil;
import com.normetix.common.view.NormetixSimpleDialog;

/**
 * Has no state of its own. Each show builds and shows a new Dialog, so the shared instance works
 * for any activity.
 */
public class WithdrawDetailConfirmDialog {
    private static final WithdrawDetailConfirmDialog INSTANCE = new WithdrawDetailConfirmDialog();

    public static WithdrawDetailConfirmDialog getDefault() {
        return INSTANCE;
    }

    public void show(Activity activity, WithdrawDetailViewModel model, NormetixSimpleDialog.OnDiaglogActionListener listener) {
        // Inflated with no parent because the view becomes the dialog's whole content.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_withdraw_detail_confirm, null);
        // The tax shown is withdrawMoney minus actualMoney. For example, 100.00 requested with
        // 80.00 arriving shows a tax of 20.00. All three amounts are shown with two decimals and
        // the rmb label.
        String rmb = activity.getString(R.string.label_rmb);
        ((TextView) view.findViewById(R.id.txt_wechat_nickname)).setText(model.wechatNickname);
        ((TextView) view.findViewById(R.id.txt_withdraw_money)).setText(activity.getString(R.string.label_withdraw_money)
                + "：" + StringUtil.doubleToStringPointSaveTwo(model.withdrawMoney) + rmb);
        ((TextView) view.findViewById(R.id.txt_withdraw_tax)).setText(activity.getString(R.string.label_withdraw_tax)
                + "：" + StringUtil.doubleToStringPointSaveTwo(model.withdrawMoney - model.actualMoney) + rmb);
        ((TextView) view.findViewById(R.id.txt_actual_money)).setText(activity.getString(R.string.label_withdraw_receive)
                + "：" + StringUtil.doubleToStringPointSaveTwo(model.actualMoney) + rmb);
        Dialog dialog = new Dialog(activity, R.style.NormetixCommonDialog);
        dialog.setContentView(view);
        // The dialog is dismissed before the listener runs, so a listener that opens another
        // dialog or finishes the activity does not leave this one open.
        view.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onConfirm();
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onCancel();
        });
        // A plain Dialog can also be cancelled with the back key, and then neither listener method
        // is called.
        dialog.show();
    }
}
