/*
 * Loads the farm-example community feed and its topic header for a view. loadUserFavoriteTopic
 * zips the pinned subject list with the user's favourite subjects and gives both to the view in
 * one call. loadSNSThread builds a paged thread request and puts pinned threads ahead of the first
 * page. Guests get the page directly. Logged-in users get it through loadArticleLikeStatus, which
 * zips three status lookups and writes the flags back onto the same article objects by position.
 * Every path that shows a page calls receiveData, and calls noMoreData when fewer than pageSize
 * regular threads arrived.
 */
package com.normetix.business.community.presenter;

import android.util.Pair;

import com.normetix.api.ServerUrlUtil;
import com.normetix.base.model.AppTypeModel;
import com.normetix.base.model.LocationModel;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.community.interactor.CommunityInteractor;
import com.normetix.business.community.model.CommunityArticleRecyclerViewModel;
import com.normetix.business.community.model.IInfomationItem;
import com.normetix.business.community.model.SNSTopicItemViewModel;
import com.normetix.business.community.model.ThreadListRequestModel;
import com.normetix.business.community.view.farmexample.FarmExampleView;
import com.normetix.business.location.tool.LocationTool;
import com.normetix.common.utils.DateUtil;
import com.normetix.common.utils.Utility;
import com.normetix.common.utils.language.LanguageUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Function3;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;
import javax.inject.Inject;

public class FarmExamplePresenter extends BasePresenter<CommunityInteractor, FarmExampleView> {
    @Inject
    public FarmExamplePresenter() {
    }

    /**
     * Page size shared by the thread request and every end-of-list check, so a page with fewer
     * than 10 regular threads is treated as the last one.
     */
    private final int pageSize = 10;

    public void loadUserFavoriteTopic() {
        ThreadListRequestModel topTopicRequestModel = new ThreadListRequestModel();
        topTopicRequestModel.topPosition = "SNS_SUBJECT";
        // The three listed app types ask for the English pinned subjects, and all other app types
        // filter by location instead.
        if (AppTypeModel.getAppType().equals(AppTypeModel.TYPE_LPTRAINING) || AppTypeModel.getAppType().equals(AppTypeModel.TYPE_LANMEI) || AppTypeModel.getAppType().equals(AppTypeModel.TYPE_LANMAI_CAMBODIA)) {
            topTopicRequestModel.countryName = "EN";
        } else {
            // Location comes from the user's stored location here, not from
            // ServerUrlUtil.defaultLocation as in loadSNSThread.
            LocationModel locationModel = LocationTool.getDefault().getNormetixLocation(userInfoModel.getLocation());
            topTopicRequestModel.provinceName = locationModel.getProvince().areaName;
            topTopicRequestModel.cityName = locationModel.getCity().areaName;
            topTopicRequestModel.regionName = locationModel.getCounty().areaName;
        }
        // zip emits only after both requests have emitted, so the view gets both lists together or
        // nothing.
        Observable.zip(interactor.loadTopTopicList(topTopicRequestModel),
                interactor.loadUserFavoriteSNSSubjectList(1, 7, userInfoModel.getUserId(), DateUtil.getTimesmorning()),
                Pair::new)
                .subscribe(pair -> {
                    List<SNSTopicItemViewModel> expertList = pair.first;
                    List<SNSTopicItemViewModel> userFavoriteList = pair.second;
                    view.showUserTopicData(expertList, userFavoriteList);
                }, throwable -> {
                    // A failure in either request is only logged at debug level, and the view is
                    // not told about it.
                    Timber.d(throwable);
                });
    }


    /**
     * Page 1 is the only page that also fetches pinned threads.
     */
    public void loadSNSThread(int pageNum) {
        ThreadListRequestModel requestModel = new ThreadListRequestModel();
        requestModel.pageSize = pageSize;
        requestModel.pageNum = pageNum;
        requestModel.orderBy = "publishTime desc";
        requestModel.topPosition = "SNS_THREAD";
        if (AppTypeModel.getAppType().equals(AppTypeModel.TYPE_LPTRAINING) || AppTypeModel.getAppType().equals(AppTypeModel.TYPE_LANMEI) || AppTypeModel.getAppType().equals(AppTypeModel.TYPE_LANMAI_CAMBODIA)) {
            // For the three listed app types the country follows the UI language, and every other
            // app type always asks for CN.
            requestModel.countryName = LanguageUtil.isEnglish() ? "EN" : "CN";
        } else {
            requestModel.countryName = "CN";
        }
        // Province, city and region filters are set only when a default location exists; otherwise
        // the request carries none of them.
        LocationModel locationModel = ServerUrlUtil.defaultLocation;
        if (locationModel != null) {
            requestModel.provinceName = locationModel.getProvince().areaName;
            requestModel.cityName = ServerUrlUtil.defaultLocation.getCity().areaName;
            requestModel.regionName = ServerUrlUtil.defaultLocation.getCounty().areaName;
        }
        // The regular thread request is built once. It is zipped with the pinned request on page 1
        // and subscribed alone on later pages.
        Observable<List<CommunityArticleRecyclerViewModel>> replyThreadListObservable = interactor.loadThreadList(requestModel);
        if (pageNum == 1) {
            // 第一页：置顶的帖子排在普通帖子前面
            Observable.zip(replyThreadListObservable, interactor.loadNgTopArticleInfoList(requestModel),
                    (o1, o2) -> new Pair<>(o1, (List) o2))
                    .subscribe(pair -> {
                        List<CommunityArticleRecyclerViewModel> articleList = pair.first;
                        List<CommunityArticleRecyclerViewModel> topArticleList = pair.second;
                        // Pinned threads go first. For example, pinned [THREAD t1, other x] and
                        // regular [r1, r2] give [t1, r1, r2].
                        List<CommunityArticleRecyclerViewModel> newTopArticleList = new ArrayList<>();
                        if (Utility.listHasElement(topArticleList)) {
                            for (IInfomationItem iInfomationItem : topArticleList) {
                                if (iInfomationItem instanceof CommunityArticleRecyclerViewModel) {
                                    CommunityArticleRecyclerViewModel item = (CommunityArticleRecyclerViewModel) iInfomationItem;
                                    // Only pinned items whose infoType is THREAD are kept, and
                                    // other pinned types are dropped.
                                    if (item.infoType.equals("THREAD")) {
                                        newTopArticleList.add(item);
                                    }
                                }
                            }
                        }
                        if (Utility.listHasElement(articleList)) {
                            newTopArticleList.addAll(articleList);
                        }
                        if (userInfoModel.isGuest()) {
                            List<CommunityArticleRecyclerViewModel> receivedArticleList = new ArrayList<>();
                            receivedArticleList.addAll(newTopArticleList);
                            view.receiveData(receivedArticleList);
                            // The end check counts regular threads only, so pinned items never
                            // make a short page look full: 3 pinned plus 8 regular is still the
                            // last page.
                            if (articleList.size() < pageSize) {
                                view.noMoreData();
                            }
                        } else {
                            // Logged-in users get the merged list, pinned threads included, with
                            // like and follow flags set before it reaches the view.
                            loadArticleLikeStatus(newTopArticleList, articleList.size());
                        }
                    }, throwable -> {
                        Timber.e(throwable);
                        // An error from either zipped source lands here.
                        view.receiveDataError(throwable.getLocalizedMessage());
                    });
        } else {
            replyThreadListObservable.subscribe(articleList -> {
                // An empty later page ends paging without calling receiveData.
                if (Utility.listHasElement(articleList)) {
                    if (userInfoModel.isGuest()) {
                        List<CommunityArticleRecyclerViewModel> receivedArticleList = new ArrayList<>();
                        receivedArticleList.addAll(articleList);
                        view.receiveData(receivedArticleList);
                        if (articleList.size() < pageSize) {
                            view.noMoreData();
                        }
                    } else {
                        loadArticleLikeStatus(articleList, articleList.size());
                    }
                } else {
                    view.noMoreData();
                }
            }, throwable -> {
                Timber.e(throwable);
                view.receiveDataError(throwable.getLocalizedMessage());
            });
        }
    }

    /**
     * Builds three id lists in article order, so status index i always refers to article i.
     * regularCount is the number of regular threads in the list, pinned ones excluded.
     */
    private void loadArticleLikeStatus(List<CommunityArticleRecyclerViewModel> articleList, int regularCount) {
        List<String> threadIdList = new ArrayList<>();
        List<Integer> userIdList = new ArrayList<>();
        List<Integer> topicIdList = new ArrayList<>();
        for (CommunityArticleRecyclerViewModel articleItem : articleList) {
            threadIdList.add(articleItem.articleId);
            userIdList.add(articleItem.userID);
        }
        for (CommunityArticleRecyclerViewModel articleItem : articleList) {
            if (articleItem.topicInfo != null) {
                topicIdList.add(articleItem.topicInfo.subjectId);
            } else {
                // The 0 keeps the topic list aligned with the articles when an article has no
                // topic. For example, articles [A with topic 5, B with none] give topicIdList [5,
                // 0].
                topicIdList.add(0);
            }
        }

        // The three lookups are combined into one model, and the view is updated only after all
        // three have emitted.
        Observable.zip(interactor.userSubscribeStatus(userInfoModel.getUserId(), userIdList),
                interactor.threadLikeStatus(userInfoModel.getUserId(), threadIdList),
                interactor.userFavoriteSubjectStatus(userInfoModel.getUserId(), topicIdList),
                new Function3<List<Integer>, List<Integer>, List<Integer>, AllRequiredStatusListModel>() {
                    @Override
                    public AllRequiredStatusListModel apply(List<Integer> integers, List<Integer> integers2, List<Integer> integers3) throws Exception {
                        AllRequiredStatusListModel model = new AllRequiredStatusListModel();
                        model.threadList = integers2;
                        model.topicList = integers3;
                        model.userList = integers;
                        return model;
                    }
                }).subscribe(allRequiredStatusListModel -> {
            // An empty thread status list shows the page without setting any status flags.
            if (Utility.listHasElement(allRequiredStatusListModel.threadList)) {
                for (int i = 0; i < allRequiredStatusListModel.threadList.size(); i++) {
                    // A status of 1 means true and any other value means false. The loop runs over
                    // the thread status list, so the user status list must be at least that long.
                    articleList.get(i).hasClickedLike = allRequiredStatusListModel.threadList.get(i) == 1;
                    articleList.get(i).hasSubscribed = allRequiredStatusListModel.userList.get(i) == 1;
                }
                // 主题是否收藏
                if (Utility.listHasElement(allRequiredStatusListModel.topicList)) {
                    // Topic status is read by article index, which relies on the 0 placeholders.
                    // Articles without topicInfo are skipped.
                    for (int j = 0; j < articleList.size(); j++) {
                        if (articleList.get(j).topicInfo != null) {
                            articleList.get(j).topicInfo.hasSubscribed = allRequiredStatusListModel.topicList.get(j) == 1;
                        }
                    }
                }
            }
            List<CommunityArticleRecyclerViewModel> receivedArticleList = new ArrayList<>();
            // The view receives a new list, separate from articleList.
            receivedArticleList.addAll(articleList);
            view.receiveData(receivedArticleList);
            if (regularCount < pageSize) {
                view.noMoreData();
            }
        }, throwable -> {
            Timber.e(throwable);
            view.receiveDataError(throwable.getLocalizedMessage());
        });
    }

    /**
     * The subscribe value is passed through unchanged. Success reports toUserId back to the view,
     * and an unsuccessful response reports its message.
     */
    public void userSubscribe(int subscribe, int toUserId) {
        interactor.userSubscribe(userInfoModel.getUserId(), subscribe, toUserId).subscribe(normetixRestfulResponse -> {
            if (normetixRestfulResponse.isSuccess) {
                view.subscribeUserSuccess(toUserId);
            } else {
                view.receiveDataError(normetixRestfulResponse.message);
            }
        }, throwable -> {
            Timber.e(throwable);
            view.receiveDataError(throwable.getLocalizedMessage());
        });
    }

    /**
     * Carries the three zipped status lists from the combiner to the subscriber. userList,
     * threadList and topicList hold the follow, like and favourite statuses in article order.
     */
    class AllRequiredStatusListModel {
        List<Integer> threadList = new ArrayList<>();
        List<Integer> userList = new ArrayList<>();
        List<Integer> topicList = new ArrayList<>();

    }


}
