/*
 * Binds a SwipeRefreshLayout, a RecyclerView and a post button of the class-dynamic-list layout,
 * each found once by id under root. A missing id leaves its field null.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_class_dynamic_list.
 */
public class ActivityClassDynamicListBinding extends LayoutBinding {
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeLayout;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final android.widget.Button btnPost;

    /**
     * super runs first, then each final field is assigned exactly once.
     */
    public ActivityClassDynamicListBinding(DataBindingComponent component, View root) {
        super(component, root);
        swipeLayout = root.findViewById(R.id.swipe_layout);
        recyclerView = root.findViewById(R.id.recycler_view);
        btnPost = root.findViewById(R.id.btn_post);
    }
}
