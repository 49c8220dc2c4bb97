// Stand-in for MagicIndicator's CommonNavigator (net.lucode.hackware.magicindicator.buildins.commonnavigator), not served by any registry: a horizontally scrolling row of titles with an indicator under them.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private CommonNavigatorAdapter adapter;
    private HorizontalScrollView scrollView;
    private LinearLayout titleContainer;
    private IPagerIndicator indicator;
    private int selected;

    public CommonNavigator(Context context) {
        super(context);
    }

    /**
     * Titles are built when the navigator is put into a MagicIndicator (again, if that already
     * happened).
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        if (titleContainer != null) {
            build();
        }
    }

    /**
     * The row holding the titles; null until the navigator is put into a MagicIndicator.
     */
    public LinearLayout getTitleContainer() {
        return titleContainer;
    }

    @Override
    public void onAttachToMagicIndicator() {
        build();
    }

    private void build() {
        removeAllViews();
        Context context = getContext();
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setFillViewport(true);
        FrameLayout content = new FrameLayout(context);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(titleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(context, i);
            if (title instanceof View) {
                titleContainer.addView((View) title,
                        new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            }
        }
        indicator = adapter == null ? null : adapter.getIndicator(context);
        if (indicator instanceof View) {
            content.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        scrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleContainer.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> providePositions());
        onPageSelected(Math.min(selected, Math.max(count - 1, 0)));
    }

    private void providePositions() {
        if (indicator == null) {
            return;
        }
        List<Rect> positions = new ArrayList<>();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View child = titleContainer.getChildAt(i);
            positions.add(new Rect(titleContainer.getLeft() + child.getLeft(), child.getTop(),
                    titleContainer.getLeft() + child.getRight(), child.getBottom()));
        }
        indicator.onPositionDataProvide(positions);
    }

    private IPagerTitleView title(int index) {
        if (titleContainer == null || index < 0 || index >= titleContainer.getChildCount()) {
            return null;
        }
        View child = titleContainer.getChildAt(index);
        return child instanceof IPagerTitleView ? (IPagerTitleView) child : null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (titleContainer == null) {
            return;
        }
        int count = titleContainer.getChildCount();
        if (positionOffset > 0) {
            IPagerTitleView leaving = title(position);
            IPagerTitleView entering = title(position + 1);
            if (leaving != null) {
                leaving.onLeave(position, count, positionOffset);
            }
            if (entering != null) {
                entering.onEnter(position + 1, count, positionOffset);
            }
        }
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    /**
     * Marks the title at position as selected, moves the indicator there and scrolls it into view.
     */
    @Override
    public void onPageSelected(int position) {
        selected = position;
        if (titleContainer == null) {
            return;
        }
        int count = titleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = title(i);
            if (title != null) {
                if (i == position) {
                    title.onSelected(i, count);
                } else {
                    title.onDeselected(i, count);
                }
            }
        }
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
        if (position >= 0 && position < count) {
            View child = titleContainer.getChildAt(position);
            scrollView.smoothScrollTo(titleContainer.getLeft() + child.getLeft() + child.getWidth() / 2 - scrollView.getWidth() / 2, 0);
        }
    }

    /**
     * The body is empty in this stub, so scroll-state changes go nowhere; the library's
     * CommonNavigator passes the state on to its helper and to the indicator.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
