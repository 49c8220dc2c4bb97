/*
 * Keeps the SwipeRefreshLayout and RecyclerView of fragment_community_list, found by the ids
 * swipe_layout and recycler_view under the root given to the constructor. Ids missing from that
 * tree give null fields.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout fragment_community_list.
 */
public class FragmentCommunityListBinding extends LayoutBinding {
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeLayout;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public FragmentCommunityListBinding(DataBindingComponent component, View root) {
        super(component, root);
        swipeLayout = root.findViewById(R.id.swipe_layout);
        recyclerView = root.findViewById(R.id.recycler_view);
    }
}
