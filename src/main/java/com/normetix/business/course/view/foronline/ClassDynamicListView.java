/*
 * What the presenter reports to the class dynamic list screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.course.view.foronline;

import com.normetix.base.view.BaseView;
import com.normetix.business.course.model.viewmodel.ClassDynamicItemView;

import java.util.List;

public interface ClassDynamicListView extends BaseView {
    void noMoreData();

    void receiveData(List<ClassDynamicItemView> arrayList);

    void receiveDataError(String localizedMessage);
}
