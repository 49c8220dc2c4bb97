/*
 * Binds the one RecyclerView of the change-language layout, found by id under root in the
 * constructor. The field is null if the layout lacks that id.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_change_language.
 */
public class ActivityChangeLanguageBinding extends LayoutBinding {
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public ActivityChangeLanguageBinding(DataBindingComponent component, View root) {
        super(component, root);
        recyclerView = root.findViewById(R.id.recycler_view);
    }
}
