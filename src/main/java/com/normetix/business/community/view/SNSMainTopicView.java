/*
 * What the presenter reports to the sns main topic screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.community.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.community.model.SNSTopicItemViewModel;

import java.util.List;

public interface SNSMainTopicView extends BaseView {
    void loadTopicDataResponseComplete();

    void showTopicList(List<SNSTopicItemViewModel> snsTopicItemViewModels, int value1);
}
