/*
 * Loads an administrator's statistics summary (users, logins and study time of the area, of today
 * or of a chosen day) for the statistics screens.
 */
package com.normetix.business.statistical.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.statistical.interactor.StatisticalInteractor;
import com.normetix.business.statistical.model.StatisticalRequestModel;
import com.normetix.business.statistical.view.NewStatisticalMainView;

import javax.inject.Inject;

public class NewStatisticalMainPresenter extends BasePresenter<StatisticalInteractor, NewStatisticalMainView> {
    @Inject
    public NewStatisticalMainPresenter() {
    }

    public void getStatisticalData(StatisticalRequestModel requestModel) {
        interactor.getStatisticalData(requestModel).subscribe(view::getDataSuccess, throwable -> view.getDataFailed(throwable.getMessage()));
    }
}
