/*
 * The Statistical module calls that presenters make; each emits the server's answer as a view model.
 */
package com.normetix.business.statistical.interactor;

import com.normetix.base.interactor.BaseInteractor;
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
 * StatisticalInteractorImpl implements each call by posting to a named server method and
 * unwrapping the reply's content, so a server-side failure reaches the subscriber as an error.
 */
public interface StatisticalInteractor extends BaseInteractor {
    /**
     * Uploads one recorded usage span; the reply tells whether the upload succeeded.
     */
    Observable<AppTimeRecordViewModel> appTimeRecord(AppTimeRecordPostModel recordModel);

    /**
     * Looks up the administrator account that belongs to the given login phone.
     */
    Observable<AdminUserInfoViewModel> getAdminUserInfo(String loginPhone);

    /** The summary of the administrator's area: users, logins and study time (today and in all). */
    Observable<NewStatisticalMainViewModel> getStatisticalData(StatisticalRequestModel requestModel);

    /** A page of the users of the administrator's area: type "create" (new today), "login" (online today) or "users". */
    Observable<List<LearnerViewModel>> loadLearnerList(int userId, String type, int pageNum);

    /**
     * Returns the ranked area rows. The location is used only to flag the user's own area and move
     * its row to the top; a null location leaves the server's order.
     */
    Observable<List<StatisticDataItemViewModel>> getStatisticEvaluateList(StatisticManageRequestModel requestModel, LocationModel locationModel);

    /**
     * Returns the totals of an area and year together with the row lists of its sub-areas.
     */
    Observable<StatisticalDetailViewModel> getStatisticEvaluateOverview(StatisticManageRequestModel requestModel);

    /**
     * Works like the evaluation list but for training completion, with the same own-area handling.
     */
    Observable<List<StatisticDataItemViewModel>> getStatisticTrainingList(StatisticManageRequestModel requestModel, LocationModel locationModel);

    Observable<StatisticalDetailViewModel> getStatisticTrainingOverview(StatisticManageRequestModel requestModel);

    /**
     * This call and the other organisation calls below send the map as the request body unchanged;
     * its keys are not checked on the client.
     */
    Observable<List<SimpleCourseViewModel>> loadOrganizationClassCourseList(HashMap<String, Object> paramsMap);

    Observable<List<TrainClassEvaluateItemViewModel>> loadOrganizationClassEvaluationList(HashMap<String, Object> paramsMap);

    Observable<List<MyNGClassTrainingSimpleViewModel>> loadOrganizationClassList(HashMap<String, Object> paramsMap);

    Observable<List<LearnerViewModel>> loadOrganizationClassOnineUserList(HashMap<String, Object> paramsMap);

    Observable<List<LearnerViewModel>> loadOrganizationClassSecondaryUserList(HashMap<String, Object> paramsMap);

    /**
     * Returns the training statistics of an organisation, in the same shape as the area overviews.
     */
    Observable<StatisticalDetailViewModel> loadOrganizationTrainingStatistic(HashMap<String, Object> paramsMap);
}
