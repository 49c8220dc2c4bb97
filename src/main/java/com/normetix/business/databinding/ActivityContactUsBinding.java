/*
 * Holds the three views of the contact-us layout, a QR code image and two text views, found by id
 * under the given root. A missing id leaves its field null.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_contact_us.
 */
public class ActivityContactUsBinding extends LayoutBinding {
    public final android.widget.ImageView imgQrCode;
    public final android.widget.TextView txtWechatNumber;
    public final android.widget.TextView txtNumber3Content;

    public ActivityContactUsBinding(DataBindingComponent component, View root) {
        super(component, root);
        imgQrCode = root.findViewById(R.id.img_qr_code);
        txtWechatNumber = root.findViewById(R.id.txt_wechat_number);
        txtNumber3Content = root.findViewById(R.id.txt_number3_content);
    }
}
