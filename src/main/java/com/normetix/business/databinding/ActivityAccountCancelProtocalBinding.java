/*
 * Finds four views of the account-cancel protocol layout by id beneath root and keeps them in
 * final fields. btnCancel is a Button while txtAgree is a TextView, so callers use each through
 * its own type.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_account_cancel_protocal.
 */
public class ActivityAccountCancelProtocalBinding extends LayoutBinding {
    public final android.widget.TextView txtProtocol;
    public final android.widget.TextView txtConfirmTips;
    public final android.widget.Button btnCancel;
    public final android.widget.TextView txtAgree;

    public ActivityAccountCancelProtocalBinding(DataBindingComponent component, View root) {
        super(component, root);
        txtProtocol = root.findViewById(R.id.txt_protocol);
        txtConfirmTips = root.findViewById(R.id.txt_confirm_tips);
        btnCancel = root.findViewById(R.id.btn_cancel);
        txtAgree = root.findViewById(R.id.txt_agree);
    }
}
