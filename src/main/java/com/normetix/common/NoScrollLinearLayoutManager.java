package com.normetix.common;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A linear layout for lists inside a scrolling page: the list itself does not scroll, the page
 * does.
 */
public class NoScrollLinearLayoutManager extends LinearLayoutManager {
    public NoScrollLinearLayoutManager(Context context) {
        super(context);
    }

    public NoScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean canScrollHorizontally() {
        return getOrientation() == HORIZONTAL && super.canScrollHorizontally();
    }
}
