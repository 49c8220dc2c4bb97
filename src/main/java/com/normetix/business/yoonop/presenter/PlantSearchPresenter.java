/*
 * Asks the server for a page of plants (all, or those whose name holds the search text) and hands
 * it to the grid; a page shorter than asked for is the last one.
 */
package com.normetix.business.yoonop.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.yoonop.interactor.YoonopInteractor;
import com.normetix.business.yoonop.model.PlantSearchRequestModel;
import com.normetix.business.yoonop.view.PlantSearchView;

import javax.inject.Inject;

import timber.log.Timber;

public class PlantSearchPresenter extends BasePresenter<YoonopInteractor, PlantSearchView> {

    @Inject
    public PlantSearchPresenter() {
    }

    public void searchPlant(PlantSearchRequestModel model) {
        interactor.searchPlant(model).subscribe(plants -> {
            view.receiveData(plants);
            if (plants.size() < model.pageSize) {
                view.noMoreData();
            }
        }, error -> {
            Timber.e(error);
            view.receiveDataError(error.getMessage());
        });
    }
}
