/*
 * Keeps the ViewPagerTabStrip and the ViewPager of the crop main layout as final fields, each
 * resolved by id under root.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_crop_main.
 */
public class ActivityCropMainBinding extends LayoutBinding {
    public final com.normetix.common.view.ViewPagerTabStrip tabCropSection;
    public final androidx.viewpager.widget.ViewPager pagerSection;

    public ActivityCropMainBinding(DataBindingComponent component, View root) {
        super(component, root);
        tabCropSection = root.findViewById(R.id.tab_crop_section);
        pagerSection = root.findViewById(R.id.pager_section);
    }
}
