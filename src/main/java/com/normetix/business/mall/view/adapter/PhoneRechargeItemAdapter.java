/*
 * Cells of the top-up and red pocket options: the amount in yuan and its bean price; the chosen one
 * is drawn selected.
 */
package com.normetix.business.mall.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.normetix.business.R;
import com.normetix.business.mall.model.PhoneRechargeItemViewModel;
import com.normetix.common.utils.StringUtil;

public class PhoneRechargeItemAdapter extends BaseQuickAdapter<PhoneRechargeItemViewModel, BaseViewHolder> {
    public PhoneRechargeItemAdapter() {
        super(R.layout.item_phone_recharge);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhoneRechargeItemViewModel item) {
        helper.setText(R.id.txt_price, StringUtil.doubleToStringPointSaveTwo(item.price) + mContext.getString(R.string.label_rmb))
                .setText(R.id.txt_bean, mContext.getString(R.string.label_bean_count, String.valueOf(item.bean)));
        helper.itemView.setSelected(item.isSelected);
    }
}
