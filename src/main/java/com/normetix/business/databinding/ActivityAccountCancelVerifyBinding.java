/*
 * Binds the phone text, a code entry field, a time text and two buttons of the account-cancel
 * verify layout, each found by id under root in the constructor.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_account_cancel_verify.
 */
public class ActivityAccountCancelVerifyBinding extends LayoutBinding {
    public final android.widget.TextView txtPhone;
    public final android.widget.EditText splitEdit1;
    public final android.widget.TextView txtTime;
    public final android.widget.Button btnNext;
    public final android.widget.Button btnCancel;

    /**
     * Every field is final and set exactly once here. A missing id leaves that field null rather
     * than failing, so the fault shows only as a NullPointerException at first use.
     */
    public ActivityAccountCancelVerifyBinding(DataBindingComponent component, View root) {
        super(component, root);
        txtPhone = root.findViewById(R.id.txt_phone);
        splitEdit1 = root.findViewById(R.id.split_edit1);
        txtTime = root.findViewById(R.id.txt_time);
        btnNext = root.findViewById(R.id.btn_next);
        btnCancel = root.findViewById(R.id.btn_cancel);
    }
}
