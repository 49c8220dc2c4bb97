/*
 * Finds the single RecyclerView with id recycler_service_log under the given root and keeps it in
 * a final field, which is null if that id is not in the tree.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout fragment_service_log.
 */
public class FragmentServiceLogBinding extends LayoutBinding {
    public final androidx.recyclerview.widget.RecyclerView recyclerServiceLog;

    public FragmentServiceLogBinding(DataBindingComponent component, View root) {
        super(component, root);
        recyclerServiceLog = root.findViewById(R.id.recycler_service_log);
    }
}
