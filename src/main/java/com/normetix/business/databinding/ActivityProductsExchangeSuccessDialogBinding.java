/*
 * Looks up the two text views of the exchange-success dialog layout once, in the constructor, and
 * exposes them as final fields so callers can set text and click handling on them directly.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_products_exchange_success_dialog.
 */
public class ActivityProductsExchangeSuccessDialogBinding extends LayoutBinding {
    public final android.widget.TextView txtPhoneNumber;
    public final android.widget.TextView txtConfirm;

    public ActivityProductsExchangeSuccessDialogBinding(DataBindingComponent component, View root) {
        super(component, root);
        txtPhoneNumber = root.findViewById(R.id.txt_phone_number);
        txtConfirm = root.findViewById(R.id.txt_confirm);
    }
}
