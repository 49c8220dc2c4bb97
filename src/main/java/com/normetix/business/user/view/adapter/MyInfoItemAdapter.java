/*
 * Rows of the "my" pages and the settings page (item_my_base_info_section, bound to its
 * CommonGridItem: icon, title, subtitle or arrow, "new" badge, warning, divider; a hidden item
 * shows no row).
 */
package com.normetix.business.user.view.adapter;

import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.business.R;
import com.normetix.business.databinding.ItemMyBaseInfoSectionBinding;
import com.normetix.common.adapter.RecyclerViewBaseViewHolder;
import com.normetix.common.adapter.item.CommonGridItem;

public class MyInfoItemAdapter extends BaseQuickAdapter<CommonGridItem, RecyclerViewBaseViewHolder> {
    public MyInfoItemAdapter() {
        super(R.layout.item_my_base_info_section);
    }

    @Override
    protected void convert(RecyclerViewBaseViewHolder helper, CommonGridItem item) {
        ItemMyBaseInfoSectionBinding binding = DataBindingUtil.bind(helper.itemView);
        binding.setMyItem(item);
        binding.executePendingBindings();
    }
}
