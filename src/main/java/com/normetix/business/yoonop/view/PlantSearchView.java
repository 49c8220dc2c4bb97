/*
 * What the presenter reports to the plant search screen (implemented by PlantListFragment).
 */
package com.normetix.business.yoonop.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.yoonop.model.viewmodel.PlantItemViewModel;

import java.util.List;

public interface PlantSearchView extends BaseView {
    void receiveData(List<PlantItemViewModel> plantItemViewModelList);

    void receiveDataError(String errorMessage);

    void noMoreData();
}
