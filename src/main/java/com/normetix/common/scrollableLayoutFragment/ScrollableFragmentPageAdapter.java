/*
 * Gives a ViewPager named pages whose fragments each item's provider makes on demand. Items are
 * kept in the list order, and each item's name becomes its page title.
 */
package com.normetix.common.scrollableLayoutFragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Named pages whose fragments are made on demand by each item's provider.
 */
public class ScrollableFragmentPageAdapter extends FragmentPagerAdapter {
    private final List<Item> items;

    public ScrollableFragmentPageAdapter(FragmentManager manager, List<Item> items) {
        // Only the page in front is resumed; the pages kept beside it stop at started.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.items = items;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The pager asks for a page only when it has no fragment at that position already, so the
        // provider should return a new fragment each time it is called.
        return items.get(position).provider.provide();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Reads the name straight from the item, so a position outside the list throws here as
        // well.
        return items.get(position).getName();
    }

    public interface FragmentProvider {
        Fragment provide();
    }

    public static class Item {
        private final String name;
        private final FragmentProvider provider;

        public Item(String name, FragmentProvider provider) {
            this.name = name;
            this.provider = provider;
        }

        public String getName() {
            return name;
        }
    }
}
