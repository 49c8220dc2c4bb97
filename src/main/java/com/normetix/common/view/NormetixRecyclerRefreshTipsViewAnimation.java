/*
 * The Builder stores the context and the layout that holds the list. start() builds a 32 dp text
 * strip once, adds it to that layout and plays two tracked animators. One slides the strip down
 * into view. The other waits, slides it back up and hides it. removeAllAnimator cancels both.
 * setContext and setRecyclerViewParent must be called before start.
 */
package com.normetix.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.normetix.common.R;
import com.normetix.common.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * After a pull-to-refresh of a feed: a strip saying new content was loaded drops in over the top
 * of the list, stays a moment and leaves. start plays it; removeAllAnimator stops it (when the
 * screen goes away).
 */
public class NormetixRecyclerRefreshTipsViewAnimation {
    /**
     * The slide-out starts this long after start(). The slide-in takes 250 ms, so the strip rests
     * fully shown for 1250 ms.
     */
    private static final long SHOW_MILLIS = 1500;
    private Context context;
    private ViewGroup recyclerViewParent;
    private TextView tipsView;
    private final List<Animator> animators = new ArrayList<>();

    private NormetixRecyclerRefreshTipsViewAnimation() {
    }

    public void start() {
        // Restarting mid-run first cancels the old pair. Without this, the old slide-out could
        // hide the new strip.
        removeAllAnimator();
        // The strip is created on the first start() and reused on later calls.
        if (tipsView == null) {
            tipsView = new TextView(context);
            tipsView.setText(R.string.label_refresh_tips);
            tipsView.setGravity(Gravity.CENTER);
            tipsView.setTextSize(13);
            tipsView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            tipsView.setBackgroundColor(ContextCompat.getColor(context, R.color.normetix_refresh_tips_bg));
            // It is added as the parent's last child, so it draws over earlier children such as
            // the list. The parent must accept FrameLayout.LayoutParams.
            recyclerViewParent.addView(tipsView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.dip2pixel(context, 32)));
        }
        int height = UIUtil.dip2pixel(context, 32);
        tipsView.setVisibility(View.VISIBLE);
        // Starting at -height moves the strip up by its own height, out of view, before it slides
        // down to 0.
        ObjectAnimator in = ObjectAnimator.ofFloat(tipsView, "translationY", -height, 0).setDuration(250);
        ObjectAnimator out = ObjectAnimator.ofFloat(tipsView, "translationY", 0, -height).setDuration(250);
        // Both animators start together below, and this delay is what orders the slide-out after
        // the slide-in.
        out.setStartDelay(SHOW_MILLIS);
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE after sliding out, so the hidden strip takes no touches and no layout
                // space.
                tipsView.setVisibility(View.GONE);
            }
        });
        animators.add(in);
        animators.add(out);
        in.start();
        out.start();
    }

    public void removeAllAnimator() {
        for (Animator animator : animators) {
            // Listeners are removed before cancel, because cancel would otherwise run
            // onAnimationEnd.
            animator.removeAllListeners();
            animator.cancel();
        }
        animators.clear();
        if (tipsView != null) {
            // The strip is hidden at once, even mid-slide.
            tipsView.setVisibility(View.GONE);
        }
    }

    public static class Builder {
        private final NormetixRecyclerRefreshTipsViewAnimation animation = new NormetixRecyclerRefreshTipsViewAnimation();

        public Builder setContext(Context context) {
            animation.context = context;
            return this;
        }

        public Builder setSwipeRefreshLayout(SwipeRefreshLayout layout) {
            return this;
        }

        /**
         * The layout over the list that the strip is put into.
         */
        public Builder setRecyclerViewParent(ViewGroup parent) {
            animation.recyclerViewParent = parent;
            return this;
        }

        public Builder setRecyclerView(RecyclerView recyclerView) {
            return this;
        }

        public NormetixRecyclerRefreshTipsViewAnimation build() {
            return animation;
        }
    }
}
