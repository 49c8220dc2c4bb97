/*
 * The list of experts: avatar, name and title of each.
 */
package com.normetix.business.expertgroup.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.normetix.business.R;
import com.normetix.business.community.model.CommunityUserViewModel;
import com.normetix.common.utils.ImageUtil;

/**
 * Binds each CommunityUserViewModel to item_expert_group_expert: the user name, the expertTitle,
 * and the avatar loaded from avatarUrl.
 */
public class ExpertGroupRecyclerAdapter extends BaseQuickAdapter<CommunityUserViewModel, BaseViewHolder> {
    public ExpertGroupRecyclerAdapter() {
        super(R.layout.item_expert_group_expert);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityUserViewModel item) {
        helper.setText(R.id.txt_user_name, item.userName);
        // Despite its id, txt_expert_name receives the expert's title, not a name.
        helper.setText(R.id.txt_expert_name, item.expertTitle);
        ImageUtil.showUserAvatar(mContext, helper.getView(R.id.image_avatar), item.avatarUrl);
    }
}
