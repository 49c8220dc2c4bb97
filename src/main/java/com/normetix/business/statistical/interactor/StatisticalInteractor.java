/*
 * The Statistical module calls that presenters make; each emits the server's answer as a view model.
 */
package com.normetix.business.statistical.interactor;

import com.normetix.base.interactor.BaseInteractor;
import com.normetix.base.model.LocationModel;
import com.normetix.business.statistical.model.AdminUserInfoViewModel;
import com.normetix.business.statistical.model.AppTimeRecordPostModel;
import com.normetix.business.statistical.model.AppTimeRecordViewModel;
import com.normetix.business.statistical.model.StatisticDataItemViewModel;
import com.normetix.business.statistical.model.StatisticManageRequestModel;
import com.normetix.business.statistical.model.StatisticalDetailViewModel;
import com.normetix.business.trainclass.model.viewmodel.CommonClassViewModel;
import com.normetix.business.trainclass.model.viewmodel.SimpleCourseViewModel;
import com.normetix.business.trainclass.model.viewmodel.TrainClassEvaluateItemViewModel;
import com.normetix.business.user.model.CourseUserViewModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public interface StatisticalInteractor extends BaseInteractor {
    Observable<AppTimeRecordViewModel> appTimeRecord(AppTimeRecordPostModel recordModel);

    Observable<AdminUserInfoViewModel> getAdminUserInfo(String loginPhone);

    Observable<List<StatisticDataItemViewModel>> getStatisticEvaluateList(StatisticManageRequestModel requestModel, LocationModel locationModel);

    Observable<StatisticalDetailViewModel> getStatisticEvaluateOverview(StatisticManageRequestModel requestModel);

    Observable<List<StatisticDataItemViewModel>> getStatisticTrainingList(StatisticManageRequestModel requestModel, LocationModel locationModel);

    Observable<StatisticalDetailViewModel> getStatisticTrainingOverview(StatisticManageRequestModel requestModel);

    Observable<List<SimpleCourseViewModel>> loadOrganizationClassCourseList(HashMap<String, Object> paramsMap);

    Observable<List<TrainClassEvaluateItemViewModel>> loadOrganizationClassEvaluationList(HashMap<String, Object> paramsMap);

    Observable<List<CommonClassViewModel>> loadOrganizationClassList(HashMap<String, Object> paramsMap);

    Observable<List<CourseUserViewModel>> loadOrganizationClassOnineUserList(HashMap<String, Object> paramsMap);

    Observable<List<CourseUserViewModel>> loadOrganizationClassSecondaryUserList(HashMap<String, Object> paramsMap);

    Observable<StatisticalDetailViewModel> loadOrganizationTrainingStatistic(HashMap<String, Object> paramsMap);
}
