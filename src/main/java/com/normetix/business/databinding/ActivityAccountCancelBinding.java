/*
 * Holds the three views of the account-cancel layout, each found by id under the given root when
 * the binding is built and never reassigned afterward.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_account_cancel.
 */
public class ActivityAccountCancelBinding extends LayoutBinding {
    public final android.widget.TextView txtEffect;
    public final android.widget.Button btnNo;
    public final android.widget.TextView txtYes;

    /**
     * The super call comes first, as Java requires, before the final fields are assigned.
     */
    public ActivityAccountCancelBinding(DataBindingComponent component, View root) {
        super(component, root);
        txtEffect = root.findViewById(R.id.txt_effect);
        btnNo = root.findViewById(R.id.btn_no);
        txtYes = root.findViewById(R.id.txt_yes);
    }
}
