/*
 * What the presenter reports to the farm example screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.community.view.farmexample;

import com.normetix.base.view.BaseView;
import com.normetix.business.community.model.CommunityArticleRecyclerViewModel;
import com.normetix.business.community.model.SNSTopicItemViewModel;

import java.util.List;

public interface FarmExampleView extends BaseView {
    void noMoreData();

    void receiveData(List<CommunityArticleRecyclerViewModel> arrayList);

    void receiveDataError(String localizedMessage);

    void showUserTopicData(List<SNSTopicItemViewModel> expertList, List<SNSTopicItemViewModel> userFavoriteList);

    void subscribeUserSuccess(int toUserId);
}
