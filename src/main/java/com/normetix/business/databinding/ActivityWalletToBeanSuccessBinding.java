/*
 * Looks up the check-bean text and the OK button of activity_wallet_to_bean_success by id under
 * the given root, once, and keeps them in final fields for callers to use directly.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_wallet_to_bean_success.
 */
public class ActivityWalletToBeanSuccessBinding extends LayoutBinding {
    public final android.widget.TextView txtCheckBean;
    public final android.widget.Button btnOk;

    public ActivityWalletToBeanSuccessBinding(DataBindingComponent component, View root) {
        super(component, root);
        txtCheckBean = root.findViewById(R.id.txt_check_bean);
        btnOk = root.findViewById(R.id.btn_ok);
    }
}
