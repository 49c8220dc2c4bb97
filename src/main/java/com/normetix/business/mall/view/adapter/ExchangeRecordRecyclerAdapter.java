/*
 * Rows of the exchange records: product and count, beans spent (or the cash value of a withdrawal),
 * time and status; virtual goods (top-ups, red pockets) are marked as such, with their serial when
 * they have one, and a failed order shows why.
 */
package com.normetix.business.mall.view.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.normetix.business.R;
import com.normetix.business.mall.model.ExchangeRecordItemViewModel;
import com.normetix.common.utils.StringUtil;

public class ExchangeRecordRecyclerAdapter extends BaseQuickAdapter<ExchangeRecordItemViewModel, BaseViewHolder> {
    public ExchangeRecordRecyclerAdapter() {
        super(R.layout.item_exchange_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExchangeRecordItemViewModel item) {
        String cost = item.beanAmount > 0 ? "-" + mContext.getString(R.string.label_bean_count, String.valueOf(item.beanAmount))
                : StringUtil.doubleToStringPointSaveTwo(item.orderFactAmount) + mContext.getString(R.string.label_rmb);
        String mark = item.isVirtual ? mContext.getString(R.string.label_virtual_product)
                + (TextUtils.isEmpty(item.approveCode) ? "" : " " + item.approveCode) : "";
        String status = item.status == 1 ? mContext.getString(R.string.label_order_status_1)
                : item.status == 2 ? mContext.getString(R.string.label_order_status_2)
                + (TextUtils.isEmpty(item.failedMessage) ? "" : "：" + item.failedMessage)
                : mContext.getString(R.string.label_order_status_0);
        helper.setText(R.id.txt_product_name, item.productName + " ×" + item.number)
                .setText(R.id.txt_cost, cost)
                .setText(R.id.txt_time, item.createTime)
                .setText(R.id.txt_status, status)
                .setText(R.id.txt_virtual, mark)
                .setGone(R.id.txt_virtual, item.isVirtual);
    }
}
