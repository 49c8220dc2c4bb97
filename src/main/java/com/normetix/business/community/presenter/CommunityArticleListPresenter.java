/*
 * Builds thread list requests for the community screens and delivers pages of items to a list
 * view, together with the current user's like, follow and topic subscription flags. Most public
 * loaders fill a ThreadListRequestModel and pass it to requestArticleList. Service logs and
 * agricultural situations use a parameter map instead, and the user dynamic list and
 * my-service-answer list call the interactor directly. For logged-in users the flags come from
 * zipped status requests whose results line up by position with the loaded items. Every loader
 * closes paging with noMoreData when fewer than pageSize items return.
 */
package com.normetix.business.community.presenter;

import android.text.TextUtils;
import android.util.Pair;

import com.normetix.api.ServerUrlUtil;
import com.normetix.base.model.LocationModel;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.community.interactor.CommunityInteractor;
import com.normetix.business.community.model.CommunityArticleRecyclerViewModel;
import com.normetix.business.community.model.CommunityMailBoxMainViewModel;
import com.normetix.business.community.model.IInfomationItem;
import com.normetix.business.community.model.ServiceAnswerItemViewModel;
import com.normetix.business.community.model.ThreadListRequestModel;
import com.normetix.business.community.view.CommunityArticleListView;
import com.normetix.common.utils.Utility;
import com.normetix.common.utils.language.LanguageUtil;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;
import javax.inject.Inject;

public class CommunityArticleListPresenter extends BasePresenter<CommunityInteractor, CommunityArticleListView> {
    @Inject
    public CommunityArticleListPresenter() {
    }


    /**
     * Used as the requested page size and as the threshold for noMoreData. For example, a page of
     * 10 keeps paging open and a page of 9 closes it.
     */
    private final int pageSize = 10;

    public void loadArticleList(int identityId, int listType, int currentPage) {
        // The empty type and flag 0 leave both filters unset for any list type other than 0 and 2.
        String articleType = "";
        int recommendedFlag = 0;
        // list type 0 asks for recommended threads only, list type 2 for threads of type 12
        switch (listType) {
            case 0:
                recommendedFlag = 1;
                break;
            case 2:
                articleType = String.valueOf(12);
                break;
            default:
                break;
        }
        ThreadListRequestModel model = new ThreadListRequestModel();
        model.pageNum = currentPage;
        model.pageSize = pageSize;
        model.threadType = articleType;
        model.subjectId = String.valueOf(identityId);
        model.isRecommended = recommendedFlag;
        model.orderBy = "publishTime desc";
        // When a default location is set, its province, city and county names filter the list;
        // otherwise no area names are added.
        LocationModel defaultLocation = ServerUrlUtil.defaultLocation;
        if (defaultLocation != null) {
            model.provinceName = defaultLocation.getProvince().areaName;
            model.cityName = defaultLocation.getCity().areaName;
            model.regionName = defaultLocation.getCounty().areaName;
        }
        requestArticleList(model);
    }

    /**
     * identityId is passed through as the page number, and no location or recommendation filter is
     * set.
     */
    public void loadArticleList(int articleType, int identityId) {
        ThreadListRequestModel model = new ThreadListRequestModel();
        model.pageNum = identityId;
        model.pageSize = pageSize;
        model.threadType = String.valueOf(articleType);
        requestArticleList(model);
    }

    public void loadArticleList(int articleType, int identityId, String useId) {
        ThreadListRequestModel model = new ThreadListRequestModel();
        model.pageNum = identityId;
        model.pageSize = pageSize;
        // A type of 0 or less leaves threadType unset, so requestArticleList skips its type 41
        // branch.
        if (articleType > 0) {
            model.threadType = String.valueOf(articleType);
        }
        model.userId = useId;
        requestArticleList(model);
    }

    public void loadQuestionList(List<Integer> mentionedUserIdList, int currentPage) {
        ThreadListRequestModel model = new ThreadListRequestModel();
        model.pageNum = currentPage;
        model.pageSize = pageSize;
        // Lists threads that mention the given users, paged like the other loaders.
        model.mentionUserList = mentionedUserIdList;
        requestArticleList(model);
    }

    public void loadCategoryArticleList(int categoryId, int currentPage) {
        ThreadListRequestModel model = new ThreadListRequestModel();
        model.pageNum = currentPage;
        model.pageSize = pageSize;
        model.threadCategory = categoryId;
        requestArticleList(model);
    }

    private void requestArticleList(ThreadListRequestModel model) {
        // Inside this class threadType is only ever filled from String.valueOf of an int, so
        // parseInt does not fail here. Type 41 requests also carry the service language and the
        // user's own province and city, which come from userInfoModel rather than from the default
        // location.
        if (!TextUtils.isEmpty(model.threadType) && Integer.parseInt(model.threadType) == 41) {
            model.countryName = LanguageUtil.getServiceMessageLanguageByCode();
            model.province = userInfoModel.getLocation().getProvince().areaName;
            model.city = userInfoModel.getLocation().getCity().areaName;
        }
        interactor.loadThreadList(model).subscribe(new Consumer<List<CommunityArticleRecyclerViewModel>>() {
            @Override
            public void accept(List<CommunityArticleRecyclerViewModel> list) throws Exception {
                // Guests have no like or follow state, so status lookups are made only for
                // logged-in users.
                if (!userInfoModel.isGuest()) {
                    final List<String> threadIdList = new ArrayList<>();
                    final List<Integer> userIdList = new ArrayList<>();
                    // Thread ids and author ids are collected in list order so the status results
                    // can be matched back to items by index.
                    for (CommunityArticleRecyclerViewModel communityArticleRecyclerViewModel : list) {
                        threadIdList.add(communityArticleRecyclerViewModel.articleId);
                    }
                    for (CommunityArticleRecyclerViewModel communityArticleRecyclerViewModel : list) {
                        userIdList.add(communityArticleRecyclerViewModel.userID);
                    }
                    // This is a separate request, and the page below is delivered without waiting
                    // for it. The flags reach the view on their own through updateLikeStatus.
                    loadArticleLikeStatus(threadIdList, userIdList);
                }
                // The items are copied into a list typed by the item interface because receiveData
                // takes IInfomationItem elements.
                List<IInfomationItem> myList = new ArrayList<IInfomationItem>();
                myList.addAll(list);
                view.receiveData(myList);
                // An empty page is still passed to receiveData before the list is closed.
                if (!Utility.listHasElement(list) || list.size() < pageSize) {
                    view.noMoreData();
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

    private void loadArticleLikeStatus(final List<String> threadIdList, final List<Integer> userIdList) {
        // zip emits only after both requests answer, pairing like statuses (first) with author
        // follow statuses (second). If either request fails, neither list is applied.
        Observable.zip(interactor.threadLikeStatus(userInfoModel.getUserId(), threadIdList),
                interactor.userSubscribeStatus(userInfoModel.getUserId(), userIdList)
                , new BiFunction<List<Integer>, List<Integer>, Pair<List<Integer>, List<Integer>>>() {
                    @Override
                    public Pair<List<Integer>, List<Integer>> apply(List<Integer> integers, List<Integer> integers2) throws Exception {
                        return new Pair(integers, integers2);
                    }
                }).subscribe(new Consumer<Pair<List<Integer>, List<Integer>>>() {
            @Override
            public void accept(Pair<List<Integer>, List<Integer>> result) throws Exception {
                List<Integer> likeStatusList = result.first;
                List<Integer> subscribeStatusList = result.second;
                view.updateLikeStatus(likeStatusList, subscribeStatusList);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Errors are only logged, so the items already shown keep their default flags.
                Timber.e(throwable);
            }
        });
    }

    public void loadUserArticleList(final int userId, int currentPage, String userIdentity, int followStatus) {
        interactor.loadDynamicList(userId, pageSize, currentPage, userIdentity, followStatus)
                .subscribe(new Consumer<List<CommunityArticleRecyclerViewModel>>() {
                    @Override
                    public void accept(List<CommunityArticleRecyclerViewModel> list) throws Exception {
                        // For an empty result only noMoreData is called; nothing goes to
                        // receiveData.
                        if (Utility.listHasElement(list)) {
                            // Guests get the page at once. Logged-in users get it only after the
                            // three-status overload below has filled in the flags or failed.
                            if (userInfoModel.isGuest()) {
                                List<IInfomationItem> myList = new ArrayList<IInfomationItem>();
                                myList.addAll(list);
                                view.receiveData(myList);
                                if (list.size() < pageSize) {
                                    view.noMoreData();
                                }
                            } else {
                                loadArticleLikeStatus(list);
                            }
                        } else {
                            view.noMoreData();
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

    public void loadServiceAnswerList(int currentPage) {
        ThreadListRequestModel model = new ThreadListRequestModel();
        model.pageNum = currentPage;
        model.pageSize = pageSize;

        // Uses the default location when one is present; without it the area names are sent as
        // empty strings. The language code is sent in both cases.
        LocationModel defaultLocation = ServerUrlUtil.defaultLocation;
        if (defaultLocation != null) {
            model.countryName = LanguageUtil.getServiceMessageLanguageByCode();
            model.provinceName = defaultLocation.getProvince().areaName;
            model.cityName = defaultLocation.getCity().areaName;
            model.regionName = defaultLocation.getCounty().areaName;
        } else {
            model.countryName = LanguageUtil.getServiceMessageLanguageByCode();
            model.provinceName = "";
            model.cityName = "";
            model.regionName = "";
        }

        // Fixes the request to thread type 31.
        model.threadType = String.valueOf(31);

        interactor.loadThreadList(model)
                .subscribe(new Consumer<List<CommunityArticleRecyclerViewModel>>() {
                    @Override
                    public void accept(List<CommunityArticleRecyclerViewModel> list) throws Exception {
                        if (Utility.listHasElement(list)) {
                            List<IInfomationItem> result = new ArrayList<>();
                            // Each thread is converted to a ServiceAnswerItemViewModel:
                            // commentCount becomes answerCount and testTime becomes the long
                            // publish time.
                            for (CommunityArticleRecyclerViewModel tempModel : list) {

                                ServiceAnswerItemViewModel newModel = new ServiceAnswerItemViewModel();

                                newModel.threadId = tempModel.articleId;
                                newModel.threadTitle = tempModel.title;
                                newModel.threadContent = tempModel.content;
                                newModel.threadType = tempModel.threadType;
                                newModel.answerCount = tempModel.commentCount;
                                newModel.userId = tempModel.userID;
                                newModel.userNickname = tempModel.userName;
                                // Marks the logged-in user's own posts by comparing the author id
                                // with the current user id.
                                newModel.isLoginUserPost = newModel.userId == userInfoModel.getUserId();
                                newModel.nineImageList = tempModel.threadImgList;
                                newModel.nineImageThumbnailList = tempModel.threadImgThumbnailList;
                                newModel.publishTime = tempModel.publishTime;
                                newModel.publishTimeWithLong = tempModel.testTime;
                                result.add(newModel);
                            }
                            view.receiveData(result);
                            if (result.size() < pageSize) {
                                view.noMoreData();
                            }
                        } else {
                            view.noMoreData();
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

    public void loadAgriculturalThreadList(int pageNum, int type, int subjectId, boolean isPublicFlag) {
        // Type 22 loads agricultural situations; any other type loads service logs.
        if (type == 22) {
            loadAgriculturalSituationThreadList(pageNum, subjectId, isPublicFlag);
        } else {
            loadServiceLogThreadList(pageNum, subjectId, isPublicFlag);
        }
    }

    private void loadServiceLogThreadList(int currentPage, int servicePersonId, boolean isPublicPost) {
        LocationModel location = ServerUrlUtil.defaultLocation;
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", currentPage);
        params.put("pageSize", pageSize);
        // Non-public requests add publishStatus ALL; public ones leave the key out.
        if(!isPublicPost){
            params.put("publishStatus", "ALL");
        }
        // A non-zero person id filters by that expert and takes precedence over location. With id
        // 0 and no default location, neither filter is sent.
        if(servicePersonId != 0){
            params.put("expertId", servicePersonId);
        }else if(location != null) {
            params.put("serviceCountry", LanguageUtil.getServiceMessageLanguageByCode());
            params.put("serviceProvince", location.getProvince().areaName);
            params.put("serviceCity", location.getCity().areaName);
            params.put("serviceRegion", location.getCounty().areaName);
        }
        interactor.loadServiceLogList(params)
                .subscribe(new Consumer<List<IInfomationItem>>() {
                    @Override
                    public void accept(List<IInfomationItem> list) throws Exception {
                        if(Utility.listHasElement(list)){
                            view.receiveData(list);
                            if(list.size() < pageSize){
                                view.noMoreData();
                            }
                        }else{
                            view.noMoreData();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only the message is logged here, not the stack trace.
                        Timber.e(throwable.getLocalizedMessage());
                        view.receiveDataError(throwable.getLocalizedMessage());
                    }
                });
    }

    private void loadAgriculturalSituationThreadList(int currentPage, int servicePersonId, boolean isPublicPost) {
        LocationModel location = ServerUrlUtil.defaultLocation;
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", currentPage);
        params.put("pageSize", pageSize);
        if(!isPublicPost){
            params.put("publishStatus", "ALL");
        }
        // Uses the same precedence as the service log loader, but the area keys carry the
        // situation prefix.
        if(servicePersonId != 0){
            params.put("expertId", servicePersonId);
        }else if(location != null) {
            params.put("situationCountry", LanguageUtil.getServiceMessageLanguageByCode());
            params.put("situationProvince", location.getProvince().areaName);
            params.put("situationCity", location.getCity().areaName);
            params.put("situationRegion", location.getCounty().areaName);
        }
        interactor.loadAgriculturalSituationList(params)
                .subscribe(new Consumer<List<IInfomationItem>>() {
                    @Override
                    public void accept(List<IInfomationItem> list) throws Exception {
                        if(Utility.listHasElement(list)){
                            view.receiveData(list);
                            if(list.size() < pageSize){
                                view.noMoreData();
                            }
                        }else{
                            view.noMoreData();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.e(throwable.getLocalizedMessage());
                        view.receiveDataError(throwable.getLocalizedMessage());
                    }
                });
    }

    public void loadMyServiceAnswerList(final int currentPage){
        // Requests the current user's own threads of type 31.
        interactor.loadDynamicList(currentPage, pageSize, userInfoModel.getUserId(), String.valueOf(2), 31)
                .subscribe(new Consumer<List<CommunityArticleRecyclerViewModel>>() {
                    @Override
                    public void accept(List<CommunityArticleRecyclerViewModel> list) throws Exception {
                        if (Utility.listHasElement(list)) {
                            List<IInfomationItem> result = new ArrayList<IInfomationItem>();
                            for (CommunityArticleRecyclerViewModel model : list) {
                                // Flags every item so the view can render it as one of the user's
                                // own service answers.
                                model.isMyServiceAnswerType = true;
                            }
                            result.addAll(list);
                            view.receiveData(result);
                            if (result.size() < pageSize) {
                                view.noMoreData();
                            }
                        } else {
                            view.noMoreData();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.e(throwable.getLocalizedMessage());
                        view.receiveDataError(throwable.getLocalizedMessage());
                    }
                });
        // Runs independently of the list request above, so the two callbacks can arrive in either
        // order.
        interactor.pigeonLatestMessageBox(userInfoModel.getUserId()).subscribe(new Consumer<CommunityMailBoxMainViewModel>() {
            @Override
            public void accept(CommunityMailBoxMainViewModel communityMailBoxListViewModel) throws Exception {
                if(communityMailBoxListViewModel != null && Utility.listHasElement(communityMailBoxListViewModel.getMailBoxList())){
                    CommunityMailBoxMainViewModel.CommunityLastestMailBoxViewModel model = null;
                    // The loop does not stop at the first match, so when several entries have
                    // mailType QUESTION the last one supplies the count.
                    for (CommunityMailBoxMainViewModel.CommunityLastestMailBoxViewModel mailBoxViewModel : communityMailBoxListViewModel.getMailBoxList()) {
                        if("QUESTION".equals(mailBoxViewModel.mailType)){
                            model = mailBoxViewModel;
                        }
                    }
                    // With no QUESTION entry the count is 0. With a null or empty mailbox the view
                    // is not called at all.
                    view.getWaitAnswerThreadCount(model != null ? model.unreadCount : 0);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Timber.e(throwable.getLocalizedMessage());
                view.receiveDataError(throwable.getLocalizedMessage());
            }
        });
    }

    private void loadArticleLikeStatus(final List<CommunityArticleRecyclerViewModel> usableDataList) {
        final List<String> threadIdList = new ArrayList<>();
        final List<Integer> userIdList = new ArrayList<>();
        // A thread without topicInfo gets subject id 0, so every status list keeps one entry per
        // thread at the same index.
        final List<Integer> subjectIdList = new ArrayList<>();
        for (CommunityArticleRecyclerViewModel communityArticleRecyclerViewModel : usableDataList) {
            threadIdList.add(communityArticleRecyclerViewModel.articleId);
        }
        for (CommunityArticleRecyclerViewModel communityArticleRecyclerViewModel : usableDataList) {
            userIdList.add(communityArticleRecyclerViewModel.userID);
        }
        for (CommunityArticleRecyclerViewModel communityArticleRecyclerViewModel : usableDataList) {
            if (communityArticleRecyclerViewModel.topicInfo != null) {
                subjectIdList.add(communityArticleRecyclerViewModel.topicInfo.subjectId);
            } else {
                subjectIdList.add(0);
            }
        }

        // The three status requests run together, and Function3 receives their results in the
        // order listed here: user follow status, then thread like status, then topic subscription
        // status.
        Observable.zip(interactor.userSubscribeStatus(userInfoModel.getUserId(), userIdList),
                interactor.threadLikeStatus(userInfoModel.getUserId(), threadIdList),
                interactor.userFavoriteSubjectStatus(userInfoModel.getUserId(), subjectIdList),
                new Function3<List<Integer>, List<Integer>, List<Integer>, AllRequiredStatusListModel>() {
                    @Override
                    public AllRequiredStatusListModel apply(List<Integer> integers, List<Integer> integers2, List<Integer> integers3) throws Exception {
                        AllRequiredStatusListModel result = new AllRequiredStatusListModel();
                        result.threadList = integers2;
                        result.topicList = integers3;
                        result.userList = integers;
                        return result;
                    }
                }).subscribe(new Consumer<AllRequiredStatusListModel>() {
            @Override
            public void accept(AllRequiredStatusListModel allRequiredStatusListModel) throws Exception {

                // When no like statuses come back, the callback returns without calling
                // receiveData or noMoreData.
                if (!Utility.listHasElement(allRequiredStatusListModel.threadList)) {
                    return;
                }

                // Items and user statuses are indexed by the like list's size, so every list must
                // match usableDataList in length and order. For example, like statuses [1, 0] mark
                // the first item liked and the second not.
                for (int index = 0; index < allRequiredStatusListModel.threadList.size(); index++) {
                    usableDataList.get(index).hasClickedLike = allRequiredStatusListModel.threadList.get(index) == 1;
                    usableDataList.get(index).hasSubscribed = allRequiredStatusListModel.userList.get(index) == 1;
                }
                if (Utility.listHasElement(allRequiredStatusListModel.topicList)) {
                    for (int index = 0; index < usableDataList.size(); index++) {
                        if (usableDataList.get(index).topicInfo != null) {
                            // A status of 1 marks the topic as subscribed. Items without topicInfo
                            // skip this step, so their 0 placeholder status is ignored.
                            usableDataList.get(index).topicInfo.hasSubscribed = allRequiredStatusListModel.topicList.get(index) == 1;
                        }
                    }
                }
                List<IInfomationItem> myList = new ArrayList<IInfomationItem>();
                myList.addAll(usableDataList);
                view.receiveData(myList);
                if (usableDataList.size() < pageSize) {
                    view.noMoreData();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On any status failure the page is still delivered without the flags, so a status
                // error does not block the list.
                Timber.e(throwable);
                List<IInfomationItem> myList = new ArrayList<IInfomationItem>();
                myList.addAll(usableDataList);
                view.receiveData(myList);
                if (usableDataList.size() < pageSize) {
                    view.noMoreData();
                }
            }
        });
    }

    /**
     * Holds the three zipped status lists under named fields. The constructor starts each field as
     * an empty list before apply replaces it with the request result.
     */
    class AllRequiredStatusListModel {
        List<Integer> threadList;
        List<Integer> userList;
        List<Integer> topicList;

        AllRequiredStatusListModel() {
            threadList = new ArrayList<>();
            userList = new ArrayList<>();
            topicList = new ArrayList<>();
        }
    }

}
