/*
 * Resolves six views of the red-pocket exchange confirmation layout, four text views and a cancel
 * and confirm button pair, from the given root view so the screen can fill in details and react to
 * either choice.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_red_pocket_exchange_confirm.
 */
public class ActivityRedPocketExchangeConfirmBinding extends LayoutBinding {
    public final android.widget.TextView txtPrice;
    public final android.widget.TextView txtBean;
    public final android.widget.TextView txtTips2;
    public final android.widget.TextView txtName;
    public final android.widget.Button btnCancel;
    public final android.widget.Button btnConfirm;

    /**
     * Each lookup searches the hierarchy under root, and an id absent from the inflated layout
     * leaves its field null.
     */
    public ActivityRedPocketExchangeConfirmBinding(DataBindingComponent component, View root) {
        super(component, root);
        txtPrice = root.findViewById(R.id.txt_price);
        txtBean = root.findViewById(R.id.txt_bean);
        txtTips2 = root.findViewById(R.id.txt_tips2);
        txtName = root.findViewById(R.id.txt_name);
        btnCancel = root.findViewById(R.id.btn_cancel);
        btnConfirm = root.findViewById(R.id.btn_confirm);
    }
}
