/*
 * The status row of a user's or a group's page: one cell per figure (its count over its name), each
 * cell a fixed share of the screen width.
 */
package com.normetix.business.community.view.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.normetix.business.R;
import com.normetix.business.community.model.CommunityUserStatusItemViewModel;
import com.normetix.common.utils.UIUtil;

public class CommunityUserStatusRecyclerAdapter extends BaseQuickAdapter<CommunityUserStatusItemViewModel, BaseViewHolder> {
    private final int cellsPerScreen;

    public CommunityUserStatusRecyclerAdapter(int cellsPerScreen) {
        super(R.layout.item_user_status);
        this.cellsPerScreen = cellsPerScreen;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
        holder.itemView.getLayoutParams().width = UIUtil.getDisplayWidth(parent.getContext()) / cellsPerScreen;
        return holder;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityUserStatusItemViewModel item) {
        helper.setText(R.id.txt_item_content, item.itemContent);
        helper.setText(R.id.txt_item_title, item.itemTitle);
    }
}
