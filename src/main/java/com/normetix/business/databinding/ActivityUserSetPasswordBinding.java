/*
 * Holds the password input, its visibility image and the complete button of
 * activity_user_set_password, each looked up by id once from the root view handed to the
 * constructor.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_user_set_password.
 */
public class ActivityUserSetPasswordBinding extends LayoutBinding {
    public final android.widget.EditText edtPassword;
    public final android.widget.ImageView imgPasswordVisible;
    public final android.widget.Button btnComplete;

    /**
     * The root must be the inflated activity_user_set_password view, because another tree gives
     * null fields.
     */
    public ActivityUserSetPasswordBinding(DataBindingComponent component, View root) {
        super(component, root);
        edtPassword = root.findViewById(R.id.edt_password);
        imgPasswordVisible = root.findViewById(R.id.img_password_visible);
        btnComplete = root.findViewById(R.id.btn_complete);
    }
}
