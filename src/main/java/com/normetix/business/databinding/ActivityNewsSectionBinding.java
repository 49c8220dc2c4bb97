/*
 * Keeps the NormetixSearchBar and the section RecyclerView of the activity_news_section layout,
 * both resolved by id from the root view once, in the constructor, and stored in final fields.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_news_section.
 */
public class ActivityNewsSectionBinding extends LayoutBinding {
    public final com.normetix.common.view.NormetixSearchBar searchBar;
    public final androidx.recyclerview.widget.RecyclerView recyclerSection;

    public ActivityNewsSectionBinding(DataBindingComponent component, View root) {
        super(component, root);
        searchBar = root.findViewById(R.id.search_bar);
        recyclerSection = root.findViewById(R.id.recycler_section);
    }
}
