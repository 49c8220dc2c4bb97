/*
 * The topics of the topic strip: icon and name ("discover topics" has no icon).
 */
package com.normetix.business.community.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.business.R;
import com.normetix.business.community.model.SNSTopicItemViewModel;
import com.normetix.common.adapter.RecyclerViewBaseViewHolder;

/**
 * Shows each topic as an item_farm_example_topic tile holding its subjectName and its icon, which
 * is loaded from iconUrl.
 */
public class FarmExampleTopicHeaderRecyclerAdapter extends BaseQuickAdapter<SNSTopicItemViewModel, RecyclerViewBaseViewHolder> {
    public FarmExampleTopicHeaderRecyclerAdapter() {
        super(R.layout.item_farm_example_topic);
    }

    @Override
    protected void convert(RecyclerViewBaseViewHolder helper, SNSTopicItemViewModel item) {
        helper.setText(R.id.txt_topic_name, item.subjectName);
        // The icon's visibility follows whether topicType differs from 1.
        helper.setGone(R.id.img_topic_icon, item.topicType != 1);
        // The URL is loaded even when the icon is gone, so a recycled tile always holds this
        // topic's image.
        helper.setUrlImage(R.id.img_topic_icon, item.iconUrl);
    }
}
