/*
 * Looks up the five views of fragment_plant_list under the supplied root: an AppBarLayout, a
 * NormetixSearchBar, a root frame, a swipe-refresh container and a list RecyclerView. Each is
 * found once, after the superclass constructor runs, and stored in a public final field for direct
 * use by callers.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout fragment_plant_list.
 */
public class FragmentPlantListBinding extends LayoutBinding {
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;
    public final com.normetix.common.view.NormetixSearchBar searchBar;
    public final android.widget.FrameLayout flayoutRoot;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeLayout;
    public final androidx.recyclerview.widget.RecyclerView recyclerList;

    public FragmentPlantListBinding(DataBindingComponent component, View root) {
        super(component, root);
        appBarLayout = root.findViewById(R.id.app_bar_layout);
        searchBar = root.findViewById(R.id.search_bar);
        flayoutRoot = root.findViewById(R.id.flayout_root);
        swipeLayout = root.findViewById(R.id.swipe_layout);
        recyclerList = root.findViewById(R.id.recycler_list);
    }
}
