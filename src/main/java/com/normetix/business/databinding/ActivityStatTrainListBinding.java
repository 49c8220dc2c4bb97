/*
 * Binds the training statistics list layout: the scv_year SegmentedControlView from com.dld.view,
 * a header text view and a RecyclerView. All three lookups happen in the constructor after
 * LayoutBinding is given the root.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_stat_train_list.
 */
public class ActivityStatTrainListBinding extends LayoutBinding {
    public final com.dld.view.SegmentedControlView scvYear;
    public final android.widget.TextView txtHeader;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public ActivityStatTrainListBinding(DataBindingComponent component, View root) {
        super(component, root);
        scvYear = root.findViewById(R.id.scv_year);
        txtHeader = root.findViewById(R.id.txt_header);
        recyclerView = root.findViewById(R.id.recycler_view);
    }
}
