/*
 * Wraps the contact list layout by resolving its single RecyclerView, id recycler_view, under the
 * given root into a final field.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_contact_list.
 */
public class ActivityContactListBinding extends LayoutBinding {
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public ActivityContactListBinding(DataBindingComponent component, View root) {
        super(component, root);
        recyclerView = root.findViewById(R.id.recycler_view);
    }
}
