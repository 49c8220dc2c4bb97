/*
 * Drives the community home screen: it pages the recommended article list, builds a paged grid of
 * topics on the first page, fetches like states for logged-in users, loads the banner list, and
 * serves a separate recommended article list for an external caller. The field pageNumber is the
 * only paging state; refreshMainPageInfoList resets it and loadMainPageInfoList advances it. Guest
 * users send no user id or location and get no like lookups. Results reach the view through
 * receiveMainPageData, updateLikeStatus, receiveUserBannerViewMode and the external-interface
 * callbacks.
 */
package com.normetix.business.community.presenter;

import com.normetix.api.ServerUrlUtil;
import com.normetix.base.model.LocationModel;
import com.normetix.base.model.SimpleViewModel;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.community.interactor.CommunityInteractor;
import com.normetix.business.community.model.BannerItemRequestModel;
import com.normetix.business.community.model.CommunityArticleRecyclerViewModel;
import com.normetix.business.community.model.CommunityUserCarouseViewModel;
import com.normetix.business.community.model.HotInfomationBannaerItemViewModel;
import com.normetix.business.community.model.IndustrySectionPageViewModel;
import com.normetix.business.community.model.SNSTopicItemViewModel;
import com.normetix.business.community.model.ThreadListRequestModel;
import com.normetix.business.community.view.CommunityMainView;
import com.normetix.business.location.tool.LocationTool;
import com.normetix.common.adapter.item.CommonGridItem;
import com.normetix.common.utils.Utility;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.realm.internal.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;
import javax.inject.Inject;

public class CommunityMainPresenter extends BasePresenter<CommunityInteractor, CommunityMainView> {
    /**
     * Next home-feed page to request; starts at 1, the page on which the topic grid is loaded too.
     */
    private int pageNumber = 1;
    private final int pageSize = 8;
    /**
     * Grid items per topic page, used by buildSectionPages to split topics into pages.
     */
    private int industrySectionPageItemCount = 8;

    @Inject

    public CommunityMainPresenter() {
    }

    /**
     * Resetting to 1 sends the next load down the first-page path, which reloads topics as well as
     * articles.
     */
    public void refreshMainPageInfoList() {
        pageNumber = 1;
        loadMainPageInfoList();
    }

    public void loadMainPageInfoList() {
        ThreadListRequestModel requestModel = new ThreadListRequestModel();
        requestModel.pageNum = pageNumber;
        requestModel.pageSize = pageSize;
        // Guests send paging only; a logged-in user with no saved location sends an empty location
        // string.
        if (!userInfoModel.isGuest()) {
            requestModel.userId = String.valueOf(userInfoModel.getUserId());
            requestModel.location = userInfoModel.getLocation() == null ? "" : userInfoModel.getLocation().getLocationName();
        }

        Observable<List<CommunityArticleRecyclerViewModel>> articleListObservable =
                interactor.loadRecommendedThreadList(requestModel);

        // Only the first page fetches topics; later pages fetch articles alone, and only that path
        // can signal noMoreData.
        if (pageNumber == 1) {
            Observable<List<SNSTopicItemViewModel>> topicListObservable =
                    interactor.loadSubjectList(1, Integer.MAX_VALUE, "");

            // zip waits for both requests and emits one pair of topic list and article list; if
            // either fails, no pair arrives and the error consumer runs instead.
            Observable.zip(topicListObservable, articleListObservable, (snsTopicItemViewModels, communityArticleRecyclerViewModels)
                    -> new Pair<>(snsTopicItemViewModels, communityArticleRecyclerViewModels))
                    .subscribe(listListPair -> {

                        // Like states are requested after the data arrives and come back
                        // separately through updateLikeStatus, so the view may show articles
                        // before their like states.
                        if (!userInfoModel.isGuest()) {
                            loadArticleLikeStatus(listListPair.second);
                        }

                        // Topics become grid items, which are then cut into pages; with no topics,
                        // an empty page list is passed on.
                        List<IndustrySectionPageViewModel> pageViewModelList = buildSectionPages(buildGridItems(listListPair.first));

                        view.receiveMainPageData(pageViewModelList, listListPair.second);
                        // The page advances only once it has loaded, so a failed page is
                        // requested again.
                        pageNumber++;
                    }, throwable -> {
                        Timber.e(throwable);
                        view.receiveDataError(throwable.getMessage());
                    });
        } else {
            articleListObservable
                    .subscribe(mainPageInfoViewModels -> {
                        view.receiveMainPageData(mainPageInfoViewModels);
                        pageNumber++;
                        if (!userInfoModel.isGuest()) {
                            loadArticleLikeStatus(mainPageInfoViewModels);
                        }
                        // A null or empty list, or fewer than pageSize items (e.g. 3 of 8), marks
                        // the end of the feed.
                        if (!Utility.listHasElement(mainPageInfoViewModels) || mainPageInfoViewModels.size() < pageSize) {
                            view.noMoreData();
                        }
                    }, throwable -> {
                        Timber.e(throwable);
                        view.receiveDataError(throwable.getMessage());
                    });
        }
    }

    /**
     * Collects article ids in list order and matches the returned states to them by index, so
     * state i belongs to article i; the resulting id-to-state map goes to updateLikeStatus.
     */
    private void loadArticleLikeStatus(List<CommunityArticleRecyclerViewModel> articleRecyclerViewModels) {
        List<String> idList = new ArrayList<>();
        for (CommunityArticleRecyclerViewModel model : articleRecyclerViewModels) {
            idList.add(model.articleId);
        }
        interactor.threadLikeStatus(userInfoModel.getUserId(), idList).subscribe(new Consumer<List<Integer>>() {
            @Override
            public void accept(List<Integer> integers) throws Exception {
                HashMap<String, Integer> map = new HashMap<>();
                for (int i = 0; i < integers.size(); i++) {
                    map.put(idList.get(i), integers.get(i));
                }

                view.updateLikeStatus(map);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Timber.e(throwable);
            }
        });

    }

    /**
     * Maps each topic to a grid item routed to sns_topic_detail, whose parameter is the topic name
     * and id joined by a slash; returns null for a null or empty list, which buildSectionPages
     * treats as no pages.
     */
    private List<CommonGridItem> buildGridItems(List<SNSTopicItemViewModel> list) {
        if (Utility.listHasElement(list)) {
            List<CommonGridItem> commonGridItemList = new ArrayList<>();
            for (SNSTopicItemViewModel vm : list) {
                CommonGridItem gridItem = new CommonGridItem.Builder().setTitle(vm.subjectName).setParameter(vm.subjectName + "/" + vm.subjectId).setRouterConfig("sns_topic_detail").setIconUrl(vm.iconUrl).build();
                commonGridItemList.add(gridItem);
            }
            return commonGridItemList;
        }
        return null;
    }

    private List<IndustrySectionPageViewModel> buildSectionPages(List<CommonGridItem> itemList) {
        List<IndustrySectionPageViewModel> pageViewModelList = new ArrayList<>();

        // buildGridItems returns null when there are no topics
        if (itemList == null) {
            return pageViewModelList;
        }

        // Ceiling division: 19 items at 8 per page give 19 / 8 = 2 full pages, and the remainder
        // of 3 adds one more, so 3 pages.
        int pageCount = itemList.size() / industrySectionPageItemCount;
        if (itemList.size() % industrySectionPageItemCount > 0) {
            pageCount += 1;
        }

        for (int i = 0; i < pageCount; i++) {
            IndustrySectionPageViewModel pageViewModel = new IndustrySectionPageViewModel();
            pageViewModel.setPage(i);

            List<CommonGridItem> pageItemList = new ArrayList<>();
            int firstPosition = i * industrySectionPageItemCount;
            // The last page is clipped to the list size: for page 2 of 19 items, first is 16 and
            // last is min(24, 19) = 19, so it holds items 16 to 18.
            int lastPosition = (i + 1) * industrySectionPageItemCount > itemList.size() ? itemList.size() : (i + 1) * industrySectionPageItemCount;
            for (int j = firstPosition; j < lastPosition; j++) {
                pageItemList.add(itemList.get(j));
            }

            pageViewModel.setItemList(pageItemList);

            pageViewModelList.add(pageViewModel);
        }

        return pageViewModelList;
    }

    /**
     * Saves the community user record; the outcome is only logged and the view is never told.
     */
    public void saveCommunityUser(int userId, String userName) {
        interactor.userSave(userId, userName).subscribe(new Consumer<SimpleViewModel>() {
            @Override
            public void accept(SimpleViewModel simpleViewModel) throws Exception {
                Timber.i("---------------------sns.user.save： 保存成功");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Timber.e("---------------------error:" + throwable.getMessage());
            }
        });
    }

    /**
     * Its page number and size arguments shadow the fields, so the home feed's paging state is
     * untouched; it asks loadThreadList for threads with isRecommended set to 1.
     */
    public void loadArticleListForExternalInterface(int pageNumber, int pageSize) {
        ThreadListRequestModel requestModel = new ThreadListRequestModel();
        requestModel.pageNum = pageNumber;
        requestModel.pageSize = pageSize;
        requestModel.isRecommended = 1;

        interactor.loadThreadList(requestModel).subscribe(new Consumer<List<CommunityArticleRecyclerViewModel>>() {
            @Override
            public void accept(List<CommunityArticleRecyclerViewModel> communityArticleRecyclerViewModels) throws Exception {
                // For a logged-in user the list is sent only after like states are merged in;
                // guests get it as is.
                if (!userInfoModel.isGuest()) {
                    loadArticleLikeStatusForExternalInterface(communityArticleRecyclerViewModels);
                } else {
                    view.receiveArticleListForExternalInterface(communityArticleRecyclerViewModels);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Timber.e(throwable);
                view.receiveFailedForExternalInterface();
            }
        });
    }

    //获取轮播图
    public void loadBannerList() {
        BannerItemRequestModel requestModel = new BannerItemRequestModel();
        // LocationTool resolves the request location from the user's stored location, which is
        // then split into province, city and county names.
        LocationModel locationModel = LocationTool.getDefault().getRequestLocation(userInfoModel.getLocation());
        requestModel.province = locationModel.getProvince().areaName;
        requestModel.city = locationModel.getCity().areaName;
        requestModel.region = locationModel.getCounty().areaName;
        requestModel.appCode = ServerUrlUtil.APP_CODE;
        requestModel.position = 2;
        requestModel.level = ServerUrlUtil.getRequestLocationLevel();
        // Banner failures are only logged; the view gets no error callback.
        interactor.loadBannerList(requestModel).subscribe(new Consumer<List<HotInfomationBannaerItemViewModel>>() {
            @Override
            public void accept(List<HotInfomationBannaerItemViewModel> hotInfomationBannaerItemViewModels) throws Exception {
                view.receiveUserBannerViewMode(hotInfomationBannaerItemViewModels);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Timber.e(throwable);
            }
        });
    }

    private List<CommunityUserCarouseViewModel> translateBannerIntoUser(List<HotInfomationBannaerItemViewModel> models) {
        List<CommunityUserCarouseViewModel> list = new ArrayList<>();
        for (HotInfomationBannaerItemViewModel bannerModel : models) {
            CommunityUserCarouseViewModel userModel = new CommunityUserCarouseViewModel();
            // targetId is parsed with Integer.valueOf, which throws NumberFormatException for
            // non-numeric text.
            userModel.userId = Integer.valueOf(bannerModel.targetId);
            userModel.imageURL = bannerModel.getImgUrl();
            list.add(userModel);
        }
        return list;
    }

    /**
     * Uses the same index matching of ids to states as loadArticleLikeStatus, but writes each
     * state into its model, with 1 meaning liked, then hands the whole list to
     * receiveArticleListForExternalInterface. On failure it calls
     * receiveFailedForExternalInterface and the list is not delivered.
     */
    private void loadArticleLikeStatusForExternalInterface(List<CommunityArticleRecyclerViewModel> articleRecyclerViewModels) {
        List<String> idList = new ArrayList<>();
        for (CommunityArticleRecyclerViewModel model : articleRecyclerViewModels) {
            idList.add(model.articleId);
        }
        final List<CommunityArticleRecyclerViewModel> articleList = articleRecyclerViewModels;
        interactor.threadLikeStatus(userInfoModel.getUserId(), idList).subscribe(new Consumer<List<Integer>>() {
            @Override
            public void accept(List<Integer> integers) throws Exception {
                HashMap<String, Integer> map = new HashMap<>();
                for (int i = 0; i < integers.size(); i++) {
                    map.put(idList.get(i), integers.get(i));
                }
                for (CommunityArticleRecyclerViewModel model : articleList) {
                    model.hasClickedLike = map.get(model.articleId) == 1;
                }
                view.receiveArticleListForExternalInterface(articleList);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Timber.e(throwable);
                view.receiveFailedForExternalInterface();
            }
        });
    }
}
