/*
 * Binds the title, code entry field and confirm button of the QR-code scan layout, resolving each
 * by id once in the constructor after the superclass has received the root view.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_qr_code_scan.
 */
public class ActivityQrCodeScanBinding extends LayoutBinding {
    public final android.widget.TextView txtTitle;
    public final android.widget.EditText edtCode;
    public final android.widget.Button btnConfirm;

    public ActivityQrCodeScanBinding(DataBindingComponent component, View root) {
        super(component, root);
        txtTitle = root.findViewById(R.id.txt_title);
        edtCode = root.findViewById(R.id.edt_code);
        btnConfirm = root.findViewById(R.id.btn_confirm);
    }
}
