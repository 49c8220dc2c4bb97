/*
 * Rows of the bean log: what the beans were for, when, and how many came in (+) or went out (-).
 */
package com.normetix.business.mall.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.normetix.business.R;
import com.normetix.business.mall.model.UserCreditDetailItemViewModel;

public class UserCreditDetailRecyclerAdapter extends BaseQuickAdapter<UserCreditDetailItemViewModel, BaseViewHolder> {
    public UserCreditDetailRecyclerAdapter() {
        super(R.layout.item_user_credit_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserCreditDetailItemViewModel item) {
        helper.setText(R.id.txt_title, item.title)
                .setText(R.id.txt_time, item.createTime)
                .setText(R.id.txt_credit, (item.coinNumber > 0 ? "+" : "") + item.coinNumber);
    }
}
