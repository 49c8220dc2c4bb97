/*
 * Shows up to five topic images in one inflated layout, in the slots left, middle top, middle
 * bottom, right top and right bottom, and makes each image open a topic detail screen through the
 * router. loadTopicData fills the slots in list order. Slots past the list size keep whatever
 * image and listener they had before. Each click parses the item's parameter as an integer id,
 * routes with it, then reports the click to the analytics helper.
 */
package com.normetix.business.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.normetix.apt.LPRouter;
import com.normetix.business.R;
import com.normetix.business.databinding.ItemCommunityRecommendSpecialBinding;
import com.normetix.common.adapter.item.CommonGridItem;
import com.normetix.common.utils.ImageUtil;
import com.normetix.common.utils.Utility;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.List;

public class RecommendTopicGridView extends LinearLayout {
    private ItemCommunityRecommendSpecialBinding viewBinding;

    public RecommendTopicGridView(Context context) {
        this(context, null);
    }

    public RecommendTopicGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendTopicGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Passing true for attachToRoot makes the layout's views children of this LinearLayout, so
        // the view needs no further addView. The binding is kept so loadTopicData can reach the
        // five image slots.
        ItemCommunityRecommendSpecialBinding layoutBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.item_community_recommend_special, this, true);
        viewBinding = layoutBinding;
    }

    public void loadTopicData(List<CommonGridItem> items) {
        // An empty or missing list returns before any slot is touched, so earlier images and
        // listeners stay in place.
        if (!Utility.listHasElement(items)) {
            return;
        }
        // Items past the fifth are ignored. For example, three items fill left, middle top and
        // middle bottom, and both right slots keep their previous state.
        int imageCount = items.size();
        ImageUtil.showImage(getContext(), viewBinding.imgSpecialLeft, items.get(0).getIconUrl());
        viewBinding.imgSpecialLeft.setOnClickListener(v -> {
            // The parameter is parsed only when the image is tapped, so a non-numeric value throws
            // NumberFormatException at click time rather than while binding.
            showTopicDetailView(Integer.parseInt(items.get(0).getParameter()));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        if (imageCount > 1) {
            ImageUtil.showImage(getContext(), viewBinding.imgSpecialMiddleTop, items.get(1).getIconUrl());
            viewBinding.imgSpecialMiddleTop.setOnClickListener(v -> {
                showTopicDetailView(Integer.parseInt(items.get(1).getParameter()));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        if (imageCount > 2) {
            ImageUtil.showImage(getContext(), viewBinding.imgSpecialMiddleBottom, items.get(2).getIconUrl());
            viewBinding.imgSpecialMiddleBottom.setOnClickListener(v -> {
                showTopicDetailView(Integer.parseInt(items.get(2).getParameter()));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        if (imageCount > 3) {
            ImageUtil.showImage(getContext(), viewBinding.imgSpecialRightTop, items.get(3).getIconUrl());
            viewBinding.imgSpecialRightTop.setOnClickListener(v -> {
                showTopicDetailView(Integer.parseInt(items.get(3).getParameter()));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        if (imageCount > 4) {
            ImageUtil.showImage(getContext(), viewBinding.imgSpecialRightBottom, items.get(4).getIconUrl());
            viewBinding.imgSpecialRightBottom.setOnClickListener(v -> {
                showTopicDetailView(Integer.parseInt(items.get(4).getParameter()));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * Routes to "community_special_detail" with the id under "extra_id", using this view's context
     * to start the screen.
     */
    private void showTopicDetailView(int topicId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("extra_id", topicId);
        LPRouter.go(getContext(), "community_special_detail", map);
    }
}
