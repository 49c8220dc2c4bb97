/*
 * Drives the community search screens: user search, recent-plus-followed users, a mixed search of
 * users, topics and articles, and topic-only search. Each public method builds interactor
 * observables and uses Observable.zip wherever several sources feed one screen. Results reach the
 * view through its show methods, noMoreContent or loadDataError. The caller passes the page number
 * in, and the first page of some searches pulls extra sources. For logged-in users the mixed
 * results get like, subscription and favorite flags before display, from status lists that line up
 * by index with the ids sent.
 */
package com.normetix.business.community.presenter;

import android.util.Pair;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.community.interactor.CommunityInteractor;
import com.normetix.business.community.model.CommunityArticleRecyclerViewModel;
import com.normetix.business.community.model.CommunityUserViewModel;
import com.normetix.business.community.model.IInfomationItem;
import com.normetix.business.community.model.SNSTopicItemViewModel;
import com.normetix.business.community.model.SimpleSectionViewModel;
import com.normetix.business.community.model.ThreadListRequestModel;
import com.normetix.business.community.view.CommunitySearchView;
import com.normetix.common.utils.Utility;
import com.normetix.dbutil.CommunityUserDBFactory;
import com.normetix.dbutil.model.CommunityUserDBModel;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function3;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;
import javax.inject.Inject;

public class CommunitySearchPresenter extends BasePresenter<CommunityInteractor, CommunitySearchView> {
    @Inject
    public CommunitySearchPresenter() {
    }


    /**
     * Page size for every paged request here; a page shorter than this is taken as the last one,
     * so noMoreContent fires.
     */
    private final int pageSize = 30;

    /**
     * Keyword search over users; results go through searchUser, so the view gets no recent-user
     * list.
     */
    public void loadUserList(int pageNum, String keyword, String sessionKey) {
        Observable<List<CommunityUserViewModel>> observable = interactor.userList(pageSize, pageNum,
                sessionKey, keyword, "", null);
        searchUser(observable);
    }

    /**
     * On page 1 it also shows recently recorded users from the local database next to the first
     * page of followed users; later pages only fetch followed users.
     */
    public void loadFollowUser(int pageNum, int userID) {
        Observable<List<CommunityUserViewModel>> subscriberList = interactor.userSubscriberList(pageNum, pageSize, userID);
        if (pageNum == 1) {
            // Local records of users; at most five of their ids are used below.
            List<CommunityUserDBModel> list = CommunityUserDBFactory.getAllUserTimeRecord();
            if (Utility.listHasElement(list)) {
                List userIdList = new ArrayList();
                for (int i = 0; i < list.size(); i++) {
                    userIdList.add(list.get(i).realmGet$userId());
                    // Stops after index 4, so at most five ids are sent; e.g. eight stored records
                    // give the ids of records 0 to 4.
                    if (i == 4) {
                        break;
                    }
                }
                Observable<List<CommunityUserViewModel>> recentUser = interactor.userList(pageSize, pageNum, "", "", "", userIdList);
                // zip waits for both requests and pairs them, so the view receives the recent and
                // followed lists in one call; if either fails the error handler runs and nothing
                // is shown.
                Observable.zip(recentUser, subscriberList, Pair::new)
                        .subscribe(userLists ->
                                {
                                    view.showFollowUserList(userLists.first, userLists.second);
                                    // The end check looks only at the followed list, since only
                                    // that one is paged.
                                    if (!Utility.listHasElement(userLists.second) || userLists.second.size() < pageSize) {
                                        view.noMoreContent();
                                    }
                                },
                                throwable ->
                                {
                                    Timber.e(throwable);
                                    view.loadDataError(throwable.getMessage());
                                });
            } else {
                // With no local records, page 1 falls back to the followed list alone.
                searchUser(subscriberList);
            }

        } else {
            searchUser(subscriberList);
        }
    }

    /**
     * Shared subscriber for single-list user results: shows them as the second list with null for
     * the recent list, and ends paging when the page is empty or shorter than pageSize, e.g. 12 of
     * 30.
     */
    private void searchUser(Observable<List<CommunityUserViewModel>> observable) {
        observable.subscribe(userLists ->
                {
                    view.showFollowUserList(null, userLists);
                    if (!Utility.listHasElement(userLists) || userLists.size() < pageSize) {
                        view.noMoreContent();
                    }
                },
                throwable ->
                {
                    Timber.e(throwable);
                    view.loadDataError(throwable.getMessage());
                });
    }

    /**
     * Article search is always paged by pageNum; on page 1 it also fetches up to four users and
     * four topics matching the word and zips all three into one MixSearchResult.
     */
    public void searchMixContent(int pageNum, String searchWord) {
        ThreadListRequestModel requestModel = new ThreadListRequestModel();
        requestModel.pageNum = pageNum;
        requestModel.pageSize = pageSize;
        requestModel.searchWord = searchWord;
        Observable<List<CommunityArticleRecyclerViewModel>> articleListObservable = interactor.loadThreadList(requestModel);

        if (pageNum == 1) {
            // Topics are always the first page of four, whatever pageNum is.
            Observable<List<SNSTopicItemViewModel>> sectionListObservable = interactor.loadSubjectList(1, 4, searchWord);
            Observable.zip(interactor.userList(4, 1, searchWord, "", "", null),
                    sectionListObservable,
                    articleListObservable,
                    (userLists, subjectListModels, articleLists) ->
                    {
                        MixSearchResult mixSearchResult = new MixSearchResult();
                        mixSearchResult.userList = userLists;
                        mixSearchResult.sectionList = subjectListModels;
                        mixSearchResult.articleList = articleLists;
                        return mixSearchResult;
                    })
                    .subscribe(mixSearchResult -> {
                                // Guests skip status lookups; the articles are copied into a
                                // List<IInfomationItem> because the view takes that interface
                                // type.
                                if (userInfoModel.isGuest()) {
                                    List<IInfomationItem> data = new ArrayList<>();
                                    data.addAll(mixSearchResult.articleList);
                                    view.showMixSearchContent(mixSearchResult.userList, mixSearchResult.sectionList, data);
                                    if (!Utility.listHasElement(mixSearchResult.articleList) || mixSearchResult.articleList.size() < pageSize) {
                                        view.noMoreContent();
                                    }

                                } else {
                                    // logged-in users also get subscription and like states
                                    // The topic lookup runs first and then hands the result to
                                    // the article lookup, which calls showMixSearchContent once;
                                    // one marks topics, the other marks articles.
                                    checkUserFavoriteStatus(mixSearchResult);
                                }
                            },
                            throwable -> {
                                Timber.e(throwable);
                                view.loadDataError(throwable.getMessage());
                            });
        } else {
            articleListObservable.subscribe(articleLists -> {
                        if (userInfoModel.isGuest()) {
                            List<IInfomationItem> data = new ArrayList<>();
                            data.addAll(articleLists);
                            view.showMixSearchContent(null, null, data);
                            if (!Utility.listHasElement(articleLists) || articleLists.size() < pageSize) {
                                view.noMoreContent();
                            }
                        } else {
                            // Later pages carry only articles, so userList and sectionList stay
                            // null and the view receives nulls for them.
                            MixSearchResult mixSearchResult = new MixSearchResult();
                            mixSearchResult.articleList = articleLists;
                            checkUserSubscribeStatus(mixSearchResult);
                        }
                    },
                    throwable -> {
                        Timber.e(throwable);
                        view.loadDataError(throwable.getMessage());
                    });
        }

    }

    /**
     * Gathers article id, author id and topic id from each article in the same order, so the three
     * status responses can be matched back by position.
     */
    private void checkUserSubscribeStatus(MixSearchResult mixSearchResult) {
        List<Integer> topicIdList = new ArrayList<>();
        List articleIdList = new ArrayList<>();
        List<Integer> userIdList = new ArrayList<>();
        for (CommunityArticleRecyclerViewModel article : mixSearchResult.articleList) {
            articleIdList.add(article.articleId);
            userIdList.add(article.userID);
            // Reads article.topicInfo.subjectId, so every article must have a non-null topicInfo
            // here or a NullPointerException is thrown.
            topicIdList.add(article.topicInfo.subjectId);
        }
        // All three status requests must succeed for zip to emit; any failure goes to
        // loadDataError.
        Observable.zip(
                interactor.userSubscribeStatus(userInfoModel.getUserId(), userIdList),
                interactor.threadLikeStatus(userInfoModel.getUserId(), articleIdList),
                interactor.userFavoriteSubjectStatus(userInfoModel.getUserId(), topicIdList),
                new Function3<List<Integer>, List<Integer>, List<Integer>, AllRequiredStatusListModel>() {
                    @Override
                    public AllRequiredStatusListModel apply(List<Integer> subscribeStatusList, List<Integer> articleLikeStatusList,
                                                            List<Integer> topicLikeStatusList) throws Exception {
                        AllRequiredStatusListModel result = new AllRequiredStatusListModel();
                        result.threadList = articleLikeStatusList;
                        result.topicList = topicLikeStatusList;
                        result.userList = subscribeStatusList;
                        return result;
                    }
                }
        ).subscribe(allRequiredStatusListModel ->
                {
                    // A status of 1 means set and any other value means not set; element i of each
                    // list belongs to article i, e.g. threadList [1, 0] marks the first article
                    // liked and the second not.
                    if (Utility.listHasElement(allRequiredStatusListModel.threadList)) {
                        for (int i = 0; i < allRequiredStatusListModel.threadList.size(); i++) {
                            mixSearchResult.articleList.get(i).hasClickedLike = allRequiredStatusListModel.threadList.get(i) == 1;
                            mixSearchResult.articleList.get(i).hasSubscribed = allRequiredStatusListModel.userList.get(i) == 1;
                        }
                        // Topic flags are written onto each article's topicInfo, the same object
                        // the ids were read from.
                        if (Utility.listHasElement(allRequiredStatusListModel.topicList)) {
                            for (int i = 0; i < mixSearchResult.articleList.size(); i++) {
                                mixSearchResult.articleList.get(i).topicInfo.hasSubscribed = allRequiredStatusListModel.topicList.get(i) == 1;
                            }
                        }
                    }
                    List<IInfomationItem> data = new ArrayList<>();
                    data.addAll(mixSearchResult.articleList);
                    view.showMixSearchContent(mixSearchResult.userList, mixSearchResult.sectionList, data);
                    // The end check uses the copied list, whose size equals articleList's.
                    if (data.size() < pageSize) {
                        view.noMoreContent();
                    }
                },
                error -> {
                    Timber.e(error);
                    view.loadDataError(error.getMessage());
                }
        );
    }

    /**
     * Marks each topic in sectionList as favorited or not, then passes the whole mixed result to
     * checkUserSubscribeStatus; on failure it still passes it on, only without the topic flags.
     */
    private void checkUserFavoriteStatus(MixSearchResult mixSearchResult) {
        List<Integer> sectionIdList = new ArrayList<>();
        for (SNSTopicItemViewModel item : mixSearchResult.sectionList) {
            sectionIdList.add(item.subjectId);
        }
        interactor.userFavoriteSubjectStatus(userInfoModel.getUserId(), sectionIdList)
                .subscribe(sectionFavoriteStatusList -> {
                            for (int i = 0; i < sectionFavoriteStatusList.size(); i++) {
                                // Position i of the response belongs to sectionList element i,
                                // matching the order in which the ids were added above.
                                mixSearchResult.sectionList.get(i).hasSubscribed = sectionFavoriteStatusList.get(i) == 1;
                            }
                            checkUserSubscribeStatus(mixSearchResult);
                        },
                        error -> {
                            Timber.e(error);
                            checkUserSubscribeStatus(mixSearchResult);
                        }
                );

    }

    /**
     * Holder for the three zipped first-page lists; on later pages only articleList is set.
     */
    private class MixSearchResult {
        List<CommunityUserViewModel> userList;
        List<SNSTopicItemViewModel> sectionList;
        List<CommunityArticleRecyclerViewModel> articleList;
    }

    /**
     * Topic search paged by pageNum; the view gets both a simplified list and the original models.
     */
    public void searchCrop(int pageNum, String searchWord) {
        interactor.loadSubjectList(pageNum, pageSize, searchWord)
                .subscribe(new Consumer<List<SNSTopicItemViewModel>>() {
                               @Override
                               public void accept(List<SNSTopicItemViewModel> subjectListModels) throws Exception {
                                   view.showCropSearchResult(transformCropList(subjectListModels), subjectListModels);
                                   if (!Utility.listHasElement(subjectListModels) || subjectListModels.size() < pageSize) {
                                       view.noMoreContent();
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Timber.e(throwable);
                                view.loadDataError(throwable.getMessage());
                            }
                        });
    }

    /**
     * Maps each topic to a SimpleSectionViewModel carrying only name, id and icon, keeping the
     * order; an empty input gives an empty list.
     */
    private List<SimpleSectionViewModel> transformCropList(List<SNSTopicItemViewModel> subjectListModels) {
        List<SimpleSectionViewModel> data = new ArrayList<>();
        for (SNSTopicItemViewModel item : subjectListModels) {
            SimpleSectionViewModel result = new SimpleSectionViewModel();
            result.name = item.subjectName;
            result.sectionId = item.subjectId;
            result.iconUrl = item.iconUrl;
            data.add(result);
        }
        return data;
    }

    /**
     * Status lists from the three lookups, each aligned by index with the ids sent; they start
     * empty rather than null.
     */
    class AllRequiredStatusListModel {
        List<Integer> threadList = new ArrayList<>();
        List<Integer> userList = new ArrayList<>();
        List<Integer> topicList = new ArrayList<>();
    }
}
