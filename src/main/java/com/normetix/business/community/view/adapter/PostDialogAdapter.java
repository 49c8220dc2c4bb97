/*
 * The post types of the post menu: icon and name.
 */
package com.normetix.business.community.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.business.R;
import com.normetix.business.community.model.PostDialogItemViewModel;
import com.normetix.common.adapter.RecyclerViewBaseViewHolder;

/**
 * Binds each PostDialogItemViewModel's title and drawable icon into an item_post_dialog cell; what
 * a tap does is left to listeners that the owner sets on the adapter.
 */
public class PostDialogAdapter extends BaseQuickAdapter<PostDialogItemViewModel, RecyclerViewBaseViewHolder> {
    public PostDialogAdapter() {
        super(R.layout.item_post_dialog);
    }

    @Override
    protected void convert(RecyclerViewBaseViewHolder helper, PostDialogItemViewModel item) {
        helper.setText(R.id.txt_title, item.title);
        // The icon is a drawable set directly, with no URL loading.
        helper.setImageDrawable(R.id.img_icon, item.icon);
    }
}
