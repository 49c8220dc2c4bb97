/*
 * Gathers a password change form: old and new password fields, an image view named for each
 * field's visibility, and a confirm button, all fetched once from the root.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_modify_password_reset.
 */
public class ActivityModifyPasswordResetBinding extends LayoutBinding {
    public final android.widget.EditText edtOldPassword;
    /**
     * An ImageView, so a different view type under this id throws ClassCastException at the
     * assignment.
     */
    public final android.widget.ImageView imgOldPasswordVisible;
    public final android.widget.EditText edtNewPassword;
    public final android.widget.ImageView imgNewPasswordVisible;
    public final android.widget.Button btnConfirm;

    public ActivityModifyPasswordResetBinding(DataBindingComponent component, View root) {
        super(component, root);
        edtOldPassword = root.findViewById(R.id.edt_old_password);
        imgOldPasswordVisible = root.findViewById(R.id.img_old_password_visible);
        edtNewPassword = root.findViewById(R.id.edt_new_password);
        imgNewPasswordVisible = root.findViewById(R.id.img_new_password_visible);
        btnConfirm = root.findViewById(R.id.btn_confirm);
    }
}
