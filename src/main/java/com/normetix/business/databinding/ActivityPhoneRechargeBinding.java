/*
 * Keeps the phone TextView, a RecyclerView and the recharge-confirm button of the
 * activity_phone_recharge layout, each found by id under the root when the binding is created and
 * held in final fields.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_phone_recharge.
 */
public class ActivityPhoneRechargeBinding extends LayoutBinding {
    public final android.widget.TextView txtPhone;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final android.widget.Button btnRechargeConfirm;

    public ActivityPhoneRechargeBinding(DataBindingComponent component, View root) {
        super(component, root);
        txtPhone = root.findViewById(R.id.txt_phone);
        recyclerView = root.findViewById(R.id.recycler_view);
        btnRechargeConfirm = root.findViewById(R.id.btn_recharge_confirm);
    }
}
