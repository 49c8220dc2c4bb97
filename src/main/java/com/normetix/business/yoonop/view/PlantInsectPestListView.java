/*
 * What the presenter reports to the plant insect pest list screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.yoonop.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.yoonop.model.viewmodel.PlantItemViewModel;

import java.util.List;

public interface PlantInsectPestListView extends BaseView {
    void noMoreData();

    void receiveData(List<PlantItemViewModel> arrayList);

    void receiveDataError(String localizedMessage);
}
