/*
 * Fetches the identity-card login page's six views once: a split edit text for the number, a
 * password field, an error label, a login button and two labels named for auth-code login and
 * password reset.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_login_with_id_card.
 */
public class ActivityLoginWithIdCardBinding extends LayoutBinding {
    /**
     * Resolved under its own identity-number id, not the phone-number id the sibling login
     * bindings use, though the view type is the same.
     */
    public final com.normetix.common.view.splitedittext.ContentSplitEditText edtIdentityNumber;
    public final android.widget.EditText edtPassword;
    public final android.widget.TextView txtErrorMsg;
    public final android.widget.Button btnLogin;
    public final android.widget.TextView txtAuthCodeLogin;
    public final android.widget.TextView txtResetPassword;

    public ActivityLoginWithIdCardBinding(DataBindingComponent component, View root) {
        super(component, root);
        edtIdentityNumber = root.findViewById(R.id.edt_identity_number);
        edtPassword = root.findViewById(R.id.edt_password);
        txtErrorMsg = root.findViewById(R.id.txt_error_msg);
        btnLogin = root.findViewById(R.id.btn_login);
        txtAuthCodeLogin = root.findViewById(R.id.txt_auth_code_login);
        txtResetPassword = root.findViewById(R.id.txt_reset_password);
    }
}
