/*
 * Gives typed access to the activity_one_key_modify_user_pwd layout: a root LinearLayout, a number
 * TextView, a TextInputLayout with its new-password EditText and cover image, and a confirm
 * button. Each is looked up by id from the root once, in the constructor.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_one_key_modify_user_pwd.
 */
public class ActivityOneKeyModifyUserPwdBinding extends LayoutBinding {
    public final android.widget.LinearLayout llayoutRoot;
    public final android.widget.TextView txtNumber;
    public final com.google.android.material.textfield.TextInputLayout tilNewPassword;
    public final android.widget.EditText edtNewPassword;
    public final android.widget.ImageView imageCoverNew;
    public final android.widget.Button btnConfirm;

    public ActivityOneKeyModifyUserPwdBinding(DataBindingComponent component, View root) {
        super(component, root);
        llayoutRoot = root.findViewById(R.id.llayout_root);
        // A layout without txt_number leaves this field null, since findViewById returns null when
        // no view in root's hierarchy matches.
        txtNumber = root.findViewById(R.id.txt_number);
        tilNewPassword = root.findViewById(R.id.til_new_password);
        edtNewPassword = root.findViewById(R.id.edt_new_password);
        imageCoverNew = root.findViewById(R.id.image_cover_new);
        btnConfirm = root.findViewById(R.id.btn_confirm);
    }
}
