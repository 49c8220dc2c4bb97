/*
 * Resolves the root frame, the swipe-refresh container and the list of
 * activity_user_learning_class from the given root view once, at construction. Each reference
 * stays in a public final field that later code reads directly, and an id not in the tree gives
 * null.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_user_learning_class.
 */
public class ActivityUserLearningClassBinding extends LayoutBinding {
    public final android.widget.FrameLayout flayoutRoot;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeLayout;
    public final androidx.recyclerview.widget.RecyclerView recyclerList;

    public ActivityUserLearningClassBinding(DataBindingComponent component, View root) {
        super(component, root);
        flayoutRoot = root.findViewById(R.id.flayout_root);
        swipeLayout = root.findViewById(R.id.swipe_layout);
        recyclerList = root.findViewById(R.id.recycler_list);
    }
}
