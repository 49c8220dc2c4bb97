/*
 * Loads the training statistics for the current admin user and a training year in a single
 * request. The model goes to loadDataSuccess; on failure the message is logged and passed to
 * loadDataFailed.
 */
package com.normetix.business.statistical.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.statistical.interactor.StatisticalInteractor;
import com.normetix.business.statistical.view.MissionStatisticView;

import java.util.HashMap;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * 任务信息
 */
public class MissionStatisticPresenter extends BasePresenter<StatisticalInteractor, MissionStatisticView> {
    @Inject
    public MissionStatisticPresenter() {
    }


    public void loadData(String trainingYear) {
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("adminUserId", userInfoModel.getAdminUserId());
        // trainingYear is sent as given, with no check.
        paramsMap.put("trainingYear", trainingYear);
        interactor.loadOrganizationTrainingStatistic(paramsMap).subscribe(
                model -> view.loadDataSuccess(model),
                throwable -> {
                    Timber.e(throwable.getLocalizedMessage());
                    view.loadDataFailed(throwable.getLocalizedMessage());
                }
        );

    }

}
