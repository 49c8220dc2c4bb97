/*
 * Looks up the four views of the class section header once by id in the constructor and keeps them
 * in final fields. The static bind method reaches this class through DataBindingUtil, and no
 * values are ever rebound.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.normetix.business.R;

/**
 * Binding of layout include_class_section_header.
 */
public class IncludeClassSectionHeaderBinding extends LayoutBinding {
    public final android.widget.LinearLayout rootView;
    public final android.view.View clolorView;
    public final android.widget.TextView txtTitle;
    public final android.widget.TextView txtSubTitle;

    public IncludeClassSectionHeaderBinding(DataBindingComponent component, View root) {
        super(component, root);
        rootView = root.findViewById(R.id.root_view);
        clolorView = root.findViewById(R.id.clolor_view);
        txtTitle = root.findViewById(R.id.txt_title);
        txtSubTitle = root.findViewById(R.id.txt_sub_title);
    }

    public static IncludeClassSectionHeaderBinding bind(View view) {
        // The generic result is cast to this class on return, so a view whose binding is of
        // another class throws ClassCastException here.
        return DataBindingUtil.bind(view);
    }
}
