package com.normetix.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * A tab strip over a ViewPager: one tab per page, titled by the pager adapter's page titles.
 */
public class ViewPagerTabLayout extends TabLayout {
    public ViewPagerTabLayout(Context context) {
        super(context);
    }

    public ViewPagerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        setupWithViewPager(viewPager);
    }
}
