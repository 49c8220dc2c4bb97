/*
 * Exposes the root FrameLayout and the list RecyclerView of the activity_plant_insect_pest_list
 * layout, both looked up by id from the root view once and stored in final fields.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_plant_insect_pest_list.
 */
public class ActivityPlantInsectPestListBinding extends LayoutBinding {
    public final android.widget.FrameLayout flayoutRoot;
    public final androidx.recyclerview.widget.RecyclerView recyclerList;

    public ActivityPlantInsectPestListBinding(DataBindingComponent component, View root) {
        super(component, root);
        flayoutRoot = root.findViewById(R.id.flayout_root);
        recyclerList = root.findViewById(R.id.recycler_list);
    }
}
