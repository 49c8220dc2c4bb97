/*
 * What the presenter reports to the sns topic article list screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.community.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.community.model.IInfomationItem;

import java.util.List;

public interface SNSTopicArticleListView extends BaseView {
    void noMoreData();

    void receiveData(List<IInfomationItem> arrayList);

    void receiveDataError(String localizedMessage);
}
