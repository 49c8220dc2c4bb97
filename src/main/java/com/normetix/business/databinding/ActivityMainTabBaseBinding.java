/*
 * Resolves the tabbed main page's frame: an app-bar row, a toolbar, a title frame, a view pager
 * for the tab pages, a floating action button and a custom bottom bar. The six views are fetched
 * once and kept in final fields.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_main_tab_base.
 */
public class ActivityMainTabBaseBinding extends LayoutBinding {
    public final android.widget.LinearLayout llayoutAppbarLayout;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.FrameLayout flayoutTitleBehavior;
    /**
     * Support-library ViewPager, not ViewPager2; the found view is cast to that exact class.
     */
    public final androidx.viewpager.widget.ViewPager pagerMainTab;
    public final com.google.android.material.floatingactionbutton.FloatingActionButton fab;
    public final com.normetix.common.view.bottombar.BottomBar bottomBar;

    public ActivityMainTabBaseBinding(DataBindingComponent component, View root) {
        super(component, root);
        llayoutAppbarLayout = root.findViewById(R.id.llayout_appbar_layout);
        toolbar = root.findViewById(R.id.toolbar);
        flayoutTitleBehavior = root.findViewById(R.id.flayout_title_behavior);
        pagerMainTab = root.findViewById(R.id.pager_main_tab);
        fab = root.findViewById(R.id.fab);
        bottomBar = root.findViewById(R.id.bottom_bar);
    }
}
