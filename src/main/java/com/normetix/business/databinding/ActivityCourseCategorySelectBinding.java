/*
 * Keeps the title text, the category RecyclerView and the confirm button of the course category
 * selection layout. Each is found by id under root when the binding is constructed.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_course_category_select.
 */
public class ActivityCourseCategorySelectBinding extends LayoutBinding {
    public final android.widget.TextView txtTitle;
    public final androidx.recyclerview.widget.RecyclerView recyclerCategory;
    public final android.widget.Button btnConfirm;

    public ActivityCourseCategorySelectBinding(DataBindingComponent component, View root) {
        super(component, root);
        txtTitle = root.findViewById(R.id.txt_title);
        recyclerCategory = root.findViewById(R.id.recycler_category);
        btnConfirm = root.findViewById(R.id.btn_confirm);
    }
}
