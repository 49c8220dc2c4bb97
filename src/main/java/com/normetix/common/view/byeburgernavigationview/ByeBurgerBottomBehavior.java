/*
 * Slides the bar down by its own height on downward nested scrolls and back up on upward ones,
 * over 200 ms. It accepts only vertical nested scrolls and consumes none of the distance, so the
 * content scrolls as usual.
 */
package com.normetix.common.view.byeburgernavigationview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

/**
 * Slides the bottom bar out while the content scrolls down and back in when it scrolls up (set on
 * the bar in a CoordinatorLayout with app:layout_behavior).
 */
public class ByeBurgerBottomBehavior extends CoordinatorLayout.Behavior<View> {
    /**
     * Holds the state the bar is moving to, so only a change of direction starts an animation.
     */
    private boolean hidden;

    public ByeBurgerBottomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View directTarget,
                                       @NonNull View target, int axes, int type) {
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View target,
                                  int dx, int dy, @NonNull int[] consumed, int type) {
        // A positive dy scrolls further into the content; a negative dy scrolls back toward its
        // start.
        if (dy > 0 && !hidden) {
            hidden = true;
            child.animate().translationY(child.getHeight()).setDuration(200).start();
        } else if (dy < 0 && hidden) {
            hidden = false;
            child.animate().translationY(0).setDuration(200).start();
        }
    }
}
