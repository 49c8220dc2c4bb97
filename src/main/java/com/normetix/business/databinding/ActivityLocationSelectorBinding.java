/*
 * Finds the one list view of the location selector under the given root and keeps it; the field is
 * null if the tree lacks that id.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_location_selector.
 */
public class ActivityLocationSelectorBinding extends LayoutBinding {
    public final android.widget.ListView listLocation;

    public ActivityLocationSelectorBinding(DataBindingComponent component, View root) {
        super(component, root);
        listLocation = root.findViewById(R.id.list_location);
    }
}
