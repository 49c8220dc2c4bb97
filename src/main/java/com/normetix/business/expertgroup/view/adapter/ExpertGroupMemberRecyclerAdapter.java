/*
 * A row of people (group members, service targets, guide experts): avatar over name.
 */
package com.normetix.business.expertgroup.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.normetix.business.R;
import com.normetix.business.community.model.CommunityUserViewModel;
import com.normetix.common.utils.ImageUtil;

/**
 * Binds each CommunityUserViewModel to item_expert_group_member. It sets the user name text and
 * loads the avatar from avatarUrl through ImageUtil.showUserAvatar.
 */
public class ExpertGroupMemberRecyclerAdapter extends BaseQuickAdapter<CommunityUserViewModel, BaseViewHolder> {
    public ExpertGroupMemberRecyclerAdapter() {
        super(R.layout.item_expert_group_member);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityUserViewModel item) {
        helper.setText(R.id.txt_user_name, item.userName);
        ImageUtil.showUserAvatar(mContext, helper.getView(R.id.image_avatar), item.avatarUrl);
    }
}
