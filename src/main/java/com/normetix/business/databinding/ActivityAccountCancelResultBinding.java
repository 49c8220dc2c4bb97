/*
 * Binds four views of the account-cancel result layout once, in the constructor, through
 * findViewById on the passed root.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_account_cancel_result.
 */
public class ActivityAccountCancelResultBinding extends LayoutBinding {
    public final android.widget.LinearLayout llayoutRoot;
    public final android.widget.TextView txtStatement;
    public final android.widget.TextView txtContact;
    public final android.widget.Button btnOk;

    public ActivityAccountCancelResultBinding(DataBindingComponent component, View root) {
        super(component, root);
        // The generic findViewById infers LinearLayout here, so if the view with this id is of
        // another type, the implicit cast throws ClassCastException while the binding is built.
        llayoutRoot = root.findViewById(R.id.llayout_root);
        txtStatement = root.findViewById(R.id.txt_statement);
        txtContact = root.findViewById(R.id.txt_contact);
        btnOk = root.findViewById(R.id.btn_ok);
    }
}
