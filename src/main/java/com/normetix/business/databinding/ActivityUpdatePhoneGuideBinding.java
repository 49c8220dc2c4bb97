/*
 * Binds the phone-update guide: two LinearLayout rows and a text view, each found by id from root
 * in the constructor. The rows are plain layouts, so tap handling is attached to the LinearLayout
 * fields themselves.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_update_phone_guide.
 */
public class ActivityUpdatePhoneGuideBinding extends LayoutBinding {
    public final android.widget.LinearLayout llayoutUpdatePhone;
    public final android.widget.TextView txtUpdatePhone;
    public final android.widget.LinearLayout llayoutChangeAccount;

    public ActivityUpdatePhoneGuideBinding(DataBindingComponent component, View root) {
        super(component, root);
        llayoutUpdatePhone = root.findViewById(R.id.llayout_update_phone);
        txtUpdatePhone = root.findViewById(R.id.txt_update_phone);
        llayoutChangeAccount = root.findViewById(R.id.llayout_change_account);
    }
}
