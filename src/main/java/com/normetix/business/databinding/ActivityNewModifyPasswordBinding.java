/*
 * Gives typed access to the views of the activity_new_modify_password layout: two Material
 * TextInputLayout wrappers, each with an EditText and a cover image for the old and the new
 * password, plus a confirm button and a forget-password text. Each view is fetched by id from the
 * root once, in the constructor.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_new_modify_password.
 */
public class ActivityNewModifyPasswordBinding extends LayoutBinding {
    public final android.widget.LinearLayout llayoutRoot;
    public final com.google.android.material.textfield.TextInputLayout tilOldPassword;
    public final android.widget.EditText edtOldPassword;
    public final android.widget.ImageView imageCoverOld;
    public final com.google.android.material.textfield.TextInputLayout tilNewPassword;
    public final android.widget.EditText edtNewPassword;
    public final android.widget.ImageView imageCoverNew;
    public final android.widget.Button btnConfirm;
    public final android.widget.TextView txtForgetPassword;

    /**
     * The super call has to come first, as Java requires, before any lookup; findViewById returns
     * null for an id absent from root's hierarchy, so a layout variant without one of these views
     * yields a null field.
     */
    public ActivityNewModifyPasswordBinding(DataBindingComponent component, View root) {
        super(component, root);
        llayoutRoot = root.findViewById(R.id.llayout_root);
        tilOldPassword = root.findViewById(R.id.til_old_password);
        edtOldPassword = root.findViewById(R.id.edt_old_password);
        imageCoverOld = root.findViewById(R.id.image_cover_old);
        tilNewPassword = root.findViewById(R.id.til_new_password);
        edtNewPassword = root.findViewById(R.id.edt_new_password);
        imageCoverNew = root.findViewById(R.id.image_cover_new);
        btnConfirm = root.findViewById(R.id.btn_confirm);
        txtForgetPassword = root.findViewById(R.id.txt_forget_password);
    }
}
