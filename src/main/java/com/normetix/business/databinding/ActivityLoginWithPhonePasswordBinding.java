/*
 * Binds the phone-and-password login page, the largest of the login layouts here with ten views. A
 * country-number row and three labels for phone location, country short name and country number
 * come ahead of the phone and password inputs, the error label, the login button and two
 * alternate-login labels. Every view is looked up once from the given root, in declaration order,
 * and kept in a final field.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_login_with_phone_password.
 */
public class ActivityLoginWithPhonePasswordBinding extends LayoutBinding {
    /**
     * Declared just before the three country labels; the found view is cast to LinearLayout, so
     * another container type under this id throws.
     */
    public final android.widget.LinearLayout llayoutCountryNumber;
    public final android.widget.TextView txtPhoneLocation;
    public final android.widget.TextView txtCountryShortName;
    public final android.widget.TextView txtCountryNumber;
    public final com.normetix.common.view.splitedittext.ContentSplitEditText edtPhoneNumber;
    public final android.widget.EditText edtPassword;
    public final android.widget.TextView txtErrorMsg;
    public final android.widget.Button btnLogin;
    public final android.widget.TextView txtAuthCodeLogin;
    public final android.widget.TextView txtResetPassword;

    public ActivityLoginWithPhonePasswordBinding(DataBindingComponent component, View root) {
        super(component, root);
        llayoutCountryNumber = root.findViewById(R.id.llayout_country_number);
        txtPhoneLocation = root.findViewById(R.id.txt_phone_location);
        txtCountryShortName = root.findViewById(R.id.txt_country_short_name);
        txtCountryNumber = root.findViewById(R.id.txt_country_number);
        edtPhoneNumber = root.findViewById(R.id.edt_phone_number);
        edtPassword = root.findViewById(R.id.edt_password);
        txtErrorMsg = root.findViewById(R.id.txt_error_msg);
        btnLogin = root.findViewById(R.id.btn_login);
        txtAuthCodeLogin = root.findViewById(R.id.txt_auth_code_login);
        txtResetPassword = root.findViewById(R.id.txt_reset_password);
    }
}
