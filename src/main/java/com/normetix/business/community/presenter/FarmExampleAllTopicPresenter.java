/*
 * Loads the topic list for the all-topics screen and for topic search, and marks which topics the
 * user has subscribed to. For a signed-in user's first page, loadAllTopicData zips three requests
 * (hot topics, top topics and the user's favorites) into an AllTopicListModel. Other pages and
 * guests use only the hot-topic request. Lists for signed-in users then go through
 * checkUserFavoriteStatus, which fetches each topic's subscription status before the view is
 * updated. Every path calls noMoreData when the shown list is shorter than pageSize.
 */
package com.normetix.business.community.presenter;

import com.normetix.api.ServerUrlUtil;
import com.normetix.base.model.AppTypeModel;
import com.normetix.base.model.LocationModel;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.community.interactor.CommunityInteractor;
import com.normetix.business.community.model.SNSSubjectListRequestModel;
import com.normetix.business.community.model.SNSTopicItemViewModel;
import com.normetix.business.community.model.ThreadListRequestModel;
import com.normetix.business.community.view.farmexample.FarmExampleAllTopicView;
import com.normetix.business.location.tool.LocationTool;
import com.normetix.common.utils.Utility;
import com.normetix.common.utils.language.LanguageUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function3;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;
import javax.inject.Inject;

public class FarmExampleAllTopicPresenter extends BasePresenter<CommunityInteractor, FarmExampleAllTopicView> {
    @Inject
    public FarmExampleAllTopicPresenter() {
    }

    /**
     * Used both as the page size in requests and as the threshold below which noMoreData is
     * signalled.
     */
    private int pageSize = 10;

    /**
     * lastSyncTime is passed only to the favorites request, so it matters only on page 1 for a
     * signed-in user.
     */
    public void loadAllTopicData(int pageNum, long lastSyncTime) {
        ThreadListRequestModel model = new ThreadListRequestModel();
        LocationModel locationModel = LocationTool.getDefault().getNormetixLocation(userInfoModel.getLocation());
        // The top-topic request carries both area codes and area names, while the hot-topic
        // request below receives only the names.
        model.province = locationModel.getProvince().areaCode;
        model.city = locationModel.getCity().areaCode;
        model.region = locationModel.getCounty().areaCode;
        model.provinceName = locationModel.getProvince().areaName;
        model.cityName = locationModel.getCity().areaName;
        model.regionName = locationModel.getCounty().areaName;
        model.topPosition = "SNS_SUBJECT";


        // For these three app types the country follows the UI language, EN when English and CN
        // otherwise; every other app type always sends CN.
        if (AppTypeModel.getAppType().equals(AppTypeModel.TYPE_LPTRAINING) ||
                AppTypeModel.getAppType().equals(AppTypeModel.TYPE_LANMEI) ||
                AppTypeModel.getAppType().equals(AppTypeModel.TYPE_LANMAI_CAMBODIA)) {
            model.countryName = LanguageUtil.isEnglish() ? "EN" : "CN";
        } else {
            model.countryName =  "CN";
        }
        Observable<List<SNSTopicItemViewModel>> hotSignal = loadHotTopicSignal(pageNum, model.countryName, model.provinceName, model.cityName, model.regionName);
        Observable<List<SNSTopicItemViewModel>> recommendSignal = ((CommunityInteractor) interactor).loadTopTopicList(model);
        // Favorites are requested only with the first page of a signed-in user; later pages and
        // guests pass null for the favorite list.
        if (pageNum == 1 && !userInfoModel.isGuest()) {
            Observable<List<SNSTopicItemViewModel>> userFavoriteSignal = loadUserFavoriteTopicSignal(pageNum, lastSyncTime);
            // zip emits once, after all three requests have produced a list; if any of them fails,
            // the error handler below runs and no list is shown.
            Observable.zip(hotSignal, recommendSignal, userFavoriteSignal, new Function3<List<SNSTopicItemViewModel>, List<SNSTopicItemViewModel>, List<SNSTopicItemViewModel>, AllTopicListModel>() {
                @Override
                public AllTopicListModel apply(List<SNSTopicItemViewModel> topicList, List<SNSTopicItemViewModel> recommendList, List<SNSTopicItemViewModel> favoriteList) throws Exception {
                    AllTopicListModel allTopicListModel = new AllTopicListModel();
                    // Top topics go first, then the hot topics whose subjectId is not already
                    // among them, so top [5, 9] and hot [9, 2, 5, 7] give [5, 9, 2, 7].
                    if (Utility.listHasElement(recommendList)) {
                        allTopicListModel.recommendTopicList.addAll(recommendList);
                    }
                    if (Utility.listHasElement(topicList)) {
                        if (Utility.listHasElement(recommendList)) {
                            for (SNSTopicItemViewModel topic : topicList) {
                                if (!findSameTopic(recommendList, topic.subjectId)) {
                                    allTopicListModel.recommendTopicList.add(topic);
                                }
                            }
                        } else {
                            allTopicListModel.recommendTopicList.addAll(topicList);
                        }
                    }
                    // If there are no favorites, myTopicList keeps the empty list that
                    // AllTopicListModel starts with, not null.
                    if (Utility.listHasElement(favoriteList)) {
                        allTopicListModel.myTopicList = favoriteList;
                    }
                    return allTopicListModel;
                }
            }).subscribe(resp -> {
                List<SNSTopicItemViewModel> myTopicList = resp.myTopicList;
                List<SNSTopicItemViewModel> recommendTopicList = resp.recommendTopicList;
                // Inside this branch the user is not a guest, so the status check is skipped only
                // when the merged list is empty.
                if (userInfoModel.isGuest() || !Utility.listHasElement(recommendTopicList)) {
                    view.showAllTopicData(myTopicList, recommendTopicList);
                    // The merged list can hold more than pageSize items because top topics are
                    // added on top of a full hot page, and then noMoreData is not signalled.
                    if (recommendTopicList.size() < pageSize) {
                        view.noMoreData();
                    }
                } else {
                    checkUserFavoriteStatus(myTopicList, recommendTopicList, false);
                }
            }, throwable -> {
                Timber.e(throwable);
                view.receiveDataError(throwable.getMessage());
            });
        } else {
            // Guests on any page, and everyone after page 1, get the hot-topic list alone with
            // null for the favorite section.
            hotSignal.subscribe(topicList -> {
                if (userInfoModel.isGuest() || !Utility.listHasElement(topicList)) {
                    view.showAllTopicData(null, topicList);
                    if (topicList.size() < pageSize) {
                        view.noMoreData();
                    }
                } else {
                    checkUserFavoriteStatus(null, topicList, false);
                }
            }, throwable -> {
                Timber.e(throwable);
                view.receiveDataError(throwable.getMessage());
            });
        }
    }

    /**
     * Builds the subject ID list in the same order as recommendTopicList, because the response
     * statuses are matched back by position: the i-th status belongs to the i-th topic, and 1
     * means subscribed. Any topicType other than 0 is set to 2 before the request is sent.
     */
    private void checkUserFavoriteStatus(List<SNSTopicItemViewModel> myTopicList, List<SNSTopicItemViewModel> recommendTopicList, boolean isSearch) {
        List<Integer> subjectIDList = new ArrayList<>();
        for (SNSTopicItemViewModel model : recommendTopicList) {
            if (model.topicType != 0) {
                model.topicType = 2;
            }
            subjectIDList.add(model.subjectId);
        }
        ((CommunityInteractor) interactor).userFavoriteSubjectStatus(userInfoModel.getUserId(), subjectIDList).subscribe(resp -> {
            int i = 0;
            for (int status : resp) {
                SNSTopicItemViewModel topicItemViewModel = recommendTopicList.get(i);
                topicItemViewModel.hasSubscribed = status == 1;
                i++;
            }
            // isSearch selects the view callback, so search results and the all-topics list share
            // this status step.
            if (isSearch) {
                view.showSearchResult(recommendTopicList);
            } else {
                view.showAllTopicData(myTopicList, recommendTopicList);
            }
            if (recommendTopicList.size() < pageSize) {
                view.noMoreData();
            }
        }, throwable -> {
            // When the status request fails, the list is still shown with hasSubscribed left
            // unchanged, and the error is only logged at debug level.
            Timber.d(throwable);
            if (isSearch) {
                view.showSearchResult(recommendTopicList);
            } else {
                view.showAllTopicData(myTopicList, recommendTopicList);
            }
            if (recommendTopicList.size() < pageSize) {
                view.noMoreData();
            }
        });
    }

    /**
     * Holds the combined result of the zip; both lists start empty, so the subscriber gets no null
     * lists from this model.
     */
    class AllTopicListModel {
        List<SNSTopicItemViewModel> recommendTopicList = new ArrayList<>();
        List<SNSTopicItemViewModel> myTopicList = new ArrayList<>();
    }

    /**
     * Requests one page of topics ordered by ranking; the three international app types send only
     * the country, and all others also send province, city and region names.
     */
    private Observable<List<SNSTopicItemViewModel>> loadHotTopicSignal(int pageNum, String countryName, String province, String city, String region) {
        SNSSubjectListRequestModel hotTopicRequestBody = new SNSSubjectListRequestModel();
        hotTopicRequestBody.orderByRanking = 1;
        hotTopicRequestBody.pageSize = pageSize;
        hotTopicRequestBody.pageNum = pageNum;
        hotTopicRequestBody.appCode = ServerUrlUtil.APP_CODE;
        hotTopicRequestBody.country = countryName;
        if (AppTypeModel.getAppType().equals(AppTypeModel.TYPE_LPTRAINING) ||
                AppTypeModel.getAppType().equals(AppTypeModel.TYPE_LANMEI) ||
                AppTypeModel.getAppType().equals(AppTypeModel.TYPE_LANMAI_CAMBODIA)) {
            //国际版不用传省市区的
        } else {
            hotTopicRequestBody.province = province;
            hotTopicRequestBody.city = city;
            hotTopicRequestBody.region = region;
        }
        return ((CommunityInteractor) interactor).loadSNSSubjectList(hotTopicRequestBody);
    }

    /**
     * Requests one page of topics flagged isRecommend=1, with no app code, country or location
     * set.
     */
    private Observable<List<SNSTopicItemViewModel>> loadRecommendTopicSignal(int pageNum) {
        SNSSubjectListRequestModel hotTopicRequestBody = new SNSSubjectListRequestModel();
        hotTopicRequestBody.pageNum = pageNum;
        hotTopicRequestBody.isRecommend = 1;
        hotTopicRequestBody.pageSize = pageSize;
        return ((CommunityInteractor) interactor).loadSNSSubjectList(hotTopicRequestBody);
    }

    /**
     * Favorites use the same pageSize and are selected by the current user ID and the given
     * lastSyncTime.
     */
    private Observable<List<SNSTopicItemViewModel>> loadUserFavoriteTopicSignal(int pageNum, long lastSyncTime) {
        return ((CommunityInteractor) interactor).loadUserFavoriteSNSSubjectList(pageNum, pageSize, userInfoModel.getUserId(), lastSyncTime);
    }

    /**
     * Search matches by subjectName only, with no location or country; a signed-in user with
     * results goes through checkUserFavoriteStatus in search mode.
     */
    public void searchTopic(String keyword, int pageNum) {
        SNSSubjectListRequestModel searchSubjectBody = new SNSSubjectListRequestModel();
        searchSubjectBody.subjectName = keyword;
        searchSubjectBody.pageSize = pageSize;
        searchSubjectBody.pageNum = pageNum;
        ((CommunityInteractor) interactor).loadSNSSubjectList(searchSubjectBody).subscribe(new Consumer<List<SNSTopicItemViewModel>>() {
            @Override
            public void accept(List<SNSTopicItemViewModel> topicList) throws Exception {
                if (userInfoModel.isGuest() || !Utility.listHasElement(topicList)) {
                    view.showSearchResult(topicList);
                    if (topicList.size() < pageSize) {
                        view.noMoreData();
                    }
                } else {
                    checkUserFavoriteStatus(null, topicList, true);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Timber.e(throwable);
                view.receiveDataError(throwable.getMessage());
            }
        });
    }

    /**
     * Linear scan by subjectId that returns true on the first match and false for an empty list.
     */
    private boolean findSameTopic(List<SNSTopicItemViewModel> recommendTopicList, int subjectId) {
        for (SNSTopicItemViewModel topic : recommendTopicList) {
            if (topic.subjectId == subjectId) {
                return true;
            }
        }
        return false;
    }
}
