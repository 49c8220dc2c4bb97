/*
 * Loads the paged topic list for a location-aware topic screen. The first page merges top topics
 * from loadTopTopicList with ranked hot subjects and drops hot entries whose subject id already
 * appears among the top ones. Later pages show hot subjects alone. Signed-in users get
 * subscription flags filled in through checkUserFavoriteStatus before the data reaches the view.
 * Any page that yields fewer than ten items tells the view there is no more data.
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
import com.normetix.business.community.view.farmexample.TopicListView;
import com.normetix.business.location.tool.LocationTool;
import com.normetix.common.utils.Utility;
import com.normetix.common.utils.language.LanguageUtil;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.realm.internal.util.Pair;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;
import javax.inject.Inject;

public class TopicListPresenter extends BasePresenter<CommunityInteractor, TopicListView> {
    @Inject
    public TopicListPresenter() {
    }

    /**
     * Builds one request from the user's resolved location and app language, then uses pageNum to
     * choose between the page-1 merge and the plain hot path.
     */
    public void loadAllTopicData(final int pageNum, long lessonTimeStamp) {
        ThreadListRequestModel threadListRequestModel = new ThreadListRequestModel();
        // The resolved province, city and county supply both the area codes and the area names
        // sent in the request.
        LocationModel normetixLocation = LocationTool.getDefault().getNormetixLocation(userInfoModel.getLocation());
        threadListRequestModel.province = normetixLocation.getProvince().areaCode;
        threadListRequestModel.city = normetixLocation.getCity().areaCode;
        threadListRequestModel.region = normetixLocation.getCounty().areaCode;
        threadListRequestModel.provinceName = normetixLocation.getProvince().areaName;
        threadListRequestModel.cityName = normetixLocation.getCity().areaName;
        threadListRequestModel.regionName = normetixLocation.getCounty().areaName;
        threadListRequestModel.topPosition = "SNS_SUBJECT";

        // Only these three app types choose EN or CN from the current language; all other app
        // types always send CN.
        if (AppTypeModel.getAppType().equals(AppTypeModel.TYPE_LPTRAINING)
                || AppTypeModel.getAppType().equals(AppTypeModel.TYPE_LANMEI)
                || AppTypeModel.getAppType().equals(AppTypeModel.TYPE_LANMAI_CAMBODIA)
        ) {
            threadListRequestModel.countryName = LanguageUtil.isEnglish() ? "EN" : "CN";
        } else {
            threadListRequestModel.countryName = "CN";
        }


        Observable<List<SNSTopicItemViewModel>> hotTopicSignal = loadHotTopicSignal(pageNum, threadListRequestModel.countryName, threadListRequestModel.provinceName, threadListRequestModel.cityName, threadListRequestModel.regionName);
        // Both observables are built here, but the top list is subscribed only on page 1.
        Observable<List<SNSTopicItemViewModel>> topTopicSignal = interactor.loadTopTopicList(threadListRequestModel);
        if (pageNum == 1) {
            // zip waits for both lists and pairs them, so the merge below sees the hot and top
            // results together.
            Observable.zip(hotTopicSignal, topTopicSignal, new BiFunction<List<SNSTopicItemViewModel>, List<SNSTopicItemViewModel>, Pair<List<SNSTopicItemViewModel>, List<SNSTopicItemViewModel>>>() {
                @Override
                public Pair<List<SNSTopicItemViewModel>, List<SNSTopicItemViewModel>> apply(@NonNull List<SNSTopicItemViewModel> snsTopicItemViewModels, @NonNull List<SNSTopicItemViewModel> snsTopicItemViewModels2) throws Exception {
                    return new Pair<>(snsTopicItemViewModels, snsTopicItemViewModels2);
                }
            })
                    .subscribe(new Consumer<Pair<List<SNSTopicItemViewModel>, List<SNSTopicItemViewModel>>>() {
                        @Override
                        public void accept(Pair<List<SNSTopicItemViewModel>, List<SNSTopicItemViewModel>> listListPair) throws Exception {
                            List<SNSTopicItemViewModel> hotTopicList = listListPair.first;
                            List<SNSTopicItemViewModel> topTopicList = listListPair.second;
                            List<SNSTopicItemViewModel> showList = new ArrayList<>();
                            // Top topics always come first, followed by the hot topics that are
                            // not already among them.
                            showList.addAll(topTopicList);
                            if (Utility.listHasElement(hotTopicList)) {
                                if (Utility.listHasElement(topTopicList)) {
                                    for (SNSTopicItemViewModel hotItem : hotTopicList) {
                                        // findSameTopic compares subject ids, so a hot subject
                                        // that is also a top topic appears once, in its top
                                        // position.
                                        if (!findSameTopic(topTopicList, hotItem.subjectId)) {
                                            showList.add(hotItem);
                                        }
                                    }
                                } else {
                                    showList.addAll(hotTopicList);
                                }
                            }

                            // Guests and empty results skip the status request and go straight to
                            // the view.
                            if (!userInfoModel.isGuest() && Utility.listHasElement(showList)) {
                                checkUserFavoriteStatus(showList);
                            } else {
                                view.receiveData(showList);
                                // Ten matches the hot page size. On page 1 the count includes top
                                // topics, so 2 top plus 7 new hot topics gives 9, which ends
                                // paging.
                                if (showList.size() < 10) {
                                    view.noMoreData();
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            Timber.e(e);
                            view.receiveDataError(e.getMessage());
                        }
                    });
        } else {

            // Later pages carry no top topics, so only ranked hot subjects are loaded.
            hotTopicSignal.subscribe(new Consumer<List<SNSTopicItemViewModel>>() {
                @Override
                public void accept(List<SNSTopicItemViewModel> snsTopicItemViewModels) throws Exception {
                    if (!userInfoModel.isGuest() && Utility.listHasElement(snsTopicItemViewModels)) {
                        checkUserFavoriteStatus(snsTopicItemViewModels);
                    } else {
                        view.receiveData(snsTopicItemViewModels);
                        if (snsTopicItemViewModels.size() < 10) {
                            view.noMoreData();
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) throws Exception {
                    Timber.e(e);
                    view.receiveDataError(e.getMessage());
                }
            });
        }
    }

    /**
     * Requests ten subjects per page, ordered by ranking, for the current app code and country.
     */
    private Observable<List<SNSTopicItemViewModel>> loadHotTopicSignal(final int pageNum, String countryName, String provinceName, String cityName, String regionName) {
        SNSSubjectListRequestModel subjectListRequestModel = new SNSSubjectListRequestModel();
        subjectListRequestModel.orderByRanking = 1;
        subjectListRequestModel.pageSize = 10;
        subjectListRequestModel.pageNum = pageNum;
        subjectListRequestModel.appCode = ServerUrlUtil.APP_CODE;
        subjectListRequestModel.country = countryName;
        if (AppTypeModel.getAppType().equals(AppTypeModel.TYPE_LPTRAINING)
                || AppTypeModel.getAppType().equals(AppTypeModel.TYPE_LANMEI)
                || AppTypeModel.getAppType().equals(AppTypeModel.TYPE_LANMAI_CAMBODIA)
        ) {
            // these app types are not filtered by region
        } else {
            // All other app types also send the user's province, city and region names with the
            // request.
            subjectListRequestModel.province = provinceName;
            subjectListRequestModel.city = cityName;
            subjectListRequestModel.region = regionName;
        }
        return interactor.loadSNSSubjectList(subjectListRequestModel);
    }

    /**
     * Sets topicType to 2 on every topic whose type is not 0, leaves type 0 as it is, and collects
     * subject ids in list order.
     */
    private void checkUserFavoriteStatus(final List<SNSTopicItemViewModel> snsTopicItemViewModels) {
        List<Integer> subjectIds = new ArrayList<>();
        for (SNSTopicItemViewModel topic : snsTopicItemViewModels) {
            if (topic.topicType != 0) {
                topic.topicType = 2;
            }
            subjectIds.add(topic.subjectId);
        }

        interactor.userFavoriteSubjectStatus(userInfoModel.getUserId(), subjectIds)
                .subscribe(new Consumer<List<Integer>>() {
                    @Override
                    public void accept(List<Integer> integers) throws Exception {
                        // Flag i belongs to topic i of the list passed in, so the status reply
                        // must keep the order of the ids sent.
                        for (int i = 0; i < integers.size(); i++) {
                            snsTopicItemViewModels.get(i).hasSubscribed = (integers.get(i) == 1);
                        }
                        view.receiveData(snsTopicItemViewModels);
                        // The same fewer-than-ten check as the guest path decides whether paging
                        // stops.
                        if (snsTopicItemViewModels.size() < 10) {
                            view.noMoreData();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.d(throwable);
                        // When the lookup fails, the topics are still delivered with their flags
                        // left as they were.
                        view.receiveData(snsTopicItemViewModels);
                        if (snsTopicItemViewModels.size() < 10) {
                            view.noMoreData();
                        }
                    }
                });
    }

    /**
     * Linear scan by subject id that returns true on the first match, and false when nothing
     * matches or the list is empty.
     */
    private boolean findSameTopic(List<SNSTopicItemViewModel> topicList, int subjectId) {
        for (SNSTopicItemViewModel topic : topicList) {
            if (topic.subjectId == subjectId) {
                return true;
            }
        }
        return false;
    }
}
