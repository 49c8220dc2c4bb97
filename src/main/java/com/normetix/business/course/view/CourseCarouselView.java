/*
 * A banner carousel: pictures that page by themselves every few seconds, with their titles and a
 * row of indicator bars; a tap hands the banner to the listener.
 */
package com.normetix.business.course.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.normetix.business.community.model.HotInfomationBannaerItemViewModel;
import com.normetix.common.utils.ImageUtil;
import com.normetix.common.utils.ValueUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * setData rebuilds the pages and one indicator bar per item. The pager's adapter reads the `items`
 * field live. A page change recolours the bars, and nextPage reposts itself until stopAutoPlay
 * removes it.
 */
public class CourseCarouselView extends FrameLayout {
    public interface OnCarouselItemClickListener {
        void onItemClick(HotInfomationBannaerItemViewModel item);
    }

    /**
     * Milliseconds between automatic page turns.
     */
    private static final long PAGE_TIME = 4000;
    private final ViewPager pager;
    private final LinearLayout indicator;
    /**
     * Replaced whole by setData, never changed in place. getCount and instantiateItem read
     * whatever list is current.
     */
    private List<HotInfomationBannaerItemViewModel> items = new ArrayList<>();
    private OnCarouselItemClickListener listener;
    /**
     * Default bar colours until setIndicatorColor replaces them.
     */
    private int normalColor = Color.LTGRAY, selectedColor = Color.WHITE;
    /**
     * Sizes in dp, converted when setData creates the bars, so a change only affects bars made
     * afterwards.
     */
    private int dotWidth = 6, dotHeight = 6;
    /**
     * Wraps to the first page. With 3 items, page 2 goes to (2 + 1) % 3 = 0. It reposts itself
     * even while the list is empty, so it keeps ticking until stopAutoPlay.
     */
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (!items.isEmpty()) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % items.size());
            }
            postDelayed(this, PAGE_TIME);
        }
    };

    public CourseCarouselView(Context context) {
        super(context);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
            // so new data never shows old page views.
            @Override
            public int getItemPosition(@NonNull Object object) {
                return POSITION_NONE;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // imageURL, which setImages fills, is preferred, and getImgUrl() is the fallback.
                HotInfomationBannaerItemViewModel item = items.get(position);
                FrameLayout page = new FrameLayout(getContext());
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageUtil.showLargeImage(getContext(), image, item.imageURL != null ? item.imageURL : item.getImgUrl());
                page.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                TextView title = new TextView(getContext());
                title.setText(item.menuName);
                title.setTextColor(Color.WHITE);
                // 12 dp on three sides and 24 dp at the bottom.
                int padding = ValueUtil.dp2px(getContext(), 12);
                title.setPadding(padding, padding, padding, padding * 2);
                page.addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
                // The listener field is read at click time, so one set after setData still
                // applies.
                page.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onItemClick(item);
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    /** Banners are 20:9, as wide as their parent. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height is forced from the width. For example, 1080 px wide gives 1080 * 9 / 20 = 486
        // px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width * 9 / 20, MeasureSpec.EXACTLY));
    }

    public void setOnCarouselItemClickListener(OnCarouselItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * A negative value is clamped to 0 dp.
     */
    public void setIndicatorPaddingBottom(int dp) {
        indicator.setPadding(0, 0, 0, ValueUtil.dp2px(getContext(), Math.max(dp, 0)));
    }

    /**
     * Takes effect only at the next setData, which builds new bars.
     */
    public void setIndicatorSize(int widthDp, int heightDp) {
        dotWidth = widthDp;
        dotHeight = heightDp;
    }

    /**
     * Both arguments are colour resource ids, resolved now. They are applied at the next page
     * change or setData.
     */
    public void setIndicatorColor(int normalColorRes, int selectedColorRes) {
        normalColor = getResources().getColor(normalColorRes);
        selectedColor = getResources().getColor(selectedColorRes);
    }

    /**
     * The caller's list is copied, so later changes to it don't reach the pager. The bar margins
     * of 4 are raw pixels, not dp. The current pager position is highlighted again, since the bars
     * were all recreated.
     */
    public void setData(List<HotInfomationBannaerItemViewModel> items) {
        this.items = new ArrayList<>(items);
        pager.getAdapter().notifyDataSetChanged();
        indicator.removeAllViews();
        for (int i = 0; i < this.items.size(); i++) {
            View bar = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ValueUtil.dp2px(getContext(), dotWidth), ValueUtil.dp2px(getContext(), dotHeight));
            params.setMargins(4, 0, 4, 0);
            indicator.addView(bar, params);
        }
        showIndicator(pager.getCurrentItem());
    }

    /** Slides: pictures without titles that don't page by themselves. */
    public void setImages(List<String> urls) {
        List<HotInfomationBannaerItemViewModel> slides = new ArrayList<>();
        for (String url : urls) {
            HotInfomationBannaerItemViewModel slide = new HotInfomationBannaerItemViewModel();
            slide.imageURL = url;
            slides.add(slide);
        }
        setData(slides);
    }

    /**
     * A position with no matching bar leaves every bar in the normal colour.
     */
    private void showIndicator(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            indicator.getChildAt(i).setBackgroundColor(i == position ? selectedColor : normalColor);
        }
    }

    /**
     * Stopping first keeps repeated starts from stacking two copies of nextPage.
     */
    public void startAutoPlay() {
        stopAutoPlay();
        postDelayed(nextPage, PAGE_TIME);
    }

    public void stopAutoPlay() {
        removeCallbacks(nextPage);
    }
}
