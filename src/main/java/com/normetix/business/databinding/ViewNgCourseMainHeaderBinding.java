/*
 * Holds the four TextView entries of the course main header, each found once under root by id when
 * the binding is constructed.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout view_ng_course_main_header.
 */
public class ViewNgCourseMainHeaderBinding extends LayoutBinding {
    /**
     * All four fields, including llayoutCourseTopic, are TextView, so each id must resolve to a
     * TextView or subclass.
     */
    public final android.widget.TextView liveClass;
    public final android.widget.TextView onlineClass;
    public final android.widget.TextView onlineStudy;
    public final android.widget.TextView llayoutCourseTopic;

    public ViewNgCourseMainHeaderBinding(DataBindingComponent component, View root) {
        super(component, root);
        liveClass = root.findViewById(R.id.live_class);
        onlineClass = root.findViewById(R.id.online_class);
        onlineStudy = root.findViewById(R.id.online_study);
        llayoutCourseTopic = root.findViewById(R.id.llayout_course_topic);
    }
}
