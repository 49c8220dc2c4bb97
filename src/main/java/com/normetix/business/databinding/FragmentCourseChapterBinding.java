/*
 * Finds the only view this binding exposes, the RecyclerView with id recycler_view, under the root
 * supplied at construction. Without that id in the tree, the field is null.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout fragment_course_chapter.
 */
public class FragmentCourseChapterBinding extends LayoutBinding {
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public FragmentCourseChapterBinding(DataBindingComponent component, View root) {
        super(component, root);
        recyclerView = root.findViewById(R.id.recycler_view);
    }
}
