/*
 * Holds a material TabLayout and a content RecyclerView from the exchange record layout. Both are
 * resolved by id under root, and nothing here links the two.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_exchange_record.
 */
public class ActivityExchangeRecordBinding extends LayoutBinding {
    public final com.google.android.material.tabs.TabLayout tabLayout;
    public final androidx.recyclerview.widget.RecyclerView recyclerContent;

    public ActivityExchangeRecordBinding(DataBindingComponent component, View root) {
        super(component, root);
        tabLayout = root.findViewById(R.id.tab_layout);
        recyclerContent = root.findViewById(R.id.recycler_content);
    }
}
