/*
 * Wraps the topic list layout by resolving its single RecyclerView, id recycler_view, under root
 * into a final field.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_farm_example_my_topic.
 */
public class ActivityFarmExampleMyTopicBinding extends LayoutBinding {
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public ActivityFarmExampleMyTopicBinding(DataBindingComponent component, View root) {
        super(component, root);
        recyclerView = root.findViewById(R.id.recycler_view);
    }
}
