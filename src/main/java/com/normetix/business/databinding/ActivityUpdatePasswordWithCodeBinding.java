/*
 * Binds the code-based password change form: a number label, an auth-code EditText, a send-code
 * text view, a new-password EditText and a confirm button. All five lookups run in the
 * constructor, and the binding keeps no input state, so entered text lives only in the EditText
 * views.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_update_password_with_code.
 */
public class ActivityUpdatePasswordWithCodeBinding extends LayoutBinding {
    public final android.widget.TextView txtNumber;
    public final android.widget.EditText edtAuthCode;
    public final android.widget.TextView txtSendCode;
    public final android.widget.EditText edtNewPassword;
    public final android.widget.Button btnConfirm;

    public ActivityUpdatePasswordWithCodeBinding(DataBindingComponent component, View root) {
        super(component, root);
        txtNumber = root.findViewById(R.id.txt_number);
        edtAuthCode = root.findViewById(R.id.edt_auth_code);
        txtSendCode = root.findViewById(R.id.txt_send_code);
        edtNewPassword = root.findViewById(R.id.edt_new_password);
        btnConfirm = root.findViewById(R.id.btn_confirm);
    }
}
