/*
 * Declares Retrofit calls for statistics and class management. Each posts an untyped Object body
 * to the url given per call and returns a cold Observable of BaseRespModel. List calls declare
 * List payloads, and the rest declare a single model. Several calls reuse models from the
 * trainclass module, so a change to those models affects parsing in both modules.
 */
package com.normetix.api.service;

import com.normetix.base.model.BaseRespModel;
import com.normetix.business.statistical.model.AdminUserInfoViewModel;
import com.normetix.business.statistical.model.AppTimeRecordViewModel;
import com.normetix.business.statistical.model.LearnerViewModel;
import com.normetix.business.statistical.model.NewStatisticalMainViewModel;
import com.normetix.business.statistical.model.StatisticDataItemViewModel;
import com.normetix.business.statistical.model.StatisticalDetailViewModel;
import com.normetix.business.trainclass.model.viewmodel.MyNGClassTrainingSimpleViewModel;
import com.normetix.business.trainclass.model.viewmodel.SimpleCourseViewModel;
import com.normetix.business.trainclass.model.viewmodel.TrainClassEvaluateItemViewModel;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

import java.util.List;

/**
 * The statistics module's server calls (administrators' statistics, class management, usage time).
 */
public interface StatisticalService {
    @POST
    Observable<BaseRespModel<AppTimeRecordViewModel>> appTimeRecord(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<AdminUserInfoViewModel>> getAdminUserInfo(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<NewStatisticalMainViewModel>> getStatisticalData(@Url String url, @Body Object body);

    /**
     * loadLearnerList and loadOrganizationClassUserList both parse into List<LearnerViewModel>, so
     * one learner model serves both replies.
     */
    @POST
    Observable<BaseRespModel<List<LearnerViewModel>>> loadLearnerList(@Url String url, @Body Object body);

    /**
     * getStatisticOverview and loadOrganizationTrainingStatistic share StatisticalDetailViewModel,
     * so a change to that model affects parsing of both replies.
     */
    @POST
    Observable<BaseRespModel<StatisticalDetailViewModel>> getStatisticOverview(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<List<StatisticDataItemViewModel>>> getStatisticList(@Url String url, @Body Object body);

    /**
     * The class list uses MyNGClassTrainingSimpleViewModel, also returned by
     * UserService.getMyTrainingClassInfo and TrainClassService.loadDeclareUserStatus.
     */
    @POST
    Observable<BaseRespModel<List<MyNGClassTrainingSimpleViewModel>>> loadOrganizationClassList(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<List<SimpleCourseViewModel>>> loadOrganizationClassCourseList(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<List<TrainClassEvaluateItemViewModel>>> loadOrganizationClassEvaluationList(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<List<LearnerViewModel>>> loadOrganizationClassUserList(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<StatisticalDetailViewModel>> loadOrganizationTrainingStatistic(@Url String url, @Body Object body);
}
