/*
 * What the presenter reports to the local recommend article screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.community.view.forngonline;

import com.normetix.base.view.BaseView;
import com.normetix.business.community.model.IInfomationItem;

import java.util.List;

public interface LocalRecommendArticleView extends BaseView {
    void loadTopTopics(List<IInfomationItem> topArticleList);

    void noMoreData();

    void receiveData(List<IInfomationItem> arrayList);

    void receiveDataError(String localizedMessage);
}
