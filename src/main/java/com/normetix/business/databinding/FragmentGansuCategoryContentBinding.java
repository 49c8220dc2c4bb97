/*
 * Finds four views of fragment_gansu_category_content under the given root: the banner frame, the
 * category row, and two RecyclerViews, one for categories and one for courses. Each reference is
 * resolved once, at construction, and stored in a public final field that callers read without
 * another search.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout fragment_gansu_category_content.
 */
public class FragmentGansuCategoryContentBinding extends LayoutBinding {
    public final android.widget.FrameLayout flayouotBanner;
    public final android.widget.LinearLayout llayoutCategory;
    public final androidx.recyclerview.widget.RecyclerView recyclerViewCategory;
    public final androidx.recyclerview.widget.RecyclerView recyclerViewCourse;

    public FragmentGansuCategoryContentBinding(DataBindingComponent component, View root) {
        super(component, root);
        flayouotBanner = root.findViewById(R.id.flayouot_banner);
        llayoutCategory = root.findViewById(R.id.llayout_category);
        recyclerViewCategory = root.findViewById(R.id.recycler_view_category);
        recyclerViewCourse = root.findViewById(R.id.recycler_view_course);
    }
}
