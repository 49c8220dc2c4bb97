/*
 * Provides the shipping-address form: three EditText fields for receiver name, phone and address
 * plus a confirm button, each found once by id beneath root. The binding reads no text itself, so
 * callers pull values from the EditText fields.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_shipping_address.
 */
public class ActivityShippingAddressBinding extends LayoutBinding {
    public final android.widget.EditText edtReceiverName;
    public final android.widget.EditText edtReceiverPhone;
    public final android.widget.EditText edtReceiverAddress;
    public final android.widget.Button btnConfirm;

    public ActivityShippingAddressBinding(DataBindingComponent component, View root) {
        super(component, root);
        edtReceiverName = root.findViewById(R.id.edt_receiver_name);
        edtReceiverPhone = root.findViewById(R.id.edt_receiver_phone);
        edtReceiverAddress = root.findViewById(R.id.edt_receiver_address);
        btnConfirm = root.findViewById(R.id.btn_confirm);
    }
}
