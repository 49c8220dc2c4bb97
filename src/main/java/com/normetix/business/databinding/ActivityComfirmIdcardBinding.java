/*
 * Binds the name and ID-card texts and the two buttons, btnRight and btnWrong, of the
 * confirm-ID-card layout, each found by id beneath root when the binding is built.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_comfirm_idcard.
 */
public class ActivityComfirmIdcardBinding extends LayoutBinding {
    public final android.widget.TextView txtName;
    public final android.widget.TextView txtIdCard;
    public final android.widget.Button btnRight;
    public final android.widget.Button btnWrong;

    /**
     * Each field is final and set once here.
     */
    public ActivityComfirmIdcardBinding(DataBindingComponent component, View root) {
        super(component, root);
        txtName = root.findViewById(R.id.txt_name);
        txtIdCard = root.findViewById(R.id.txt_id_card);
        btnRight = root.findViewById(R.id.btn_right);
        btnWrong = root.findViewById(R.id.btn_wrong);
    }
}
