/*
 * Looks up a ViewPagerTabStrip and a ViewPager of fragment_community_main by id under the given
 * root and stores them in public final fields. The lookups run once, after the superclass
 * constructor.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout fragment_community_main.
 */
public class FragmentCommunityMainBinding extends LayoutBinding {
    public final com.normetix.common.view.ViewPagerTabStrip tabFeeds;
    public final androidx.viewpager.widget.ViewPager pagerFeeds;

    public FragmentCommunityMainBinding(DataBindingComponent component, View root) {
        super(component, root);
        tabFeeds = root.findViewById(R.id.tab_feeds);
        pagerFeeds = root.findViewById(R.id.pager_feeds);
    }
}
