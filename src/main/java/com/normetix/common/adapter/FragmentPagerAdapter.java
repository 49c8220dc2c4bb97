/*
 * Hands a ViewPager its pages from a list of fragments with optional titles, and remembers which
 * fragment the pager last made primary. Callers reach the page in front through
 * getCurrentFragment, for example to pass it an action from the host screen.
 */
package com.normetix.common.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages of fragments with their titles; remembers the page in front. Each page is told whether it
 * is the one shown through setUserVisibleHint, as the pages expect.
 */
public class FragmentPagerAdapter extends FragmentStatePagerAdapter {
    private final List<? extends Fragment> fragments;
    private final List<String> titles;
    private Fragment currentFragment;

    public FragmentPagerAdapter(FragmentManager manager, List<? extends Fragment> fragments) {
        this(manager, fragments, null);
    }

    public FragmentPagerAdapter(FragmentManager manager, List<? extends Fragment> fragments, List<String> titles) {
        // This mode keeps every page resumed and reports which page is shown through
        // setUserVisibleHint.
        super(manager, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing title list, or a position beyond its end, gives null instead of an exception.
        return titles == null || position >= titles.size() ? null : titles.get(position);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // The superclass runs first, because it moves the visible hint from the old page to this
        // one; only after that is the new primary page recorded.
        currentFragment = (Fragment) object;
    }

    /**
     * Null until the pager first sets a primary item, as it does after laying out its pages.
     */
    public Fragment getCurrentFragment() {
        return currentFragment;
    }
}
