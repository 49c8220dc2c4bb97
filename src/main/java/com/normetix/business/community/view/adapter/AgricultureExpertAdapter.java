/*
 * Experts in a list: avatar, name, title and a follow button. A tap on the row opens the expert's
 * page; the follow button follows or unfollows (login needed).
 */
package com.normetix.business.community.view.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.annotation.aspect.CheckLogin;
import com.normetix.business.R;
import com.normetix.business.community.model.CommunityUserViewModel;
import com.normetix.business.community.tool.ArticleItemTool;
import com.normetix.business.community.tool.CommunityUserInfoTool;
import com.normetix.business.community.tool.RefreshRecommendExpertContract;
import com.normetix.common.adapter.RecyclerViewBaseViewHolder;
import com.normetix.common.utils.UIAction;

import java.util.List;

/**
 * Binds each CommunityUserViewModel to an item_agriculture_expert row and sends both of the row's
 * child taps through globalClickAction, which the owning screen calls from its child-click
 * listener. A follow tap reaches follow, which asks ArticleItemTool for the opposite of the
 * current state. On success, follow stores the status the contract returns on the item and
 * redraws, so convert shows the new label; on failure it toasts the message. A subscribeStatus of
 * 1 means followed, and null or any other value counts as not followed.
 */
public class AgricultureExpertAdapter extends BaseQuickAdapter<CommunityUserViewModel, RecyclerViewBaseViewHolder> {
    public AgricultureExpertAdapter() {
        super(R.layout.item_agriculture_expert);
    }

    @Override
    protected void convert(RecyclerViewBaseViewHolder helper, CommunityUserViewModel item) {
        helper.setUrlAvatar(R.id.img_avatar, item.avatarUrl);
        helper.setText(R.id.txt_name, item.userName);
        helper.setText(R.id.txt_expert_title, item.expertTitle);
        // subscribeStatus is a boxed Integer, so the null check must come first: comparing null
        // with 1 would unbox it and throw.
        boolean followed = item.subscribeStatus != null && item.subscribeStatus == 1;
        helper.setText(R.id.btn_follow, followed ? R.string.label_has_followed : R.string.label_follow);
        // Both the row container and the button are registered, so the owner's child-click
        // listener gets taps on either, and globalClickAction tells them apart by view id.
        helper.addOnClickListener(R.id.llayout_expert, R.id.btn_follow);
    }

    public void globalClickAction(View view, int position, CommunityUserViewModel item) {
        if (view.getId() == R.id.btn_follow) {
            follow(item);
        } else {
            // Any registered child other than the follow button, which here is llayout_expert,
            // opens the expert's page by userId.
            CommunityUserInfoTool.newInstance().jumpToUserDetailView(mContext, item.userId);
        }
    }

    @CheckLogin
    private void follow(CommunityUserViewModel item) {
        // The operation requested is the reverse of the current state: subscribeStatus 1 gives 0
        // (unfollow), while null or 0 gives 1 (follow).
        int operation = item.subscribeStatus != null && item.subscribeStatus == 1 ? 0 : 1;
        ArticleItemTool.getDefault().subscribeExpert(item.userId, new RefreshRecommendExpertContract() {
            @Override
            public void subscribeUserSuccess(int resultValue) {
                // The item takes the value the server callback hands back rather than a local
                // toggle; because the row position isn't kept, the whole list is redrawn.
                item.subscribeStatus = resultValue;
                notifyDataSetChanged();
            }

            @Override
            public void refreshExpertListFailed(String errorMessage) {
                UIAction.toast(mContext, errorMessage).show();
            }

            // The list callbacks of the contract play no part in a subscribe call and are left
            // empty.
            @Override
            public void refreshExpertListSuccess(List<CommunityUserViewModel> expertList) {
            }

            @Override
            public void getSubscribeStatusSuccess(List<Integer> expertList) {
            }
        }, operation);
    }
}
