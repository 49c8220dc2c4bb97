/*
 * Wraps the one RecyclerView of the topic grid layout, found by id once in the constructor; the
 * binding has no variables and rebinds nothing.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout view_community_topic_grid.
 */
public class ViewCommunityTopicGridBinding extends LayoutBinding {
    public final androidx.recyclerview.widget.RecyclerView recyclerTopicGrid;

    public ViewCommunityTopicGridBinding(DataBindingComponent component, View root) {
        super(component, root);
        recyclerTopicGrid = root.findViewById(R.id.recycler_topic_grid);
    }
}
