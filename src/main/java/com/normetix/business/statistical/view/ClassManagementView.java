/*
 * What the presenter reports to the class management screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.statistical.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.trainclass.model.viewmodel.MyNGClassTrainingSimpleViewModel;

import java.util.List;

public interface ClassManagementView extends BaseView {
    void noMoreData();

    void receiveData(List<MyNGClassTrainingSimpleViewModel> arrayList);

    void receiveDataError(String localizedMessage);
}
