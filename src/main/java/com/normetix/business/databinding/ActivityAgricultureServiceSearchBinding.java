/*
 * Binds the toolbar, three RecyclerViews and an empty-state container of the
 * agriculture-service-search layout, each found once by id under root in the constructor.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_agriculture_service_search.
 */
public class ActivityAgricultureServiceSearchBinding extends LayoutBinding {
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final androidx.recyclerview.widget.RecyclerView recyclerViewFindExpert;
    public final androidx.recyclerview.widget.RecyclerView recyclerViewIndustry;
    public final androidx.recyclerview.widget.RecyclerView recyclerViewMain;
    public final android.widget.LinearLayout llayoutEmpty;

    /**
     * Each RecyclerView field has its own id, so each gets its own view; nothing here sets
     * adapters or layout managers.
     */
    public ActivityAgricultureServiceSearchBinding(DataBindingComponent component, View root) {
        super(component, root);
        toolbar = root.findViewById(R.id.toolbar);
        recyclerViewFindExpert = root.findViewById(R.id.recycler_view_find_expert);
        recyclerViewIndustry = root.findViewById(R.id.recycler_view_industry);
        recyclerViewMain = root.findViewById(R.id.recycler_view_main);
        llayoutEmpty = root.findViewById(R.id.llayout_empty);
    }
}
