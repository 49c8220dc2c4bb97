/*
 * Cells of the bean mall grid: the product's picture, name and bean price.
 */
package com.normetix.business.mall.view.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.normetix.business.R;
import com.normetix.business.mall.model.MallProdutionItemViewModel;

/**
 * A grid cell holds the name and bean price as text and the picture loaded through Glide.
 */
public class MallProdutionRecyclerAdapter extends BaseQuickAdapter<MallProdutionItemViewModel, BaseViewHolder> {
    public MallProdutionRecyclerAdapter() {
        super(R.layout.item_mall_prodution);
    }

    @Override
    protected void convert(BaseViewHolder helper, MallProdutionItemViewModel item) {
        // beanNumber is passed to label_bean_count as it stands, while the other adapters here
        // pass String.valueOf of theirs.
        helper.setText(R.id.txt_production_name, item.productName)
                .setText(R.id.txt_bean_number, mContext.getString(R.string.label_bean_count, item.beanNumber));
        // Glide shows the placeholder drawable until imageURL loads into the cell's ImageView, and
        // loads again each time the cell is bound.
        Glide.with(mContext).load(item.imageURL).placeholder(R.drawable.bg_mall_image_placeholder)
                .into((ImageView) helper.getView(R.id.img_production));
    }
}
