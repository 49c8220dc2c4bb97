/*
 * The user's guide experts on the agriculture-service home: avatar, name and title.
 */
package com.normetix.business.community.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.business.R;
import com.normetix.business.community.model.CommunityUserViewModel;
import com.normetix.common.adapter.RecyclerViewBaseViewHolder;

/**
 * Reuses the item_agriculture_expert row of the expert list to show each CommunityUserViewModel's
 * avatar, name and title, with the follow button turned off.
 */
public class MainGuideExpertAdapter extends BaseQuickAdapter<CommunityUserViewModel, RecyclerViewBaseViewHolder> {
    public MainGuideExpertAdapter() {
        super(R.layout.item_agriculture_expert);
    }

    @Override
    protected void convert(RecyclerViewBaseViewHolder helper, CommunityUserViewModel item) {
        helper.setUrlAvatar(R.id.img_avatar, item.avatarUrl);
        helper.setText(R.id.txt_name, item.userName);
        helper.setText(R.id.txt_expert_title, item.expertTitle);
        // Passes false through setGone for the follow button. No child views are registered, so
        // the rows take plain item clicks only.
        helper.setGone(R.id.btn_follow, false);
    }
}
