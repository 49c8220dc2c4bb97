/*
 * Shows the images picked for a post, plus an add-image cell for any item whose imagePath is
 * empty. convert picks which views each row shows and registers their clicks. globalClickAction is
 * meant to handle those clicks: a delete removes the row and announces it on RxBus.
 */
package com.normetix.business.community.view.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.base.model.PostArticleSelectImageModel;
import com.normetix.business.R;
import com.normetix.common.RxBus;
import com.normetix.common.adapter.RecyclerViewBaseViewHolder;

public class PostArticleSelectImageAdapter extends BaseQuickAdapter<PostArticleSelectImageModel , RecyclerViewBaseViewHolder> {
    public PostArticleSelectImageAdapter() {
        super(R.layout.item_post_article_add_image);
    }

    /**
     * Only the delete view does anything. The row at position is removed before the event is
     * posted, so subscribers already see the shortened list. Any other view id is ignored.
     */
    public void globalClickAction(View view, int position, PostArticleSelectImageModel item) {
        if (view.getId() == R.id.delete) {
            remove(position);
            RxBus.getDefault().post("post_article_delete_image", "delete");
        }
    }

    @Override
    protected void convert(RecyclerViewBaseViewHolder helper, PostArticleSelectImageModel item) {
        if (!TextUtils.isEmpty(item.imagePath)) {
            helper.setUrlImage(R.id.image, item.imagePath);
            helper.addOnClickListener(R.id.delete);
            helper.setGone(R.id.image, true);
            helper.addOnClickListener(R.id.image);
            helper.setGone(R.id.delete, true);
            helper.setGone(R.id.image_add, false);
        } else {
            helper.setGone(R.id.image, false);
            helper.setGone(R.id.delete, false);
            helper.setGone(R.id.image_add, true);
            helper.addOnClickListener(R.id.rlayout_root);
        }
    }
}
