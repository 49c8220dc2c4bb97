/*
 * Binds a wallet page: a root row, balance, error-tips, rate and bean-exchange labels, and
 * withdraw and transactions buttons, seven views fetched once from the given root.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_my_wallet.
 */
public class ActivityMyWalletBinding extends LayoutBinding {
    /**
     * Despite its name, a LinearLayout looked up by id inside root rather than the root view
     * passed in; findViewById returns root itself only if root carries this id.
     */
    public final android.widget.LinearLayout llayoutRoot;
    public final android.widget.TextView txtBalance;
    public final android.widget.TextView txtErrorTips;
    public final android.widget.TextView txtRate;
    public final android.widget.TextView txtBeanExchange;
    public final android.widget.Button btnWithdraw;
    public final android.widget.Button btnTransactions;

    public ActivityMyWalletBinding(DataBindingComponent component, View root) {
        super(component, root);
        llayoutRoot = root.findViewById(R.id.llayout_root);
        txtBalance = root.findViewById(R.id.txt_balance);
        txtErrorTips = root.findViewById(R.id.txt_error_tips);
        txtRate = root.findViewById(R.id.txt_rate);
        txtBeanExchange = root.findViewById(R.id.txt_bean_exchange);
        btnWithdraw = root.findViewById(R.id.btn_withdraw);
        btnTransactions = root.findViewById(R.id.btn_transactions);
    }
}
