/*
 * What the presenter reports to the community article list screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.community.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.community.model.IInfomationItem;

import java.util.List;

public interface CommunityArticleListView extends BaseView {
    void getWaitAnswerThreadCount(int value);

    void noMoreData();

    void receiveData(List<IInfomationItem> arrayList);

    void receiveDataError(String localizedMessage);

    void updateLikeStatus(List<Integer> likeStatusList, List<Integer> subscribeStatusList);
}
