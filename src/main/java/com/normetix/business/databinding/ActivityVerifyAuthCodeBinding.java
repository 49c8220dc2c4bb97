/*
 * Looks up the four views of activity_verify_auth_code by id under the given root: a phone text,
 * the code input, a send-code text and the next button. The lookups happen only in the
 * constructor, so callers read the stored references instead of searching again.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_verify_auth_code.
 */
public class ActivityVerifyAuthCodeBinding extends LayoutBinding {
    public final android.widget.TextView txtPhone;
    public final android.widget.EditText edtAuthCode;
    public final android.widget.TextView txtSendCode;
    public final android.widget.Button btnNext;

    public ActivityVerifyAuthCodeBinding(DataBindingComponent component, View root) {
        super(component, root);
        txtPhone = root.findViewById(R.id.txt_phone);
        edtAuthCode = root.findViewById(R.id.edt_auth_code);
        txtSendCode = root.findViewById(R.id.txt_send_code);
        btnNext = root.findViewById(R.id.btn_next);
    }
}
