/*
 * Binds a MagicIndicator tab strip and a ViewPager of the category-course-list layout, each found
 * by id under root. Nothing here connects the two.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_category_course_list.
 */
public class ActivityCategoryCourseListBinding extends LayoutBinding {
    public final net.lucode.hackware.magicindicator.MagicIndicator tabList;
    public final androidx.viewpager.widget.ViewPager pagerList;

    public ActivityCategoryCourseListBinding(DataBindingComponent component, View root) {
        super(component, root);
        tabList = root.findViewById(R.id.tab_list);
        pagerList = root.findViewById(R.id.pager_list);
    }
}
