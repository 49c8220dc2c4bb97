/*
 * Rows of the wallet's records: withdrawal applications (with their status and the reason of a
 * failure) and balance entries (money in +, out -).
 */
package com.normetix.business.mall.view.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.normetix.business.R;
import com.normetix.business.mall.model.WithDrawRecordItemViewModel;
import com.normetix.common.utils.StringUtil;

/**
 * One row layout serves both withdrawal applications and balance entries. onlyWithdraw picks which
 * parts are filled in.
 */
public class WithdrawRecordRecyclerAdapter extends BaseQuickAdapter<WithDrawRecordItemViewModel, BaseViewHolder> {
    public WithdrawRecordRecyclerAdapter() {
        super(R.layout.item_withdraw_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithDrawRecordItemViewModel item) {
        // Balance entries (onlyWithdraw false) keep this empty string, so their status text stays
        // blank.
        String status = "";
        if (item.onlyWithdraw) {
            // A status of 1 gives label_order_status_1. A status of 2 gives label_order_status_2,
            // plus "：" and the reason when dialogMessage is not empty. Any other value gives
            // label_order_status_0. For example, status 2 with dialogMessage "X" shows
            // label_order_status_2 + "：X".
            status = item.status == 1 ? mContext.getString(R.string.label_order_status_1)
                    : item.status == 2 ? mContext.getString(R.string.label_order_status_2)
                    + (TextUtils.isEmpty(item.dialogMessage) ? "" : "：" + item.dialogMessage)
                    : mContext.getString(R.string.label_order_status_0);
        }
        // A priceOp of 1 shows "-" and any other value shows "+", followed by the price with two
        // decimals. The detail line is visible only when detail has text, and is gone otherwise.
        helper.setText(R.id.txt_title, item.title)
                .setText(R.id.txt_price, (item.priceOp == 1 ? "-" : "+") + StringUtil.doubleToStringPointSaveTwo(item.price))
                .setText(R.id.txt_detail, item.detail)
                .setGone(R.id.txt_detail, !TextUtils.isEmpty(item.detail))
                .setText(R.id.txt_time, item.createTime)
                .setText(R.id.txt_status, status);
    }
}
