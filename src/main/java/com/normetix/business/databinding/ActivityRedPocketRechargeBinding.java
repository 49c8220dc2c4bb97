/*
 * Binds the red-pocket recharge layout: a text view, a RecyclerView, a statement text view and the
 * recharge confirm button. The fields are final and filled once in the constructor, so they keep
 * pointing at the views under this particular root for the binding's whole lifetime.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_red_pocket_recharge.
 */
public class ActivityRedPocketRechargeBinding extends LayoutBinding {
    public final android.widget.TextView txtWechatBind;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final android.widget.TextView txtStatement;
    public final android.widget.Button btnRechargeConfirm;

    public ActivityRedPocketRechargeBinding(DataBindingComponent component, View root) {
        super(component, root);
        txtWechatBind = root.findViewById(R.id.txt_wechat_bind);
        recyclerView = root.findViewById(R.id.recycler_view);
        txtStatement = root.findViewById(R.id.txt_statement);
        btnRechargeConfirm = root.findViewById(R.id.btn_recharge_confirm);
    }
}
