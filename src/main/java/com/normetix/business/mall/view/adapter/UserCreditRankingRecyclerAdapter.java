/*
 * Rows of the bean ranking: place, nickname and beans; the user's own row is marked.
 */
package com.normetix.business.mall.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.normetix.business.R;
import com.normetix.business.mall.model.UserCreditRankingItemViewModel;

public class UserCreditRankingRecyclerAdapter extends BaseQuickAdapter<UserCreditRankingItemViewModel, BaseViewHolder> {
    /**
     * Id of the viewing user, compared with each row's userId to find that user's own row.
     */
    private final int userId;

    public UserCreditRankingRecyclerAdapter(int userId) {
        super(R.layout.item_user_credit_ranking);
        this.userId = userId;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserCreditRankingItemViewModel item) {
        // rank is turned into text before it is set. nickName and accountBalance are set as they
        // come.
        helper.setText(R.id.txt_rank, String.valueOf(item.rank))
                .setText(R.id.txt_nick_name, item.nickName)
                .setText(R.id.txt_credit, item.accountBalance);
        // Marks only the row whose userId matches. Every other row is set to false, which clears a
        // mark left on a recycled row view.
        helper.itemView.setSelected(item.userId == userId);
    }
}
