/*
 * Binds the activity_phone_recharge_confirm layout: a cancel image, price, phone and bean
 * TextViews, a confirm button and a cancel TextView, all looked up by id from the root once.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_phone_recharge_confirm.
 */
public class ActivityPhoneRechargeConfirmBinding extends LayoutBinding {
    public final android.widget.ImageView imageCancel;
    public final android.widget.TextView txtPrice;
    public final android.widget.TextView txtPhone;
    public final android.widget.TextView txtBean;
    public final android.widget.Button btnConfirm;
    public final android.widget.TextView txtCancel;

    public ActivityPhoneRechargeConfirmBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Two separate ids, image_cancel and txt_cancel, are bound to distinct fields, so a click
        // listener set on one view does not cover the other.
        imageCancel = root.findViewById(R.id.image_cancel);
        txtPrice = root.findViewById(R.id.txt_price);
        txtPhone = root.findViewById(R.id.txt_phone);
        txtBean = root.findViewById(R.id.txt_bean);
        btnConfirm = root.findViewById(R.id.btn_confirm);
        txtCancel = root.findViewById(R.id.txt_cancel);
    }
}
