/*
 * One row of an article's comments: the author's avatar and name, the text, when it was
 * written and its likes.
 */
package com.normetix.business.news.view.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.normetix.business.R;
import com.normetix.business.news.model.item.CommentItem;
import com.normetix.common.utils.DateUtil;
import com.normetix.common.utils.ImageUtil;

/**
 * The row layout is chosen by the caller; any layout with these view ids works.
 */
public class CommentRecyclerAdapter extends BaseQuickAdapter<CommentItem, BaseViewHolder> {
    public CommentRecyclerAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentItem item) {
        holder.setText(R.id.txt_nick_name, item.nickName);
        holder.setText(R.id.txt_comment_content, item.content);
        // createTime goes through the same formatter as article publish times.
        holder.setText(R.id.txt_comment_time, DateUtil.getArticlePublishTime(item.createTime));
        // The count is turned into text first; passed as an int, setText would read it as a string
        // resource id.
        holder.setText(R.id.txt_like_count, String.valueOf(item.likeCount));
        // The avatar image is loaded from its URL with the row's own context.
        ImageUtil.showUserAvatar(holder.itemView.getContext(), (ImageView) holder.getView(R.id.img_avatar), item.avatarUrl);
    }
}
