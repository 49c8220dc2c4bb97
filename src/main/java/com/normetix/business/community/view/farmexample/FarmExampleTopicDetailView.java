/*
 * What the presenter reports to the farm example topic detail screen (implemented by FarmExampleTopicDetailActivity).
 */
package com.normetix.business.community.view.farmexample;

import com.normetix.base.view.BaseView;
import com.normetix.business.community.model.SNSTopicItemViewModel;

public interface FarmExampleTopicDetailView extends BaseView {
    void loadTopicInfo(SNSTopicItemViewModel topicItem);
}
