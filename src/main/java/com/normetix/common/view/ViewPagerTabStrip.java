/*
 * A row of page titles over a ViewPager (the pager adapter's page titles), the current one marked
 * by a line; tapping a title shows its page.
 */
package com.normetix.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.normetix.business.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ViewPagerTabStrip extends MagicIndicator {
    public ViewPagerTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        // Read once and shared by every title and by the indicator line.
        int primary = ContextCompat.getColor(getContext(), R.color.colorPrimary);
        CommonNavigator navigator = new CommonNavigator(getContext());
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // With no adapter yet there are no titles, rather than a crash.
                return viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView title = new ColorTransitionPagerTitleView(context);
                // Titles come from the pager's adapter at the moment each view is built.
                title.setText(viewPager.getAdapter().getPageTitle(index));
                title.setNormalColor(ContextCompat.getColor(context, R.color.normetix_text_color_subtitle));
                title.setSelectedColor(primary);
                // index is this title's page, so a tap jumps straight to it.
                title.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The indicator line uses the same colour as the selected title.
                indicator.setColors(primary);
                return indicator;
            }
        });
        setNavigator(navigator);
        // Binds the pager's scrolling and selection to this view, so the line and the title
        // colours follow swipes.
        ViewPagerHelper.bind(this, viewPager);
        // A page-change listener only hears later changes, so the pager's current page is marked
        // here, for example a pager already on page 2.
        onPageSelected(viewPager.getCurrentItem());
    }
}
