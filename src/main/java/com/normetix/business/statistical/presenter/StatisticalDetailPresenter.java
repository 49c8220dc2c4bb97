/*
 * Builds the statistics detail screen from several requests that run together.
 * getStatisticalDetail zips the training overview, training list, evaluation overview and
 * evaluation list into one StatisticalDetailViewModel. changeDataViewLevel zips only the two lists
 * into a Pair and fills the region list fields. In both, the view gets one result only after every
 * source has emitted. If any source fails, the whole load goes to loadFailed.
 */
package com.normetix.business.statistical.presenter;

import android.util.Pair;

import com.normetix.base.model.LocationModel;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.location.tool.LocationTool;
import com.normetix.business.statistical.interactor.StatisticalInteractor;
import com.normetix.business.statistical.model.StatisticDataItemViewModel;
import com.normetix.business.statistical.model.StatisticManageRequestModel;
import com.normetix.business.statistical.model.StatisticalDetailViewModel;
import com.normetix.business.statistical.view.StatisticalDetailView;
import com.normetix.common.utils.Utility;

import io.reactivex.Observable;
import io.reactivex.functions.Function4;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class StatisticalDetailPresenter extends BasePresenter<StatisticalInteractor, StatisticalDetailView> {
    @Inject
    public StatisticalDetailPresenter() {
    }


    public void getStatisticalDetail(String declareYear, int viewLevel, String province, String city, String region, boolean isBack) {
        StatisticManageRequestModel requestModel = new StatisticManageRequestModel();
        requestModel.province = province;
        requestModel.city = city;
        requestModel.region = region;
        requestModel.userMobile = userInfoModel.getLoginPhone();
        requestModel.viewLevel = viewLevel;
        requestModel.declareYear = declareYear;
        requestModel.isBack = isBack;
        // The admin user level is parsed from a string; a value that is not a number throws
        // NumberFormatException here, before any request starts.
        requestModel.userLevel=Integer.valueOf(userInfoModel.getAdminUserLevel());

        // The location is built only from the declared area names; the ids are 0 and the other
        // strings are empty.
        LocationModel locationModel=new LocationModel();
        locationModel.setProvince(new LocationModel.AreaItem(0,"",userInfoModel.getDeclareLocation().getProvince().areaName,""));
        locationModel.setCity(new LocationModel.AreaItem(0,"",userInfoModel.getDeclareLocation().getCity().areaName,""));
        locationModel.setCounty(new LocationModel.AreaItem(0,"",userInfoModel.getDeclareLocation().getCounty().areaName,""));
        // zip pairs the first emission of each source and emits only when all four have emitted;
        // an error from any one ends the stream.
        Observable.zip(
                interactor.getStatisticTrainingOverview(requestModel),
                interactor.getStatisticTrainingList(requestModel,locationModel),
                interactor.getStatisticEvaluateOverview(requestModel),
                interactor.getStatisticEvaluateList(requestModel,locationModel),
                new Function4<StatisticalDetailViewModel, List<StatisticDataItemViewModel>, StatisticalDetailViewModel, List<StatisticDataItemViewModel>, StatisticalDetailViewModel>() {
                    @Override
                    public StatisticalDetailViewModel apply(StatisticalDetailViewModel trainingOverview, List<StatisticDataItemViewModel> dataList, StatisticalDetailViewModel evaluateOverview, List<StatisticDataItemViewModel> evaluateDataList) throws Exception {
                        StatisticalDetailViewModel resultModel = new StatisticalDetailViewModel();
                        // Rate and mission counts come from the training overview, while the
                        // evaluate rate, trained count and evaluated count come from the
                        // evaluation overview.
                        resultModel.finishRate = trainingOverview.finishRate;
                        resultModel.evaluateRate = evaluateOverview.evaluateRate;
                        resultModel.guideMissionCount = trainingOverview.guideMissionCount;
                        resultModel.trainMissionCount = trainingOverview.trainMissionCount;
                        resultModel.yearTrainedCount = trainingOverview.yearTrainedCount;
                        resultModel.dataList = dataList;

                        resultModel.trainedCount = evaluateOverview.trainedCount;
                        resultModel.finishEvaluatedCount = evaluateOverview.finishEvaluatedCount;
                        resultModel.evaluateDataList = evaluateDataList;
                        return resultModel;
                    }
                }).subscribe(
                statisticalDetailViewModel -> view.getStatisticalDetailSuccess(statisticalDetailViewModel),
                throwable -> {
                    Timber.e(throwable);
                    view.loadFailed(throwable.getMessage());
                });

    }

    /**
     * Unlike getStatisticalDetail, this method takes the location from the user's location through
     * LocationTool and does not set userLevel or isBack.
     */
    public void changeDataViewLevel(String declareYear, int viewLevel, String province, String city, String region) {
        StatisticManageRequestModel requestModel = new StatisticManageRequestModel();
        LocationModel locationModel = LocationTool.getDefault().getNormetixLocation(userInfoModel.getLocation());
        requestModel.province = province;
        requestModel.city = city;
        requestModel.region = region;
        requestModel.userMobile = userInfoModel.getLoginPhone();
        requestModel.viewLevel = viewLevel;
        requestModel.declareYear = declareYear;

        Observable.zip(
                interactor.getStatisticTrainingList(requestModel, locationModel),
                interactor.getStatisticEvaluateList(requestModel, locationModel),
                Pair::new).subscribe(pair -> {
            StatisticalDetailViewModel model = new StatisticalDetailViewModel();
            // A null or empty list leaves the matching region field unassigned, so the view can
            // tell there is no data.
            if (Utility.listHasElement(pair.first)) {
                model.regionDataList = pair.first;
            }
            if (Utility.listHasElement(pair.second)) {
                model.regionEvaluateDataList = pair.second;
            }
            view.changeListData(model);
        }, throwable -> {
            Timber.e(throwable);
            view.loadFailed(throwable.getMessage());
        });

    }
}
