/*
 * Binds the phone-entry page: a split edit text for the number, an error label and a button, each
 * fetched once from the root.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_input_phone.
 */
public class ActivityInputPhoneBinding extends LayoutBinding {
    /**
     * Cast to the custom split edit text type, so the layout must declare that class or a subclass
     * under this id, or construction throws.
     */
    public final com.normetix.common.view.splitedittext.ContentSplitEditText edtPhoneNumber;
    public final android.widget.TextView txtErrorMsg;
    public final android.widget.Button btnAuthCode;

    public ActivityInputPhoneBinding(DataBindingComponent component, View root) {
        super(component, root);
        edtPhoneNumber = root.findViewById(R.id.edt_phone_number);
        txtErrorMsg = root.findViewById(R.id.txt_error_msg);
        btnAuthCode = root.findViewById(R.id.btn_auth_code);
    }
}
