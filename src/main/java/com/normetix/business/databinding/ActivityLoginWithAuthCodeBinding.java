/*
 * Gathers the six views of the auth-code login page (phone and code inputs, a send-code label, an
 * error label, a login button and a password-login label) from the root in one pass.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_login_with_auth_code.
 */
public class ActivityLoginWithAuthCodeBinding extends LayoutBinding {
    /**
     * Same split edit text type as the other phone pages; the cast fails with ClassCastException
     * if the layout puts another view type under this id.
     */
    public final com.normetix.common.view.splitedittext.ContentSplitEditText edtPhoneNumber;
    public final android.widget.EditText edtAuthCode;
    public final android.widget.TextView txtSendCode;
    public final android.widget.TextView txtErrorMsg;
    public final android.widget.Button btnLogin;
    public final android.widget.TextView txtPasswordLogin;

    public ActivityLoginWithAuthCodeBinding(DataBindingComponent component, View root) {
        super(component, root);
        edtPhoneNumber = root.findViewById(R.id.edt_phone_number);
        edtAuthCode = root.findViewById(R.id.edt_auth_code);
        txtSendCode = root.findViewById(R.id.txt_send_code);
        txtErrorMsg = root.findViewById(R.id.txt_error_msg);
        btnLogin = root.findViewById(R.id.btn_login);
        txtPasswordLogin = root.findViewById(R.id.txt_password_login);
    }
}
