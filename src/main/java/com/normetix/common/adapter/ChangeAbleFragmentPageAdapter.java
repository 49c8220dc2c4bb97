/*
 * Hands a ViewPager its pages from a list of fragments and an optional list of titles. It keeps
 * the lists it is given rather than copies, so changes made to them appear once
 * notifyDataSetChanged is called.
 */
package com.normetix.common.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages of fragments whose list may change: after notifyDataSetChanged every page is built
 * again from the current list.
 */
public class ChangeAbleFragmentPageAdapter extends FragmentStatePagerAdapter {
    private final List<? extends Fragment> fragments;
    private final List<String> titles;

    public ChangeAbleFragmentPageAdapter(FragmentManager manager, List<? extends Fragment> fragments, List<String> titles) {
        // Only the page in front is resumed; the pages kept beside it stop at started.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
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
        // With no title list, or one shorter than the pages, the title is null: three pages with
        // two titles leave the third page untitled.
        return titles == null || position >= titles.size() ? null : titles.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE for every page makes the pager drop each page and ask getItem
        // again, so no stale fragment stays in its old slot.
        return POSITION_NONE;
    }
}
