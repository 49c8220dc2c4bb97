/*
 * Holds four views of activity_withdraw_result: txtWechatId, the withdraw price and received money
 * texts, and an OK button. Each is found by id in the given root when the binding is built and is
 * never reassigned.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_withdraw_result.
 */
public class ActivityWithdrawResultBinding extends LayoutBinding {
    public final android.widget.TextView txtWechatId;
    public final android.widget.TextView txtWithdrawPrice;
    public final android.widget.TextView txtReceiveMoney;
    public final android.widget.Button btnOk;

    public ActivityWithdrawResultBinding(DataBindingComponent component, View root) {
        super(component, root);
        txtWechatId = root.findViewById(R.id.txt_wechat_id);
        txtWithdrawPrice = root.findViewById(R.id.txt_withdraw_price);
        txtReceiveMoney = root.findViewById(R.id.txt_receive_money);
        btnOk = root.findViewById(R.id.btn_ok);
    }
}
