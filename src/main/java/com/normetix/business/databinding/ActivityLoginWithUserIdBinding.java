/*
 * Holds the user-id login page's three views, two edit texts for user id and password and a login
 * button, found once under the given root.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_login_with_user_id.
 */
public class ActivityLoginWithUserIdBinding extends LayoutBinding {
    /**
     * A plain EditText, not the split edit text the phone and id-card pages use.
     */
    public final android.widget.EditText edtUserId;
    public final android.widget.EditText edtPassword;
    public final android.widget.Button btnLogin;

    public ActivityLoginWithUserIdBinding(DataBindingComponent component, View root) {
        super(component, root);
        edtUserId = root.findViewById(R.id.edt_user_id);
        edtPassword = root.findViewById(R.id.edt_password);
        btnLogin = root.findViewById(R.id.btn_login);
    }
}
