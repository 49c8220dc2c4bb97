/*
 * What the presenter reports to the hot video list screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.community.view.forngonline;

import com.normetix.base.view.BaseView;
import com.normetix.business.community.model.IInfomationItem;

import java.util.List;

public interface HotVideoListView extends BaseView {
    void noMoreData();

    void receiveData(List<IInfomationItem> arrayList);

    void receiveDataError(String localizedMessage);
}
