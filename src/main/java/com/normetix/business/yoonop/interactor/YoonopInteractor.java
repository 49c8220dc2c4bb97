/*
 * The Yoonop module calls that presenters make; each emits the server's answer as a view model.
 */
package com.normetix.business.yoonop.interactor;

import com.normetix.base.interactor.BaseInteractor;
import com.normetix.business.yoonop.model.PlantInsectPestRequestModel;
import com.normetix.business.yoonop.model.PlantSearchRequestModel;
import com.normetix.business.yoonop.model.viewmodel.PlantItemViewModel;

import io.reactivex.Observable;

import java.util.List;

public interface YoonopInteractor extends BaseInteractor {
    Observable<List<PlantItemViewModel>> queryInsectPestList(PlantInsectPestRequestModel model);

    Observable<List<PlantItemViewModel>> searchPlant(PlantSearchRequestModel model);
}
