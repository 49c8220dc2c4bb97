/*
 * Implements the statistics calls on StatisticalService. Each method names a server method, turns
 * it into a POST address of version 1.1 through ServerUrlUtil, sends either the request model or a
 * map built here, and unwraps the reply with ApiResult.content(). The evaluation and training
 * lists also pass through ownAreaFirst, which flags the row of the user's own area and moves it to
 * index 0. The only state kept is the service.
 */
package com.normetix.business.statistical.interactor;

import com.normetix.api.ApiResult;
import com.normetix.api.ServerUrlUtil;
import com.normetix.api.service.StatisticalService;
import com.normetix.base.model.LocationModel;
import com.normetix.business.statistical.model.AdminUserInfoViewModel;
import com.normetix.business.statistical.model.AppTimeRecordPostModel;
import com.normetix.business.statistical.model.AppTimeRecordViewModel;
import com.normetix.business.statistical.model.LearnerViewModel;
import com.normetix.business.statistical.model.NewStatisticalMainViewModel;
import com.normetix.business.statistical.model.StatisticDataItemViewModel;
import com.normetix.business.statistical.model.StatisticManageRequestModel;
import com.normetix.business.statistical.model.StatisticalDetailViewModel;
import com.normetix.business.statistical.model.StatisticalRequestModel;
import com.normetix.business.trainclass.model.viewmodel.MyNGClassTrainingSimpleViewModel;
import com.normetix.business.trainclass.model.viewmodel.SimpleCourseViewModel;
import com.normetix.business.trainclass.model.viewmodel.TrainClassEvaluateItemViewModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

/**
 * Runs the statistics module's calls on the server through StatisticalService.
 */
public class StatisticalInteractorImpl implements StatisticalInteractor {
    /**
     * The service comes from StatisticalModule, or from AppTimeRecodUtil, which builds its own
     * interactor.
     */
    private final StatisticalService service;

    public StatisticalInteractorImpl(StatisticalService service) {
        this.service = service;
    }

    /**
     * Every call here uses the same verb and version, so only the server method name differs
     * between calls.
     */
    private static String uri(String method) {
        return ServerUrlUtil.getUri(method, "POST", "1.1");
    }

    @Override
    public Observable<AppTimeRecordViewModel> appTimeRecord(AppTimeRecordPostModel recordModel) {
        return service.appTimeRecord(uri("bison.timeRecord.add"), recordModel).compose(ApiResult.content());
    }

    @Override
    public Observable<AdminUserInfoViewModel> getAdminUserInfo(String loginPhone) {
        // The lookup body is a map with a single key, not a model class.
        HashMap<String, Object> body = new HashMap<>();
        body.put("loginPhone", loginPhone);
        return service.getAdminUserInfo(uri("bison.adminUser.get"), body).compose(ApiResult.content());
    }

    @Override
    public Observable<NewStatisticalMainViewModel> getStatisticalData(StatisticalRequestModel requestModel) {
        return service.getStatisticalData(uri("bison.statistical.summary"), requestModel).compose(ApiResult.content());
    }

    @Override
    public Observable<List<LearnerViewModel>> loadLearnerList(int userId, String type, int pageNum) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        body.put("type", type);
        body.put("pageNum", pageNum);
        // The page size is fixed at 20. It must match LearnerListPresenter.PAGE_SIZE, because the
        // presenter treats any page shorter than 20 rows as the last one.
        body.put("pageSize", 20);
        return service.loadLearnerList(uri("bison.statistical.learnerList"), body).compose(ApiResult.content());
    }

    @Override
    public Observable<List<StatisticDataItemViewModel>> getStatisticEvaluateList(StatisticManageRequestModel requestModel, LocationModel locationModel) {
        // The evaluation and training lists share getStatisticList and differ only in the server
        // method name. The map step runs after the content is unwrapped, so a failed call never
        // reaches ownAreaFirst.
        return service.getStatisticList(uri("bison.statisticEvaluate.list"), requestModel).compose(ApiResult.content())
                .map(list -> ownAreaFirst(list, locationModel));
    }

    @Override
    public Observable<StatisticalDetailViewModel> getStatisticEvaluateOverview(StatisticManageRequestModel requestModel) {
        return service.getStatisticOverview(uri("bison.statisticEvaluate.overview"), requestModel).compose(ApiResult.content());
    }

    @Override
    public Observable<List<StatisticDataItemViewModel>> getStatisticTrainingList(StatisticManageRequestModel requestModel, LocationModel locationModel) {
        return service.getStatisticList(uri("bison.statisticTraining.list"), requestModel).compose(ApiResult.content())
                .map(list -> ownAreaFirst(list, locationModel));
    }

    @Override
    public Observable<StatisticalDetailViewModel> getStatisticTrainingOverview(StatisticManageRequestModel requestModel) {
        return service.getStatisticOverview(uri("bison.statisticTraining.overview"), requestModel).compose(ApiResult.content());
    }

    /**
     * Marks the row of the user's own area (its province, city or county name) and moves it to the
     * top, where the statistics screen pins it.
     */
    private static List<StatisticDataItemViewModel> ownAreaFirst(List<StatisticDataItemViewModel> list, LocationModel location) {
        // A null location ends the loop at once and returns the list unchanged; an empty list is
        // also returned unchanged.
        for (int i = 0; location != null && i < list.size(); i++) {
            StatisticDataItemViewModel row = list.get(i);
            // A row matches when its location equals the province, city or county name exactly,
            // with no trimming and no case folding.
            if (isNamed(location.getProvince(), row.location) || isNamed(location.getCity(), row.location)
                    || isNamed(location.getCounty(), row.location)) {
                row.hasLocationMatch = true;
                // The list is changed in place, so it must allow remove and add. For rows [A, B,
                // C] that match at index 2, remove(2) takes C out and add(0, C) gives [C, A, B],
                // keeping the others in their order.
                list.add(0, list.remove(i));
                // Only the first matching row is flagged and moved; any later match keeps its
                // place and its flag stays false.
                break;
            }
        }
        return list;
    }

    private static boolean isNamed(LocationModel.AreaItem area, String name) {
        // Null or empty area names never match, so a location that lacks a city or county cannot
        // pick a row.
        return area != null && area.areaName != null && !area.areaName.isEmpty() && area.areaName.equals(name);
    }

    @Override
    public Observable<List<SimpleCourseViewModel>> loadOrganizationClassCourseList(HashMap<String, Object> paramsMap) {
        return service.loadOrganizationClassCourseList(uri("bison.organizationClass.courseList"), paramsMap).compose(ApiResult.content());
    }

    @Override
    public Observable<List<TrainClassEvaluateItemViewModel>> loadOrganizationClassEvaluationList(HashMap<String, Object> paramsMap) {
        return service.loadOrganizationClassEvaluationList(uri("bison.organizationClass.evaluationList"), paramsMap).compose(ApiResult.content());
    }

    @Override
    public Observable<List<MyNGClassTrainingSimpleViewModel>> loadOrganizationClassList(HashMap<String, Object> paramsMap) {
        return service.loadOrganizationClassList(uri("bison.organizationClass.list"), paramsMap).compose(ApiResult.content());
    }

    @Override
    public Observable<List<LearnerViewModel>> loadOrganizationClassOnineUserList(HashMap<String, Object> paramsMap) {
        // The online and secondary user lists share loadOrganizationClassUserList; only the server
        // method name differs.
        return service.loadOrganizationClassUserList(uri("bison.organizationClass.onlineUserList"), paramsMap).compose(ApiResult.content());
    }

    @Override
    public Observable<List<LearnerViewModel>> loadOrganizationClassSecondaryUserList(HashMap<String, Object> paramsMap) {
        return service.loadOrganizationClassUserList(uri("bison.organizationClass.secondaryUserList"), paramsMap).compose(ApiResult.content());
    }

    @Override
    public Observable<StatisticalDetailViewModel> loadOrganizationTrainingStatistic(HashMap<String, Object> paramsMap) {
        return service.loadOrganizationTrainingStatistic(uri("bison.organizationTraining.statistic"), paramsMap).compose(ApiResult.content());
    }
}
