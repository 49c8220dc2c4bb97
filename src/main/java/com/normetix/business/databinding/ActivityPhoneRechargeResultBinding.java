/*
 * Holds the single contact TextView of the activity_phone_recharge_result layout, found by id
 * under the root view in the constructor; it is null if the layout lacks txt_contact.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_phone_recharge_result.
 */
public class ActivityPhoneRechargeResultBinding extends LayoutBinding {
    public final android.widget.TextView txtContact;

    public ActivityPhoneRechargeResultBinding(DataBindingComponent component, View root) {
        super(component, root);
        txtContact = root.findViewById(R.id.txt_contact);
    }
}
