/*
 * Holds a MagicIndicator tab strip, a view pager and a floating action button, found once under
 * the given root.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_my_agriculture_service.
 */
public class ActivityMyAgricultureServiceBinding extends LayoutBinding {
    /**
     * Named tabLayout but typed as MagicIndicator, so the layout must place that class under this
     * id.
     */
    public final net.lucode.hackware.magicindicator.MagicIndicator tabLayout;
    public final androidx.viewpager.widget.ViewPager viewPager;
    public final com.google.android.material.floatingactionbutton.FloatingActionButton fab;

    public ActivityMyAgricultureServiceBinding(DataBindingComponent component, View root) {
        super(component, root);
        tabLayout = root.findViewById(R.id.tab_layout);
        viewPager = root.findViewById(R.id.view_pager);
        fab = root.findViewById(R.id.fab);
    }
}
