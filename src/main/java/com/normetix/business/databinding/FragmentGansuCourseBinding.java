/*
 * Binds three views of fragment_gansu_course, a search row, a category RecyclerView and a
 * container frame, by looking each id up under the root passed in. The lookups run once, and the
 * final fields hold the results.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout fragment_gansu_course.
 */
public class FragmentGansuCourseBinding extends LayoutBinding {
    public final android.widget.LinearLayout llayoutSearchGansu;
    public final androidx.recyclerview.widget.RecyclerView recyclerViewCategory;
    public final android.widget.FrameLayout flayoutContainer;

    public FragmentGansuCourseBinding(DataBindingComponent component, View root) {
        super(component, root);
        llayoutSearchGansu = root.findViewById(R.id.llayout_search_gansu);
        recyclerViewCategory = root.findViewById(R.id.recycler_view_category);
        flayoutContainer = root.findViewById(R.id.flayout_container);
    }
}
