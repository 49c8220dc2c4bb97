/*
 * What the presenter reports to the expert group article screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.expertgroup.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.community.model.IInfomationItem;

import java.util.HashMap;
import java.util.List;

public interface ExpertGroupArticleView extends BaseView {
    void noMoreData();

    void receiveData(List<IInfomationItem> arrayList);

    void receiveDataError(String localizedMessage);

    void updataLikeStatus(HashMap<String, Integer> map);
}
