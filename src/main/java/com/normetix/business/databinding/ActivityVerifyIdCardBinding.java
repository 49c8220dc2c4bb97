/*
 * Keeps the identity number input, the error message text and the confirm button of
 * activity_verify_id_card, found once by id in the root given to the constructor and exposed as
 * final fields.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_verify_id_card.
 */
public class ActivityVerifyIdCardBinding extends LayoutBinding {
    public final android.widget.EditText edtIdentityNumber;
    public final android.widget.TextView txtErrorMsg;
    public final android.widget.Button btnConfirm;

    /**
     * The super call runs first, as Java requires, so it comes before any field is assigned.
     */
    public ActivityVerifyIdCardBinding(DataBindingComponent component, View root) {
        super(component, root);
        edtIdentityNumber = root.findViewById(R.id.edt_identity_number);
        txtErrorMsg = root.findViewById(R.id.txt_error_msg);
        btnConfirm = root.findViewById(R.id.btn_confirm);
    }
}
