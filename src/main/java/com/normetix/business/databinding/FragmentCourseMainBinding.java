/*
 * Resolves four views from the fragment_course_main root: the header frame, a MagicIndicator for
 * course sections, an edit-category image and a ViewPager. The lookups happen only in the
 * constructor, after the superclass call, and the public final fields keep the references for the
 * lifetime of the binding. An id missing from the tree yields null.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout fragment_course_main.
 */
public class FragmentCourseMainBinding extends LayoutBinding {
    public final android.widget.FrameLayout flayoutHeaderContainer;
    public final net.lucode.hackware.magicindicator.MagicIndicator tabCourseSection;
    public final android.widget.ImageView imgEditCategory;
    public final androidx.viewpager.widget.ViewPager pagerCourse;

    public FragmentCourseMainBinding(DataBindingComponent component, View root) {
        super(component, root);
        flayoutHeaderContainer = root.findViewById(R.id.flayout_header_container);
        tabCourseSection = root.findViewById(R.id.tab_course_section);
        imgEditCategory = root.findViewById(R.id.img_edit_category);
        pagerCourse = root.findViewById(R.id.pager_course);
    }
}
