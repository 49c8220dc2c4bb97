/*
 * The expert majors as a grid of tiles (the "expand" tile too); a tap on a tile is a child tap.
 */
package com.normetix.business.community.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.business.R;
import com.normetix.common.adapter.RecyclerViewBaseViewHolder;
import com.normetix.common.adapter.item.CommonGridItem;

public class AgricultureIndustryItemAdapter extends BaseQuickAdapter<CommonGridItem, RecyclerViewBaseViewHolder> {
    public AgricultureIndustryItemAdapter() {
        super(R.layout.item_agriculture_industry);
    }

    @Override
    protected void convert(RecyclerViewBaseViewHolder helper, CommonGridItem item) {
        helper.setText(R.id.txt_title, item.getItemTitle());
        if (item.getIcon() != null) {
            helper.setImageDrawable(R.id.img_icon, item.getIcon());
        } else {
            helper.setUrlImage(R.id.img_icon, item.getIconUrl());
        }
        helper.addOnClickListener(R.id.llayout_item);
    }
}
