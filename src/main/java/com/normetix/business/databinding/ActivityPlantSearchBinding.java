/*
 * Uses the same two ids as the insect pest list binding, flayout_root and recycler_list, but
 * resolves them against the activity_plant_search layout's root, so each binding refers only to
 * its own view tree.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_plant_search.
 */
public class ActivityPlantSearchBinding extends LayoutBinding {
    public final android.widget.FrameLayout flayoutRoot;
    public final androidx.recyclerview.widget.RecyclerView recyclerList;

    public ActivityPlantSearchBinding(DataBindingComponent component, View root) {
        super(component, root);
        flayoutRoot = root.findViewById(R.id.flayout_root);
        recyclerList = root.findViewById(R.id.recycler_list);
    }
}
