/*
 * Resolves nine views of a category page from the inflated tree at construction and keeps them in
 * public final fields, so callers reach them without repeated lookups. The fields cover a
 * selection row and its label, a swipe-refresh list, and a background frame, child-category row
 * and two more lists named for father and child categories. Each lookup runs once, and a field is
 * null when the tree lacks that id.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_gansu_category_detail.
 */
public class ActivityGansuCategoryDetailBinding extends LayoutBinding {
    public final android.widget.LinearLayout llayoutSelectCategory;
    public final android.widget.TextView txtSelectedCategory;
    /**
     * Declared as a TextView although named as an image; the assignment casts the found view to
     * TextView, so a different view type under this id throws ClassCastException.
     */
    public final android.widget.TextView imageArrow;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeLayout;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final android.widget.FrameLayout rlayoutBackground;
    public final android.widget.LinearLayout llayoutChildCategory;
    public final androidx.recyclerview.widget.RecyclerView recyclerViewFatherCategory;
    public final androidx.recyclerview.widget.RecyclerView recyclerViewChildCategory;

    public ActivityGansuCategoryDetailBinding(DataBindingComponent component, View root) {
        super(component, root);
        llayoutSelectCategory = root.findViewById(R.id.llayout_select_category);
        txtSelectedCategory = root.findViewById(R.id.txt_selected_category);
        imageArrow = root.findViewById(R.id.image_arrow);
        swipeLayout = root.findViewById(R.id.swipe_layout);
        recyclerView = root.findViewById(R.id.recycler_view);
        rlayoutBackground = root.findViewById(R.id.rlayout_background);
        llayoutChildCategory = root.findViewById(R.id.llayout_child_category);
        recyclerViewFatherCategory = root.findViewById(R.id.recycler_view_father_category);
        recyclerViewChildCategory = root.findViewById(R.id.recycler_view_child_category);
    }
}
