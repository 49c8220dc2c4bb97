/*
 * Rows of the withdrawal rules shown under the withdraw form.
 */
package com.normetix.business.mall.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.normetix.business.R;

/**
 * Each item is one rule string, shown as it is in its own row.
 */
public class WithdrawStatementItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public WithdrawStatementItemAdapter() {
        super(R.layout.item_withdraw_statement);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The whole string goes into the row's single text view, with no splitting or formatting.
        helper.setText(R.id.txt_statement, item);
    }
}
