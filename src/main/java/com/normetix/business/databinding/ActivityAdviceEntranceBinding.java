/*
 * Binds the single button of the advice-entrance layout, found once by id under root and held in a
 * final field.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_advice_entrance.
 */
public class ActivityAdviceEntranceBinding extends LayoutBinding {
    public final android.widget.Button btnGo;

    public ActivityAdviceEntranceBinding(DataBindingComponent component, View root) {
        super(component, root);
        btnGo = root.findViewById(R.id.btn_go);
    }
}
