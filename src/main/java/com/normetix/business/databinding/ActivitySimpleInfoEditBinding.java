/*
 * Binds the single-field edit layout: a content EditText, a count label and a save button, all
 * resolved by id in the constructor and fixed for the binding's lifetime.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_simple_info_edit.
 */
public class ActivitySimpleInfoEditBinding extends LayoutBinding {
    public final android.widget.EditText edtContent;
    public final android.widget.TextView txtCount;
    public final android.widget.Button btnSave;

    public ActivitySimpleInfoEditBinding(DataBindingComponent component, View root) {
        super(component, root);
        edtContent = root.findViewById(R.id.edt_content);
        txtCount = root.findViewById(R.id.txt_count);
        btnSave = root.findViewById(R.id.btn_save);
    }
}
