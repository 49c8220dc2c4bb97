/*
 * What the presenter reports to the sns special subject list screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.community.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.community.model.NgHotTopicItemViewModel;

import java.util.List;

public interface SNSSpecialSubjectListView extends BaseView {
    void noMoreData();

    void receiveData(List<NgHotTopicItemViewModel> arrayList);

    void receiveDataError(String localizedMessage);
}
