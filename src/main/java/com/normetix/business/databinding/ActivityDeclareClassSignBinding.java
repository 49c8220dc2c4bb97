/*
 * Binds the class sign layout: the class name and sign count texts, the sign button and the sign
 * list RecyclerView. Each is resolved by id under root once, and a missing id leaves its field
 * null.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_declare_class_sign.
 */
public class ActivityDeclareClassSignBinding extends LayoutBinding {
    public final android.widget.TextView txtClassName;
    public final android.widget.TextView txtSignCount;
    public final android.widget.Button btnSign;
    public final androidx.recyclerview.widget.RecyclerView recyclerSigns;

    public ActivityDeclareClassSignBinding(DataBindingComponent component, View root) {
        super(component, root);
        txtClassName = root.findViewById(R.id.txt_class_name);
        txtSignCount = root.findViewById(R.id.txt_sign_count);
        btnSign = root.findViewById(R.id.btn_sign);
        recyclerSigns = root.findViewById(R.id.recycler_signs);
    }
}
