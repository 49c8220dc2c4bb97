/*
 * What the presenter reports to the topic list screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.community.view.farmexample;

import com.normetix.base.view.BaseView;
import com.normetix.business.community.model.SNSTopicItemViewModel;

import java.util.List;

public interface TopicListView extends BaseView {
    void noMoreData();

    void receiveData(List<SNSTopicItemViewModel> arrayList);

    void receiveDataError(String localizedMessage);
}
