/*
 * Fetches a location row, its name label and a content frame from the inflated tree once and holds
 * them in final fields.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_group_expert_screen.
 */
public class ActivityGroupExpertScreenBinding extends LayoutBinding {
    public final android.widget.LinearLayout llayoutLocation;
    public final android.widget.TextView txtLocationName;
    public final android.widget.FrameLayout flayoutContent;

    public ActivityGroupExpertScreenBinding(DataBindingComponent component, View root) {
        super(component, root);
        llayoutLocation = root.findViewById(R.id.llayout_location);
        txtLocationName = root.findViewById(R.id.txt_location_name);
        // Found the same way as the two views above, and like them it is null when the id is
        // absent from the tree.
        flayoutContent = root.findViewById(R.id.flayout_content);
    }
}
