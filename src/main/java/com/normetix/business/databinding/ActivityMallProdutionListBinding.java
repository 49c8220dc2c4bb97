/*
 * Pairs a swipe-refresh layout with the recycler view for the product list, both resolved once
 * from the root and kept in final fields.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_mall_prodution_list.
 */
public class ActivityMallProdutionListBinding extends LayoutBinding {
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeLayout;
    /**
     * Null if the tree has no view with this id; nothing in this class checks for that before
     * callers use it.
     */
    public final androidx.recyclerview.widget.RecyclerView recyclerContent;

    public ActivityMallProdutionListBinding(DataBindingComponent component, View root) {
        super(component, root);
        swipeLayout = root.findViewById(R.id.swipe_layout);
        recyclerContent = root.findViewById(R.id.recycler_content);
    }
}
