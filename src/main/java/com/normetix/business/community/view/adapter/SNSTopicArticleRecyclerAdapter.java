/*
 * Lists topic threads as two item types, single-picture (14) and multi-picture (15), on top of
 * HotInfomationRecyclerAdapter. For each type, the base class binds the row first and this class
 * then adjusts it. The adjustments show the author's avatar, use the title colour for the name,
 * and show or hide the hit count using the shared showHeat flag. Tapping the avatar or the name
 * passes the item's userID to articleItemActionListener and reports the click to Sensors Data.
 */
package com.normetix.business.community.view.adapter;

import android.content.Context;
import android.view.View;

import com.normetix.business.R;
import com.normetix.business.community.model.CommunityArticleRecyclerViewModel;
import com.normetix.business.community.model.IInfomationItem;
import com.normetix.common.adapter.RecyclerViewBaseViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class SNSTopicArticleRecyclerAdapter extends HotInfomationRecyclerAdapter {
    /**
     * This flag decides only whether the hit-count text is visible. The hit icon is shown no
     * matter what. It is read at bind time, so changing it affects rows bound afterwards.
     */
    private Boolean showHeat = true;

    public SNSTopicArticleRecyclerAdapter(Context context, List<IInfomationItem> data) {
        super(context, data);
        this.mData = data;
        // These ids must match what getItemType returns on the items. convert handles only 14 and
        // 15.
        addItemType(14, R.layout.item_ng_thread_single_picture);
        addItemType(15, R.layout.item_ng_thread_multi_picture);
    }

    public void setShowHeat(Boolean showHeat) {
        this.showHeat = showHeat;
    }

    @Override
    protected void convert(RecyclerViewBaseViewHolder helper, IInfomationItem item) {
        // This override does not call super. Items of any other type get no data bound by it.
        switch (item.getItemType()) {
            case 14:
                setSinglePicView(helper, item);
                break;
            case 15:
                setMultiPicView(helper, item);
                break;
        }
    }

    @Override
    protected void setSinglePicView(RecyclerViewBaseViewHolder helper, IInfomationItem item) {
        super.setSinglePicView(helper, item);

        // This cast assumes every type-14 item is a CommunityArticleRecyclerViewModel. Any other
        // IInfomationItem with this type would throw ClassCastException.
        CommunityArticleRecyclerViewModel articleItem = (CommunityArticleRecyclerViewModel) item;
        helper.setUrlImage(R.id.img_avatar, articleItem.userAvatarUrl);
        helper.setGone(R.id.img_avatar, true);
        helper.setGone(R.id.image_hit, true);
        helper.setGone(R.id.txt_single_pic_hit, showHeat);
        helper.setTextColor(R.id.txt_name, this.mContext.getResources().getColor(R.color.normetix_text_color_title));
        helper.setUrlImage(R.id.img_avatar, articleItem.userAvatarUrl);
        setClickUserViewAction(helper, articleItem);
    }

    @Override
    protected void setMultiPicView(RecyclerViewBaseViewHolder helper, IInfomationItem item) {
        super.setMultiPicView(helper, item);
        helper.setTextColor(R.id.txt_name, this.mContext.getResources().getColor(R.color.normetix_text_color_title));
        helper.setGone(R.id.img_avatar, true);
        helper.setGone(R.id.img_heat, true);
        helper.setGone(R.id.txt_hit, showHeat);
        // This is the same cast assumption as the single-picture case, applied to type-15 items.
        CommunityArticleRecyclerViewModel userCircleItem = (CommunityArticleRecyclerViewModel) item;
        helper.setUrlImage(R.id.img_avatar, userCircleItem.userAvatarUrl);
        setClickUserViewAction(helper, userCircleItem);
    }

    /**
     * setOnClickListener keeps only one listener per view. These calls therefore replace any
     * earlier listener on the avatar and name each time a row is bound.
     */
    private void setClickUserViewAction(RecyclerViewBaseViewHolder helper, CommunityArticleRecyclerViewModel item) {
        // userAvatar click
        helper.getView(R.id.img_avatar).setOnClickListener(v -> {
            // If no listener has been set, the tap does nothing except the tracking call below.
            if (articleItemActionListener != null) {
                articleItemActionListener.onShowUserDetailAction(item.userID);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // userName click
        helper.getView(R.id.txt_name).setOnClickListener(v -> {
            if (articleItemActionListener != null) {
                articleItemActionListener.onShowUserDetailAction(item.userID);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
