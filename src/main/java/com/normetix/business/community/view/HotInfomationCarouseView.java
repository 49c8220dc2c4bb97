/*
 * The banner carousel over a feed: the banners' pictures in a pager that turns by itself every few
 * seconds, with a dot per banner; a tap hands the banner to the listener.
 */
package com.normetix.business.community.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.normetix.business.R;
import com.normetix.business.community.model.HotInfomationBannaerItemViewModel;
import com.normetix.common.utils.ImageUtil;
import com.normetix.common.utils.ValueUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The banners list drives the pager's page count, the number of dots and the auto-turn modulo. The
 * owner fills it with setData and runs the timer with startAutoPlay/stopAutoPlay.
 */
public class HotInfomationCarouseView extends FrameLayout {
    private static final long TURN_MS = 4000;

    public interface OnCarouselItemClickListener {
        void onItemClick(Object model);
    }

    private final ViewPager pager;
    private final LinearLayout dots;
    /**
     * The handler is bound to the main looper, so the turn runnable always moves the pager on the
     * UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<HotInfomationBannaerItemViewModel> banners = new ArrayList<>();
    private OnCarouselItemClickListener listener;
    /**
     * With 2 or more banners this advances one page and wraps. With 3 banners, page 2 goes to
     * (2+1)%3 = 0. With 0 or 1 banner it moves nothing, which also avoids a modulo by zero, but it
     * still reposts itself.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (banners.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % banners.size());
            }
            // The runnable reposts itself, so once started it fires every TURN_MS until
            // removeCallbacks clears it.
            handler.postDelayed(this, TURN_MS);
        }
    };

    public HotInfomationCarouseView(Context context) {
        super(context);
        // The carousel fills the parent's width and is fixed at 150 dp high.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ValueUtil.dp2px(context, 150)));
        pager = new ViewPager(context);
        pager.setId(R.id.pager_banner);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        // The dot row sits over the pager, pinned to the bottom centre.
        addView(dots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return banners.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is its ImageView, so a view matches only itself.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                HotInfomationBannaerItemViewModel banner = banners.get(position);
                // The imageURL field is used when set; when it is null, getImgUrl() is used
                // instead.
                ImageUtil.showLargeImage(getContext(), image, banner.imageURL != null ? banner.imageURL : banner.getImgUrl());
                image.setContentDescription(banner.menuName);
                // The click hands over the banner captured when this page was built. Without a
                // listener the tap does nothing.
                image.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onItemClick(banner);
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // Returning POSITION_NONE makes ViewPager discard and rebuild every page on
                // notifyDataSetChanged. Without it, setData would leave the old pictures showing.
                return POSITION_NONE;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDot(position);
            }
        });
    }

    /**
     * The entries are copied into the view's own list, so later changes to the caller's list are
     * not seen. One 6 dp square dot is built per banner, with 3 dp margins left and right.
     */
    public void setData(List<HotInfomationBannaerItemViewModel> list) {
        banners.clear();
        banners.addAll(list);
        pager.getAdapter().notifyDataSetChanged();
        dots.removeAllViews();
        int size = ValueUtil.dp2px(getContext(), 6);
        for (int i = 0; i < banners.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            dots.addView(dot, params);
        }
        // Replacing the data does not fire onPageSelected, so the dot for the current page is
        // marked here. An empty list leaves no dots and marks nothing.
        markDot(pager.getCurrentItem());
    }

    private void markDot(int position) {
        // The dot at the selected position gets colorPrimary; every other dot gets the content
        // background colour.
        for (int i = 0; i < dots.getChildCount(); i++) {
            dots.getChildAt(i).setBackgroundColor(ContextCompat.getColor(getContext(),
                    i == position ? R.color.colorPrimary : R.color.normetix_bg_content));
        }
    }

    public void setIndicatorPaddingBottom(int paddingBottom) {
        dots.setPadding(0, 0, 0, paddingBottom);
    }

    public void setOnCarouselItemClickListener(OnCarouselItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Existing callbacks are removed first, so repeated calls keep a single timer instead of
     * stacking several that turn pages faster.
     */
    public void startAutoPlay() {
        handler.removeCallbacks(turn);
        handler.postDelayed(turn, TURN_MS);
    }

    /**
     * Because the runnable reposts itself forever, this is the only way the turning stops.
     */
    public void stopAutoPlay() {
        handler.removeCallbacks(turn);
    }
}
