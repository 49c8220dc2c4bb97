/*
 * Keeps the three LinearLayout rows and the phone text of the account-security layout, each
 * located once by id under root when the binding is constructed.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_account_security.
 */
public class ActivityAccountSecurityBinding extends LayoutBinding {
    public final android.widget.LinearLayout llayoutModifyPassword;
    public final android.widget.LinearLayout llayoutUpdatePhone;
    public final android.widget.TextView txtPhone;
    public final android.widget.LinearLayout llayoutAccountCancel;

    /**
     * A row's type must match its field: the implicit cast from findViewById fails with
     * ClassCastException if the layout uses another view class for that id.
     */
    public ActivityAccountSecurityBinding(DataBindingComponent component, View root) {
        super(component, root);
        llayoutModifyPassword = root.findViewById(R.id.llayout_modify_password);
        llayoutUpdatePhone = root.findViewById(R.id.llayout_update_phone);
        txtPhone = root.findViewById(R.id.txt_phone);
        llayoutAccountCancel = root.findViewById(R.id.llayout_account_cancel);
    }
}
