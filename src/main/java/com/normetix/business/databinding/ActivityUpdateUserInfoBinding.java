/*
 * Binds the user-info update screen, which holds an editing form (name and ID-card EditTexts,
 * gender and position text views, a submit button) and, inside llayoutConfirm, a group of
 * txtConfirm text views with cancel and confirm controls. All thirteen views are found once from
 * root in the constructor.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_update_user_info.
 */
public class ActivityUpdateUserInfoBinding extends LayoutBinding {
    public final android.widget.RelativeLayout rlayoutRoot;
    public final android.widget.EditText edtName;
    public final android.widget.TextView txtGender;
    public final android.widget.EditText edtIdCard;
    public final android.widget.TextView txtPosition;
    public final android.widget.Button btnSubmit;
    /**
     * llayoutConfirm is a LinearLayout separate from the form fields, so showing or hiding it
     * affects only its own children; the binding sets no visibility itself.
     */
    public final android.widget.LinearLayout llayoutConfirm;
    public final android.widget.TextView txtConfirmUserName;
    public final android.widget.TextView txtConfirmGender;
    public final android.widget.TextView txtConfirmIdCard;
    public final android.widget.TextView txtConfirmPosition;
    public final android.widget.TextView txtCancel;
    public final android.widget.Button btnConfirm;

    public ActivityUpdateUserInfoBinding(DataBindingComponent component, View root) {
        super(component, root);
        rlayoutRoot = root.findViewById(R.id.rlayout_root);
        edtName = root.findViewById(R.id.edt_name);
        txtGender = root.findViewById(R.id.txt_gender);
        edtIdCard = root.findViewById(R.id.edt_id_card);
        txtPosition = root.findViewById(R.id.txt_position);
        btnSubmit = root.findViewById(R.id.btn_submit);
        llayoutConfirm = root.findViewById(R.id.llayout_confirm);
        txtConfirmUserName = root.findViewById(R.id.txt_confirm_user_name);
        txtConfirmGender = root.findViewById(R.id.txt_confirm_gender);
        txtConfirmIdCard = root.findViewById(R.id.txt_confirm_id_card);
        txtConfirmPosition = root.findViewById(R.id.txt_confirm_position);
        txtCancel = root.findViewById(R.id.txt_cancel);
        btnConfirm = root.findViewById(R.id.btn_confirm);
    }
}
