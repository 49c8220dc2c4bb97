/*
 * Exposes the phone-update entry layout's phone number text view and confirm button, found by id
 * under root once per binding instance and never reassigned.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_update_phone_entry.
 */
public class ActivityUpdatePhoneEntryBinding extends LayoutBinding {
    public final android.widget.TextView txtPhoneNumber;
    public final android.widget.Button btnConfirm;

    public ActivityUpdatePhoneEntryBinding(DataBindingComponent component, View root) {
        super(component, root);
        txtPhoneNumber = root.findViewById(R.id.txt_phone_number);
        btnConfirm = root.findViewById(R.id.btn_confirm);
    }
}
