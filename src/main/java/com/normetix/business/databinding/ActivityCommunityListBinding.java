/*
 * Binds a header FrameLayout, a SwipeRefreshLayout and a RecyclerView of the community-list
 * layout, each found once by id beneath root in the constructor.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_community_list.
 */
public class ActivityCommunityListBinding extends LayoutBinding {
    public final android.widget.FrameLayout flayoutHeader;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeLayout;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * The three lookups are independent, so a missing id leaves only its own field null.
     */
    public ActivityCommunityListBinding(DataBindingComponent component, View root) {
        super(component, root);
        flayoutHeader = root.findViewById(R.id.flayout_header);
        swipeLayout = root.findViewById(R.id.swipe_layout);
        recyclerView = root.findViewById(R.id.recycler_view);
    }
}
