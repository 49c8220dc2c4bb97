/*
 * Presenter behind a hot-information home feed. It loads paged hot and recommended thread lists,
 * recommended experts and courses, two kinds of banners, and a random thread block whose like
 * states are fetched afterwards. Every method builds its request from the saved user location, app
 * code or language, subscribes once, and pushes results to HotInfomationView. List loads call
 * noMoreData when a page comes back empty or shorter than pageSize. Banner, expert and course
 * failures are only logged, while list failures are passed to receiveDataError.
 */
package com.normetix.business.community.presenter;

import android.annotation.SuppressLint;

import com.normetix.api.ServerUrlUtil;
import com.normetix.base.model.LocationModel;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.community.interactor.CommunityInteractor;
import com.normetix.business.community.model.BannerItemRequestModel;
import com.normetix.business.community.model.CommunityArticleRecyclerViewModel;
import com.normetix.business.community.model.HotInfomationBannaerItemViewModel;
import com.normetix.business.community.model.IInfomationItem;
import com.normetix.business.community.model.ThreadListRequestModel;
import com.normetix.business.community.view.HotInfomationView;
import com.normetix.business.location.tool.LocationTool;
import com.normetix.common.utils.Utility;
import com.normetix.common.utils.language.LanguageUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;
import javax.inject.Inject;

public class HotInfomationPresenter extends BasePresenter<CommunityInteractor, HotInfomationView> {
    @Inject
    public HotInfomationPresenter() {
    }

    /**
     * Threshold for the end-of-list checks; it equals the 10 items requested per page, so a reply
     * of 10 keeps paging open and a reply of 6 ends it.
     */
    private final int pageSize = 10;

    /**
     * Location codes and names come from the user's saved location via getNormetixLocation; the
     * location argument is copied into the request as given.
     */
    public void loadHotInfomation(int pageNum, String location) {
        ThreadListRequestModel requestModel = new ThreadListRequestModel();
        requestModel.pageNum = pageNum;
        requestModel.pageSize = 10;
        requestModel.location = location;
        requestModel.orderBy = "publishTime desc";
        LocationModel locationModel = LocationTool.getDefault().getNormetixLocation(userInfoModel.getLocation());
        requestModel.province = locationModel.getProvince().areaCode;
        requestModel.city = locationModel.getCity().areaCode;
        requestModel.region = locationModel.getCounty().areaCode;

        requestModel.provinceName = locationModel.getProvince().areaName;
        requestModel.cityName = locationModel.getCity().areaName;
        requestModel.regionName = locationModel.getCounty().areaName;
        // userId is set only for logged-in users.
        if (!userInfoModel.isGuest()) {
            requestModel.userId = String.valueOf(userInfoModel.getUserId());
        }
        interactor.loadHotInfomation(requestModel)
                .subscribe(list -> {
                    if (Utility.listHasElement(list)) {
                        view.receiveData(list);
                        if (list.size() < pageSize) {
                            //不足一页，说明没有更多页数据了
                            view.noMoreData();
                        }
                    } else {
                        // An empty or null page only ends paging without calling receiveData.
                        view.noMoreData();
                    }
                }, throwable -> {
                    view.receiveDataError(throwable.getMessage());
                });
    }

    /**
     * Builds the same request as loadHotInfomation but sends it to the recommended-thread call;
     * the reply is copied into a new IInfomationItem list before it reaches the view.
     */
    public void loadRecommendThreadList(int pageNum, String location) {
        ThreadListRequestModel requestModel = new ThreadListRequestModel();
        requestModel.pageNum = pageNum;
        requestModel.pageSize = 10;
        requestModel.location = location;
        requestModel.orderBy = "publishTime desc";
        LocationModel locationModel = LocationTool.getDefault().getNormetixLocation(userInfoModel.getLocation());
        requestModel.province = locationModel.getProvince().areaCode;
        requestModel.city = locationModel.getCity().areaCode;
        requestModel.region = locationModel.getCounty().areaCode;

        requestModel.provinceName = locationModel.getProvince().areaName;
        requestModel.cityName = locationModel.getCity().areaName;
        requestModel.regionName = locationModel.getCounty().areaName;
        if (!userInfoModel.isGuest()) {
            requestModel.userId = String.valueOf(userInfoModel.getUserId());
        }
        interactor.loadRecommendedThreadList(requestModel)
                .subscribe(list -> {
                    if (Utility.listHasElement(list)) {
                        List<IInfomationItem> resultList = new ArrayList<>();
                        resultList.addAll(list);
                        view.receiveData(resultList);
                        if (resultList.size() < pageSize) {
                            //不足一页，说明没有更多页数据了
                            view.noMoreData();
                        }
                    } else {
                        view.noMoreData();
                    }
                }, throwable -> {
                    Timber.e(throwable.getLocalizedMessage());
                    view.receiveDataError(throwable.getLocalizedMessage());
                });
    }


    public void loadRecommendExpertList() {
        // Requests 10 users from page 1 with the literal filter arguments shown; errors are only
        // logged and the view is not told.
        interactor.userList(10, 1, "", "", "21", new ArrayList<>())
                .subscribe(result -> view.loadRecommendExpertListSuccess(result),
                        throwable -> Timber.e(throwable.getLocalizedMessage()));
    }

    public void loadRecommendCourseList() {
        LocationModel locationModel = LocationTool.getDefault().getNormetixLocation(userInfoModel.getLocation());
        // Course recommendations are fetched by the region codes of the saved location; failures
        // are only logged.
        interactor.getRegionBannerData(locationModel.getProvince().areaCode, locationModel.getCity().areaCode, locationModel.getCounty().areaCode).
                subscribe(list -> view.loadRecommendCourseListSuccess(list), throwable -> {
                    Timber.e(throwable.getLocalizedMessage());
                });
    }

    /**
     * Pairs each requested article id with the like flag at the same index of the reply, so the
     * reply must follow request order. Items that are not article models are skipped, and
     * duplicate ids keep the last flag.
     */
    public void loadArticleLikeStatus(List<IInfomationItem> thisPageData) {
        final ArrayList<String> threadIdList = new ArrayList<>();
        for (IInfomationItem item : thisPageData) {
            if (item instanceof CommunityArticleRecyclerViewModel) {
                threadIdList.add(((CommunityArticleRecyclerViewModel) item).articleId);
            }
        }
        interactor.threadLikeStatus(userInfoModel.getUserId(), threadIdList).
                subscribe(likeStatus -> {
                    HashMap<String, Integer> resultMap = new HashMap<>();
                    for (int i = 0; i < likeStatus.size(); i++) {
                        resultMap.put(threadIdList.get(i), likeStatus.get(i));
                    }
                    view.updateLikeStatus(resultMap);
                }, throwable -> Timber.e(throwable.getLocalizedMessage()));
    }

    public void loadHotInfomationBanner() {
        // The banner key joins the fixed prefix with the app id, and 1 and 5 are passed as given;
        // results go to the same view callback as loadBannerList.
        interactor.loadHotInfomationBannerItems("index_recommend_" + ServerUrlUtil.getAppID(), 1, 5).subscribe(list -> view.receiveUserBannerViewMode(list), e -> Timber.e(e));
    }

    @SuppressLint("CheckResult")
    public void loadBannerList() {
        BannerItemRequestModel itemRequestModel = new BannerItemRequestModel();
        // Unlike the list loads, this uses getRequestLocation and sends area names, not codes,
        // together with the level from ServerUrlUtil.
        LocationModel locationModel = LocationTool.getDefault().getRequestLocation(userInfoModel.getLocation());
        itemRequestModel.province = locationModel.getProvince().areaName;
        itemRequestModel.city = locationModel.getCity().areaName;
        itemRequestModel.region = locationModel.getCounty().areaName;
        itemRequestModel.appCode = ServerUrlUtil.APP_CODE;
        itemRequestModel.position = 1;
        itemRequestModel.level = ServerUrlUtil.getRequestLocationLevel();
        interactor.loadBannerList(itemRequestModel).
                subscribe(new Consumer<List<HotInfomationBannaerItemViewModel>>() {
                    @Override
                    public void accept(List<HotInfomationBannaerItemViewModel> bannaerItemViewModels) throws Exception {
                        view.receiveUserBannerViewMode(bannaerItemViewModels);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.e(throwable.getMessage());
                    }
                });
    }

    public void loadRandomThreadList() {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("pageNum", 1);
        // Eight random threads, always page 1; guests send userId 0 and no blockInitiator.
        parameters.put("pageSize", 8);
        parameters.put("userId", userInfoModel.isGuest() ? 0 : userInfoModel.getUserId());
        parameters.put("appCode", ServerUrlUtil.APP_CODE);
        parameters.put("country", LanguageUtil.getServiceMessageLanguageByCode());

        if (!userInfoModel.isGuest()) {
            parameters.put("blockInitiator", userInfoModel.getUserId());
        }

        interactor.loadRandomThreadList(parameters).subscribe(new Consumer<List<IInfomationItem>>() {
            @Override
            public void accept(List<IInfomationItem> listViewModel) throws Exception {
                if (Utility.listHasElement(listViewModel)) {
                    // Like statuses are requested before the list is shown but arrive later
                    // through updateLikeStatus, so the view must accept them after
                    // receiveRandomThreadList.
                    loadArticleLikeStatus(listViewModel);
                    view.receiveRandomThreadList(listViewModel);
                } else {
                    // An empty reply still delivers an empty list instead of calling noMoreData.
                    view.receiveRandomThreadList(new ArrayList<IInfomationItem>());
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
}
