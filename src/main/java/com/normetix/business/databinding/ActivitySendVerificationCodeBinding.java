/*
 * Exposes the phone number input and send-code button of the verification-code layout, both found
 * by id under root when the binding is built and never reassigned.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_send_verification_code.
 */
public class ActivitySendVerificationCodeBinding extends LayoutBinding {
    public final android.widget.EditText edtPhoneNumber;
    public final android.widget.Button btnSendCode;

    public ActivitySendVerificationCodeBinding(DataBindingComponent component, View root) {
        super(component, root);
        edtPhoneNumber = root.findViewById(R.id.edt_phone_number);
        btnSendCode = root.findViewById(R.id.btn_send_code);
    }
}
