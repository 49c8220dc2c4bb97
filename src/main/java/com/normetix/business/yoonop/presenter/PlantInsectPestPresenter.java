/*
 * Requests one page of insect pest items from the interactor and passes the result list, or the
 * error's message, to the list view. Errors are also logged through Timber.
 */
package com.normetix.business.yoonop.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.yoonop.interactor.YoonopInteractor;
import com.normetix.business.yoonop.model.PlantInsectPestRequestModel;
import com.normetix.business.yoonop.view.PlantInsectPestListView;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class PlantInsectPestPresenter extends BasePresenter<YoonopInteractor, PlantInsectPestListView> {

    @Inject
    public PlantInsectPestPresenter() {
    }

    public void loadInsectPestList(PlantInsectPestRequestModel model) {
        interactor.queryInsectPestList(model)
                .subscribe(insectPestItemViewModelList -> {
                    view.receiveData(insectPestItemViewModelList);

                    // A page shorter than pageSize is taken as the last one. With pageSize 20 and
                    // 13 items, noMoreData follows receiveData. With exactly 20 items, a further
                    // page may still be requested.
                    if(insectPestItemViewModelList.size() < model.pageSize){
                        view.noMoreData();
                    }

                }, error -> {
                    Timber.e(error);
                    view.receiveDataError(error.getMessage());
                });
    }
}
