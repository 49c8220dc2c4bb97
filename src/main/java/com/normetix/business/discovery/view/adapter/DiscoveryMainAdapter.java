/*
 * One cell of the discovery grid: the entry's icon and name.
 */
package com.normetix.business.discovery.view.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.normetix.business.R;
import com.normetix.business.community.model.HotInfomationBannaerItemViewModel;

public class DiscoveryMainAdapter extends BaseQuickAdapter<HotInfomationBannaerItemViewModel, BaseViewHolder> {
    public DiscoveryMainAdapter() {
        // Every row inflates item_discovery_menu. No initial list is passed here, so items are
        // supplied later through the base adapter.
        super(R.layout.item_discovery_menu);
    }

    @Override
    protected void convert(BaseViewHolder holder, HotInfomationBannaerItemViewModel item) {
        holder.setText(R.id.txt_menu_name, item.menuName);
        // Glide is given the row's own context. The view under img_menu_icon is cast to ImageView,
        // so that id must be an ImageView in the row layout.
        Glide.with(holder.itemView.getContext()).load(item.imageURL).into((ImageView) holder.getView(R.id.img_menu_icon));
    }
}
