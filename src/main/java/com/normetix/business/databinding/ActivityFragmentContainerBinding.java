package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_ng_course_list.
 */
public class ActivityNgCourseListBinding extends LayoutBinding {
    public final android.widget.FrameLayout flayoutContainer;

    public ActivityNgCourseListBinding(DataBindingComponent component, View root) {
        super(component, root);
        flayoutContainer = root.findViewById(R.id.flayout_container);
    }
}
