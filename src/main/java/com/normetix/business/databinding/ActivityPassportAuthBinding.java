/*
 * Binds the activity_passport_auth layout: a TextView and an EditText each for name and identity
 * number, front and back card sections each made of a FrameLayout, an ImageView and a LinearLayout
 * cover, and a NormetixCustomTextView submit control. All twelve references are fetched by id from
 * the root when the binding is built.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_passport_auth.
 */
public class ActivityPassportAuthBinding extends LayoutBinding {
    public final android.widget.LinearLayout llayoutRoot;
    public final android.widget.TextView txtName;
    public final android.widget.EditText edtName;
    public final android.widget.TextView txtIdentityNumber;
    public final android.widget.EditText edtIdentityNumber;
    /**
     * Despite the llayout prefix this field is a FrameLayout, as is llayoutIdcardBack, so the
     * layout must supply FrameLayouts under both ids.
     */
    public final android.widget.FrameLayout llayoutIdcardFront;
    public final android.widget.ImageView imageFront;
    public final android.widget.LinearLayout llayoutFrontCover;
    public final android.widget.FrameLayout llayoutIdcardBack;
    public final android.widget.ImageView imageBack;
    public final android.widget.LinearLayout llayoutBackCover;
    public final com.normetix.common.view.lpmascustomview.NormetixCustomTextView btnSubmit;

    public ActivityPassportAuthBinding(DataBindingComponent component, View root) {
        super(component, root);
        llayoutRoot = root.findViewById(R.id.llayout_root);
        txtName = root.findViewById(R.id.txt_name);
        edtName = root.findViewById(R.id.edt_name);
        txtIdentityNumber = root.findViewById(R.id.txt_identity_number);
        edtIdentityNumber = root.findViewById(R.id.edt_identity_number);
        llayoutIdcardFront = root.findViewById(R.id.llayout_idcard_front);
        imageFront = root.findViewById(R.id.image_front);
        llayoutFrontCover = root.findViewById(R.id.llayout_front_cover);
        llayoutIdcardBack = root.findViewById(R.id.llayout_idcard_back);
        imageBack = root.findViewById(R.id.image_back);
        llayoutBackCover = root.findViewById(R.id.llayout_back_cover);
        // Typed as a NormetixCustomTextView rather than a Button, so the view with id btn_submit
        // must be of that class or a subclass.
        btnSubmit = root.findViewById(R.id.btn_submit);
    }
}
