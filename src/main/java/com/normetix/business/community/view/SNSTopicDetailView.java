/*
 * What the presenter reports to the sns topic detail screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.community.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.community.model.SNSTopicItemViewModel;

public interface SNSTopicDetailView extends BaseView {
    void loadTopicInfo(SNSTopicItemViewModel snsTopicItemViewModel);
}
