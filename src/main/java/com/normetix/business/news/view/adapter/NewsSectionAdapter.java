/*
 * One cell of the news sections: the section's icon and name.
 */
package com.normetix.business.news.view.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.normetix.business.R;
import com.normetix.business.community.model.SimpleSectionViewModel;
import com.normetix.common.utils.ImageUtil;

/**
 * Every cell uses item_news_section; the column count comes from the host's GridLayoutManager.
 */
public class NewsSectionAdapter extends BaseQuickAdapter<SimpleSectionViewModel, BaseViewHolder> {
    public NewsSectionAdapter() {
        super(R.layout.item_news_section);
    }

    @Override
    protected void convert(BaseViewHolder holder, SimpleSectionViewModel item) {
        holder.setText(R.id.txt_section_name, item.name);
        // The icon is loaded from iconUrl with the cell's context.
        ImageUtil.showImage(holder.itemView.getContext(), (ImageView) holder.getView(R.id.img_section_icon), item.iconUrl);
    }
}
