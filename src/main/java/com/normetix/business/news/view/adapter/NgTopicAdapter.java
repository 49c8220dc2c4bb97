/*
 * The rows of a topic page: its head (picture, title, guide and the names of its sections) and
 * then the posts of the sections, each with its title and author.
 */
package com.normetix.business.news.view.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.normetix.business.R;
import com.normetix.business.community.model.CommunityArticleRecyclerViewModel;
import com.normetix.business.community.model.IInfomationItem;
import com.normetix.business.news.model.NgTopicDetailViewModel;
import com.normetix.business.news.model.NgTopicTagItemViewModel;
import com.normetix.common.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Mixed items share one list. An item whose type is 32 gets the topic head layout, and every other
 * item uses the thread layout given to the constructor.
 */
public class NgTopicAdapter extends BaseQuickAdapter<IInfomationItem, BaseViewHolder> {
    /**
     * Equals the value NgTopicDetailViewModel.getItemType returns.
     */
    private static final int TYPE_HEAD = 32;

    public NgTopicAdapter() {
        super(R.layout.item_ng_topic_thread);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Every type other than 32 maps to 0, so only two layouts are used. For example, an item
        // of type 5 gets item_ng_topic_thread.
        return getItem(position).getItemType() == TYPE_HEAD ? TYPE_HEAD : 0;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // View type 32 inflates the head layout; anything else falls back to the thread layout.
        return viewType == TYPE_HEAD ? createBaseViewHolder(getItemView(R.layout.item_ng_topic_head, parent))
                : super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder holder, IInfomationItem item) {
        // convert branches on the item's class, not its view type. An item of neither class leaves
        // the row's views unchanged.
        if (item instanceof NgTopicDetailViewModel) {
            NgTopicDetailViewModel topic = (NgTopicDetailViewModel) item;
            holder.setText(R.id.txt_topic_title, topic.topicTitle);
            holder.setText(R.id.txt_topic_guide, topic.description);
            List<String> names = new ArrayList<>();
            // contentList is iterated directly, so a head item needs a non-null list.
            for (NgTopicTagItemViewModel.NgTopicItemModel tag : topic.contentList) {
                names.add(tag.tagName);
            }
            // Names are joined with two spaces, so tags "Rice" and "Wheat" become "Rice  Wheat".
            holder.setText(R.id.txt_topic_sections, TextUtils.join("  ", names));
            ImageUtil.showImage(holder.itemView.getContext(), (ImageView) holder.getView(R.id.img_topic), topic.topicPicUrl);
        } else if (item instanceof CommunityArticleRecyclerViewModel) {
            CommunityArticleRecyclerViewModel thread = (CommunityArticleRecyclerViewModel) item;
            // A thread with a null or empty title shows its content in the title's place.
            holder.setText(R.id.txt_thread_title, TextUtils.isEmpty(thread.title) ? thread.content : thread.title);
            holder.setText(R.id.txt_thread_author, thread.userName);
        }
    }
}
