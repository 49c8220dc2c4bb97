/*
 * What the presenter reports to the farm example all topic screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.community.view.farmexample;

import com.normetix.base.view.BaseView;
import com.normetix.business.community.model.SNSTopicItemViewModel;

import java.util.List;

public interface FarmExampleAllTopicView extends BaseView {
    void noMoreData();

    void receiveDataError(String localizedMessage);

    void showAllTopicData(List<SNSTopicItemViewModel> myTopicList, List<SNSTopicItemViewModel> recommendTopicList);

    void showSearchResult(List<SNSTopicItemViewModel> recommendTopicList);
}
