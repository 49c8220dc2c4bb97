/*
 * Topics in a list: icon, name, description, subscribers and posts, and a subscribe button (a
 * child tap) when the list offers subscribing.
 */
package com.normetix.business.community.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.business.R;
import com.normetix.business.community.model.SNSTopicItemViewModel;
import com.normetix.common.adapter.RecyclerViewBaseViewHolder;

/**
 * Binds each SNSTopicItemViewModel to an item_sns_topic row with its icon, name, description and a
 * counts line, plus a subscribe label registered as a child view. Two flags, both true by default,
 * control whether the counts line and the subscribe label are visible. The flags are read on every
 * bind, so changing one needs a refresh to show.
 */
public class SNSTopicListAdapter extends BaseQuickAdapter<SNSTopicItemViewModel, RecyclerViewBaseViewHolder> {
    private boolean showNewCountInfo = true;
    private boolean showSubscribe = true;

    public SNSTopicListAdapter() {
        super(R.layout.item_sns_topic);
    }

    /** Whether the counts line shows. */
    public void setShowNewCountInfo(boolean showNewCountInfo) {
        this.showNewCountInfo = showNewCountInfo;
    }

    /**
     * Controls whether the subscribe label is visible. The label stays registered for child taps
     * either way.
     */
    public void setShowSubscribe(boolean showSubscribe) {
        this.showSubscribe = showSubscribe;
    }

    @Override
    protected void convert(RecyclerViewBaseViewHolder helper, SNSTopicItemViewModel item) {
        helper.setUrlImage(R.id.img_topic_icon, item.iconUrl);
        helper.setText(R.id.txt_topic_name, item.subjectName);
        helper.setText(R.id.txt_topic_desc, item.subjectDesc);
        // Joins the two display strings with " · ", so for example "120" and "35" show as "120 ·
        // 35".
        helper.setText(R.id.txt_topic_count, item.favoriteCountInUI + " · " + item.rankingInUI);
        helper.setGone(R.id.txt_topic_count, showNewCountInfo);
        helper.setGone(R.id.txt_topic_subscribe, showSubscribe);
        // The label is chosen from hasSubscribed alone. The adapter doesn't change that flag; the
        // owner flips it and refreshes.
        helper.setText(R.id.txt_topic_subscribe, item.hasSubscribed ? R.string.title_has_subscribed : R.string.title_subscribe);
        // Taps on the label go to the owner's child-click listener rather than the row's
        // item-click listener.
        helper.addOnClickListener(R.id.txt_topic_subscribe);
    }
}
