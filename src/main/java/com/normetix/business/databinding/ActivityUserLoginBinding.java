/*
 * Binds the twelve views of the login screen by id under the given root: the login-type row and
 * its two mode texts, the phone, identity-number and password inputs, the password container and
 * visibility icon, an error message, and three action views. Each lookup runs once in the
 * constructor, after the superclass call. The results stay in public final fields, so the set of
 * views cannot change for the life of the binding object.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_user_login.
 */
public class ActivityUserLoginBinding extends LayoutBinding {
    public final android.widget.LinearLayout llayoutLoginType;
    public final android.widget.TextView txtPasswordLogin;
    public final android.widget.TextView txtIdentityNumberLogin;
    public final android.widget.EditText edtPhoneNumber;
    public final android.widget.EditText edtIdentityNumber;
    public final android.widget.LinearLayout llayoutPasswordContainer;
    public final android.widget.EditText edtPassword;
    public final android.widget.ImageView imgPasswordVisible;
    public final android.widget.TextView txtErrorMsg;
    public final android.widget.Button btnLogin;
    public final android.widget.Button btnRegister;
    public final android.widget.TextView txtForgetPassword;

    /**
     * Each findViewById searches root and its descendants. An id absent from the inflated layout
     * yields null in its field rather than an exception at this point.
     */
    public ActivityUserLoginBinding(DataBindingComponent component, View root) {
        super(component, root);
        llayoutLoginType = root.findViewById(R.id.llayout_login_type);
        txtPasswordLogin = root.findViewById(R.id.txt_password_login);
        txtIdentityNumberLogin = root.findViewById(R.id.txt_identity_number_login);
        edtPhoneNumber = root.findViewById(R.id.edt_phone_number);
        edtIdentityNumber = root.findViewById(R.id.edt_identity_number);
        llayoutPasswordContainer = root.findViewById(R.id.llayout_password_container);
        edtPassword = root.findViewById(R.id.edt_password);
        imgPasswordVisible = root.findViewById(R.id.img_password_visible);
        txtErrorMsg = root.findViewById(R.id.txt_error_msg);
        btnLogin = root.findViewById(R.id.btn_login);
        btnRegister = root.findViewById(R.id.btn_register);
        txtForgetPassword = root.findViewById(R.id.txt_forget_password);
    }
}
