/*
 * Builds the local recommended article feed in pages of ten. Every load fetches the recommended
 * thread list. The first page also fetches pinned items for the user's location and category, and
 * those pinned items come before the normal articles. For a signed-in user the combined list goes
 * through loadArticleLikeStatus, which fetches author-subscription, like and topic-favourite flags
 * in parallel and writes them onto the article items before the view gets the list; guests get the
 * list directly. Every path then tells the view whether fewer than ten normal articles arrived,
 * which marks the last page.
 */
package com.normetix.business.community.presenter;

import android.util.Pair;

import com.normetix.base.model.LocationModel;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.community.interactor.CommunityInteractor;
import com.normetix.business.community.model.CommunityArticleRecyclerViewModel;
import com.normetix.business.community.model.IInfomationItem;
import com.normetix.business.community.model.NgHotTopicItemViewModel;
import com.normetix.business.community.model.SNSTopicItemViewModel;
import com.normetix.business.community.model.ThreadListRequestModel;
import com.normetix.business.community.view.forngonline.LocalRecommendArticleView;
import com.normetix.business.location.tool.LocationTool;
import com.normetix.common.utils.Utility;
import com.normetix.common.utils.language.LanguageUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Function3;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;
import javax.inject.Inject;

public class LocalRecommendArticlePresenter extends BasePresenter<CommunityInteractor, LocalRecommendArticleView> {
    @Inject
    public LocalRecommendArticlePresenter() {
    }


    /**
     * Sends recommendType 1 and uses the caller's region name as the list's provinceName.
     */
    public void loadNormalLocalArticles(int pageNumber, String cityName, int categoryID) {
        // isCommend=1,provinceName为用户选择地区
        loadLocalArticles(pageNumber, cityName, categoryID, 1);
    }

    /**
     * Sends recommendType 0 and an empty provinceName, so only category and language narrow the
     * thread list.
     */
    public void loadGansuLocalArticles(int pageNumber, int categoryID) {
        // isCommend=0,provinceName为空
        loadLocalArticles(pageNumber, "", categoryID, 0);
    }

    /**
     * Builds two requests: the paged thread list, and a pinned-item request for the same category.
     * Only page 1 uses the pinned-item request, and the view hears about an error only through
     * receiveDataError.
     */
    private void loadLocalArticles(int pageNumber, String cityName, int categoryId, int recommendType) {
        ThreadListRequestModel requestModel = new ThreadListRequestModel();
        requestModel.pageNum = pageNumber;
        // The page size of 10 must match the "< 10" checks below that call noMoreData; if only one
        // of them changes, the last page is detected wrongly.
        requestModel.pageSize = 10;
        requestModel.provinceName = cityName;
        requestModel.threadTypes = "11,12,51";
        requestModel.countryName = LanguageUtil.getServiceMessageLanguageByCode();
        requestModel.isRecommended = recommendType;
        // A categoryId of 0 or less leaves threadCategory unset, so the thread list has no
        // category filter.
        if (categoryId > 0) {
            requestModel.threadCategory = categoryId;
        }
        ThreadListRequestModel topThreadRequestModel = new ThreadListRequestModel();
        // The pinned request always uses the location stored in the user's profile, not the
        // cityName argument.
        LocationModel locationModel = LocationTool.getDefault().getNormetixLocation(userInfoModel.getLocation());
        topThreadRequestModel.countryName = LanguageUtil.getServiceMessageLanguageByCode();
        topThreadRequestModel.provinceName = locationModel.getProvince().areaName;
        topThreadRequestModel.cityName = locationModel.getCity().areaName;
        topThreadRequestModel.regionName = locationModel.getCounty().areaName;
        // The pinned items are scoped to the category only when categoryId is positive; otherwise
        // topPosition and topPositionId stay unset.
        if (categoryId > 0) {
            topThreadRequestModel.topPosition = "CATEGORY_CONTENT";
            topThreadRequestModel.topPositionId = String.valueOf(categoryId);
        }

        Observable<List<CommunityArticleRecyclerViewModel>> recommendArticle = interactor.loadThreadList(requestModel);
        Observable<List<IInfomationItem>> topArticle = interactor.loadNgTopArticleInfoList(topThreadRequestModel);

        // zip emits only after both requests succeed, so a failure of the pinned request also
        // withholds the normal articles and sends the view the error text.
        if (pageNumber == 1) {
            Observable.zip(recommendArticle, topArticle, Pair::new)
                    .subscribe(pairData -> {
                        List<IInfomationItem> requestData = new ArrayList<>();
                        List<CommunityArticleRecyclerViewModel> normalArticleList = pairData.first;
                        List<IInfomationItem> topArticleList = pairData.second;
                        NgHotTopicItemViewModel topTopic = null;
                        if (Utility.listHasElement(topArticleList)) {
                            // Result order is pinned articles and the first pinned topic in server
                            // order, then the normal articles. For example, pinned [A1, T1, A2,
                            // T2] and normal [N1..N10] give [A1, T1, A2, N1..N10], and T2 is
                            // dropped.
                            for (IInfomationItem topItem : topArticleList) {
                                if (topItem instanceof CommunityArticleRecyclerViewModel) {
                                    //说明是文章，需要标记为置顶
                                    CommunityArticleRecyclerViewModel topArticleItem = (CommunityArticleRecyclerViewModel) topItem;
                                    // The item is changed in place; isTop is what separates a
                                    // pinned article from the normal ones in the merged list.
                                    topArticleItem.isTop = true;
                                    requestData.add(topArticleItem);
                                } else if (topItem instanceof NgHotTopicItemViewModel) {
                                    //说明是专题，只显示一个
                                    if (topTopic == null) {
                                        //匹配到一个置顶的话题
                                        topTopic = (NgHotTopicItemViewModel) topItem;
                                        requestData.add(topTopic);
                                    }
                                }
                            }
                        }
                        int normalCount = 0;
                        if (Utility.listHasElement(normalArticleList)) {
                            requestData.addAll(normalArticleList);
                            normalCount = normalArticleList.size();
                        }
                        //游客不需要请求，直接登陆了再请求
                        if (userInfoModel.isGuest()) {
                            view.receiveData(requestData);
                            // loadTopTopics gets the raw pinned list, with every topic and article
                            // in it and possibly empty, not the filtered requestData.
                            view.loadTopTopics(topArticleList);
                            // Only the normal articles count: 2 pinned and 8 normal articles are
                            // the last page.
                            if (normalCount < 10) {
                                view.noMoreData();
                            }
                        } else {
                            // For signed-in users, delivery and the last-page check move into
                            // loadArticleLikeStatus.
                            loadArticleLikeStatus(requestData, normalCount);
                        }

                    }, throwable -> {
                        Timber.e(throwable.getLocalizedMessage());
                        view.receiveDataError("获取数据失败");
                    });
        } else {
            // Later pages use only the thread list; pinned items are never requested again.
            recommendArticle.subscribe(result -> {
                if (Utility.listHasElement(result)) {
                    List<IInfomationItem> requestDataList = new ArrayList<>();
                    requestDataList.addAll(result);

                    if (userInfoModel.isGuest()) {
                        view.receiveData(requestDataList);
                        // Here the check uses the size of the server page itself, since no pinned
                        // items are added.
                        if (result.size() < 10) {
                            view.noMoreData();
                        }
                    } else {
                        loadArticleLikeStatus(requestDataList, result.size());
                    }
                } else {
                    // An empty or null page ends paging without calling receiveData.
                    view.noMoreData();
                }
            }, throwable -> {
                Timber.e(throwable.getLocalizedMessage());
                view.receiveDataError("获取数据失败");
            });
        }
    }

    /**
     * Collects ids from article items only, skipping other items such as a pinned topic. Sends one
     * batch request per kind of status, then marks each article and delivers the list whether or
     * not the status requests succeed. normalCount, the server page's own articles without the
     * pinned items, decides the last page.
     */
    private void loadArticleLikeStatus(List<IInfomationItem> viewModelList, int normalCount) {

        List<String> threadIdList = new ArrayList<>();
        List<Integer> userIdList = new ArrayList<>();
        List<Integer> subjectIdList = new ArrayList<>();

        for (IInfomationItem viewModel : viewModelList) {
            if (viewModel instanceof CommunityArticleRecyclerViewModel) {
                CommunityArticleRecyclerViewModel articleModel = (CommunityArticleRecyclerViewModel) viewModel;
                threadIdList.add(articleModel.articleId);
                userIdList.add(articleModel.userID);

            }
        }

        // Adds one subjectId per article, or 0 when it has no topicInfo, so subjectIdList has the
        // same length and order as threadIdList.
        for (IInfomationItem viewModel : viewModelList) {
            if (viewModel instanceof CommunityArticleRecyclerViewModel) {
                CommunityArticleRecyclerViewModel articleModel = (CommunityArticleRecyclerViewModel) viewModel;
                SNSTopicItemViewModel topicItemViewModel = articleModel.topicInfo;
                if (topicItemViewModel != null) {
                    subjectIdList.add(topicItemViewModel.subjectId);
                }else {
                    subjectIdList.add(0);
                }
            }
        }

        Observable<List<Integer>> userSubscribeObservable = interactor.userSubscribeStatus(userInfoModel.getUserId(), userIdList);
        Observable<List<Integer>> articleReadObservable = interactor.threadLikeStatus(userInfoModel.getUserId(), threadIdList);
        Observable<List<Integer>> topicCollectObservable = interactor.userFavoriteSubjectStatus(userInfoModel.getUserId(), subjectIdList);
        // The three status requests run through zip, so any single failure skips the success
        // handler and goes to the error handler.
        Observable.zip(userSubscribeObservable, articleReadObservable, topicCollectObservable, new Function3<List<Integer>, List<Integer>, List<Integer>, AllRequiredStatusListModel>() {
            @Override
            public AllRequiredStatusListModel apply(List<Integer> userSubscribeList, List<Integer> articleReadList, List<Integer> topicCollectList) throws Exception {
                AllRequiredStatusListModel model = new AllRequiredStatusListModel();
                model.threadList = articleReadList;
                model.topicList = topicCollectList;
                model.userList = userSubscribeList;
                return model;
            }
        }).subscribe(dataModel -> {
            // Flags are applied only when the like-status list is non-empty, and topic flags only
            // inside that branch. A status value of 1 means true; any other value means false.
            if (Utility.listHasElement(dataModel.threadList)) {
                int articleIndex = 0;
                for (int i = 0; i < viewModelList.size() && articleIndex < dataModel.threadList.size(); i++) {
                    // Status entry articleIndex is applied to the article at that position among
                    // the articles; items that are not articles are skipped.
                    IInfomationItem threadItem = viewModelList.get(i);
                    if (threadItem instanceof CommunityArticleRecyclerViewModel) {
                        CommunityArticleRecyclerViewModel articleModel = (CommunityArticleRecyclerViewModel) threadItem;
                        articleModel.hasClickedLike = dataModel.threadList.get(articleIndex) == 1;
                        articleModel.hasSubscribed = dataModel.userList.get(articleIndex) == 1;
                        articleIndex++;
                    }
                }
                if (Utility.listHasElement(dataModel.topicList)) {
                    int topicIndex = 0;
                    for (int i = 0; i < viewModelList.size(); i++) {
                        IInfomationItem item = viewModelList.get(i);
                        if (item instanceof CommunityArticleRecyclerViewModel) {
                            CommunityArticleRecyclerViewModel articleModel = (CommunityArticleRecyclerViewModel) item;
                            if (articleModel.topicInfo != null) {
                                articleModel.topicInfo.hasSubscribed = dataModel.topicList.get(topicIndex) == 1;
                            }
                            topicIndex++;
                        }
                    }
                }

            }
            view.receiveData(viewModelList);
            if (normalCount < 10) {
                view.noMoreData();
            }
        }, throwable -> {
            // On failure the list is still delivered without status flags, so the page still
            // shows; the error is only logged.
            view.receiveData(viewModelList);
            if (normalCount < 10) {
                view.noMoreData();
            }
            Timber.e(throwable);
        });
    }

    /**
     * Holds the three zipped status lists. The empty initial lists are replaced by the lists the
     * zip receives.
     */
    class AllRequiredStatusListModel {
        List<Integer> threadList = new ArrayList<>();
        List<Integer> userList = new ArrayList<>();
        List<Integer> topicList = new ArrayList<>();
    }
}
