/*
 * Presenter that fetches community thread lists through CommunityInteractor and hands them to a
 * HotInfomationView. It serves three feeds: a paged hot-info list, a recommendation feed built
 * from three parallel requests, and a category list that on its first page can merge in pinned
 * articles. Each public method builds its request models from the user's saved location and
 * language code, plus the user id unless the user is a guest. It then subscribes once and reports
 * through receiveData, noMoreData, receiveRandomThreadList or receiveDataError. The presenter
 * decides there is no next page when fewer items come back than were requested.
 */
package com.normetix.business.community.presenter;

import android.util.Pair;

import com.normetix.api.ServerUrlUtil;
import com.normetix.base.model.LocationModel;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.community.interactor.CommunityInteractor;
import com.normetix.business.community.model.CommunityArticleRecyclerViewModel;
import com.normetix.business.community.model.IInfomationItem;
import com.normetix.business.community.model.ThreadListRequestModel;
import com.normetix.business.community.view.HotInfomationView;
import com.normetix.business.companyregion.model.ThreadListWithTotalCountViewModel;
import com.normetix.business.location.tool.LocationTool;
import com.normetix.common.utils.Utility;
import com.normetix.common.utils.language.LanguageUtil;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;
import javax.inject.Inject;

public class HotInfoPresenter extends BasePresenter<CommunityInteractor, HotInfomationView> {
    @Inject
    public HotInfoPresenter() {
    }

    /**
     * Page size used by the end-of-list check in loadCompanyThreadList's merged branch; it equals
     * the 10 items requested there.
     */
    private final int pageSize = 10;
    /**
     * Passed as lastPosition to the first buildThreeList call, where it is ignored because the
     * first insertion is fixed at index 3.
     */
    private static final int ROLENUMBER = 3;

    /**
     * Loads one page of hot information of the given type, newest first; type goes to the
     * interactor untouched. The region codes and names come from the user's saved location, while
     * the location argument is only copied into the request.
     */
    public void loadThreadList(int type, int pageNum, String location, int threadCategory) {
        ThreadListRequestModel requestModel = new ThreadListRequestModel();
        requestModel.pageNum = pageNum;
        // Nine per page, and the end-of-list check below compares against this value, not the
        // pageSize field: a reply of 5 items is shown and then noMoreData is called, while a reply
        // of 9 leaves paging open.
        requestModel.pageSize = 9;
        requestModel.location = location;
        requestModel.threadCategory = threadCategory;
        requestModel.orderBy = "publishTime desc";
        LocationModel locationModel = LocationTool.getDefault().getNormetixLocation(userInfoModel.getLocation());
        requestModel.province = locationModel.getProvince().areaCode;
        requestModel.city = locationModel.getCity().areaCode;
        requestModel.region = locationModel.getCounty().areaCode;

        requestModel.countryName = LanguageUtil.getServiceMessageLanguageByCode();
        requestModel.provinceName = locationModel.getProvince().areaName;
        requestModel.cityName = locationModel.getCity().areaName;
        requestModel.regionName = locationModel.getCounty().areaName;
        // Guests send no userId field at all.
        if (!userInfoModel.isGuest()) {
            requestModel.userId = String.valueOf(userInfoModel.getUserId());
        }
        interactor.loadNgHotInfomation(requestModel, type)
                .subscribe(new Consumer<List<IInfomationItem>>() {
                    @Override
                    public void accept(List<IInfomationItem> value) throws Exception {
                        if (Utility.listHasElement(value)) {
                            view.receiveData(value);
                            if (value.size() < requestModel.pageSize) {
                                //不足一页，说明没有更多页数据了
                                view.noMoreData();
                            }
                        } else {
                            // An empty or null reply only ends paging; receiveData is not called.
                            view.noMoreData();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.e(throwable);
                        // Errors reach the view as the throwable's message, which may be null.
                        view.receiveDataError(throwable.getMessage());
                    }
                });
    }


    /**
     * Collects the ids of article items only, asks for their like status, and maps each id to the
     * flag at the same index. It therefore relies on the reply listing statuses in request order,
     * and repeated ids collapse into one map entry.
     */
    private void loadArticleLikeStatus(List<IInfomationItem> thisPageData) {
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

    /**
     * 用于展示区域的推荐
     *
     * @param pageNum
     * @param location 地区的路径
     */
    public void loadRandomThreadList(int pageNum, String location) {
        // Three requests are prepared together: a random page of 9 threads, the articles pinned at
        // the index position for the user's region, and a page of 3 approved video threads. The
        // videos take their region from ServerUrlUtil.defaultLocation when that is set, and
        // pageNum only pages the videos.
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("pageNum", 1);
        parameters.put("pageSize", 9);
        // Guests are sent userId 0, and blockInitiator is added only for logged-in users.
        parameters.put("userId", userInfoModel.isGuest() ? 0 : userInfoModel.getUserId());
        parameters.put("appCode", ServerUrlUtil.APP_CODE);
        parameters.put("country", LanguageUtil.getServiceMessageLanguageByCode());

        if (!userInfoModel.isGuest()) {
            parameters.put("blockInitiator", userInfoModel.getUserId());
        }

        ThreadListRequestModel threadListRequestModel = new ThreadListRequestModel();
        LocationModel locationModel = LocationTool.getDefault().getNormetixLocation(userInfoModel.getLocation());
        threadListRequestModel.countryName = LanguageUtil.getServiceMessageLanguageByCode();
        threadListRequestModel.provinceName = locationModel.getProvince().areaName;
        threadListRequestModel.cityName = locationModel.getCity().areaName;
        threadListRequestModel.regionName = locationModel.getCounty().areaName;
        threadListRequestModel.topPosition = "INDEX_THREAD";

        ThreadListRequestModel videoRequestModel = new ThreadListRequestModel();
        videoRequestModel.pageNum = pageNum;
        videoRequestModel.pageSize = 3;
        videoRequestModel.isVideo = 1;
        videoRequestModel.auditStatus = "APPROVED";
        videoRequestModel.threadTypes = "11,51";
        videoRequestModel.countryName = LanguageUtil.getServiceMessageLanguageByCode();
        // Without a default location the video request carries only the language code and no
        // region names.
        if (ServerUrlUtil.defaultLocation != null) {
            videoRequestModel.provinceName = ServerUrlUtil.defaultLocation.getProvince().areaName;
            videoRequestModel.cityName = ServerUrlUtil.defaultLocation.getCity().areaName;
            videoRequestModel.regionName = ServerUrlUtil.defaultLocation.getCounty().areaName;
        }

        // zip waits for one emission from each of the three sources and combines them by position,
        // so the view receives one list only after all three have replied.
        Observable.zip(
                interactor.loadRandomThreadList(parameters),
                interactor.loadNgTopArticleInfoList(threadListRequestModel),
                interactor.loadThreadList(videoRequestModel),
                (listObservable1, listObservable2, listObservable3) -> {
                    List<IInfomationItem> headerList = new ArrayList<>();
                    if (Utility.listHasElement(listObservable2)) {
                        for (IInfomationItem item : listObservable2) {
                            //推的文章只支持干货和问答的
                            if (item instanceof CommunityArticleRecyclerViewModel) {
                                int threadType = ((CommunityArticleRecyclerViewModel) item).threadType;
                                // Pinned items outside types 11, 12, 51 and 52, and anything that
                                // is not an article model, are dropped; type 51 is flagged as
                                // video.
                                if ((threadType == 11 || threadType == 12 || threadType == 51 || threadType == 52)) {
                                    if (threadType == 51)
                                        ((CommunityArticleRecyclerViewModel) item).isVideo = true;
                                    headerList.add(item);
                                }
                            }
                        }
                    }
                    // The return value is not needed because buildThreeList inserts the videos
                    // into listObservable1 in place; the mixed list then follows the pinned
                    // articles in headerList.
                    buildThreeList(listObservable1, listObservable3, 0, ROLENUMBER);
                    if (Utility.listHasElement(listObservable1)) {
                        headerList.addAll(listObservable1);
                    }
                    return headerList;
                })
                .subscribe(allList -> {
                    view.receiveRandomThreadList(allList);
                }, throwable -> {
                    Timber.e(throwable);
                    view.receiveDataError(throwable.getMessage());
                });
    }

    /**
     * Recursively inserts the video at index currentRole into the random list, leaving three
     * random items between consecutive videos. With 9 random items and 3 videos, the first goes to
     * index 3 (size 10), the second to 3 + 3 + 1 = 7 (size 11), and the third to 7 + 4 = 11, the
     * end. Recursion stops when the videos run out, an entry is null, or the list is shorter than
     * the target index, where add would throw.
     */
    private List<IInfomationItem> buildThreeList(List<IInfomationItem> listObservable1, List<CommunityArticleRecyclerViewModel> listObservable2, int currentRole, int lastPosition) {
        if (Utility.listHasElement(listObservable2) && currentRole < listObservable2.size()) {
            int position;
            if (currentRole == 0) {//如果是第一个，就从第3位开始
                position = 3;
            } else {
                // lastPosition points at the previous video, so +1 steps past it and +3 skips
                // three random items.
                position = lastPosition + 3 + 1;
            }
            if (listObservable2.get(currentRole) != null && listObservable1.size() >= position) {
                listObservable1.add(position, listObservable2.get(currentRole));
            } else {
                return listObservable1;
            }
            buildThreeList(listObservable1, listObservable2, currentRole + 1, position);
        }
        return listObservable1;
    }

    /**
     * Loads a category's threads of types 11, 12, 51 and 52, newest first, 10 per page; goodType 2
     * asks for videos only, and searchWord is passed along as given.
     */
    public void loadCompanyThreadList(int pageNumber, int topicType, String location, int goodType, String searchWord) {
        boolean isVideo = goodType == 2;
        ThreadListRequestModel requestModel = new ThreadListRequestModel();
        requestModel.pageNum = pageNumber;
        requestModel.pageSize = 10;
        requestModel.threadCategory = topicType;
        requestModel.isVideo = isVideo ? 1 : 0;
        requestModel.orderBy = "publishTime desc";
        requestModel.searchWord = searchWord;
        requestModel.threadTypes = "11,12,51,52";

        // Request for items pinned in this category, keyed by the topic type as topPositionId; it
        // is used only on the merged branch below.
        ThreadListRequestModel companyThreadListRequestModel = new ThreadListRequestModel();
        LocationModel locationModel = LocationTool.getDefault().getNormetixLocation(userInfoModel.getLocation());
        companyThreadListRequestModel.countryName = LanguageUtil.getServiceMessageLanguageByCode();
        companyThreadListRequestModel.provinceName = locationModel.getProvince().areaName;
        companyThreadListRequestModel.cityName = locationModel.getCity().areaName;
        companyThreadListRequestModel.regionName = locationModel.getCounty().areaName;
        companyThreadListRequestModel.topPosition = "CATEGORY_CONTENT";
        companyThreadListRequestModel.topPositionId = String.valueOf(topicType);

        // Built once and used by whichever of the two branches below runs.
        Observable<ThreadListWithTotalCountViewModel> company_recommend = interactor.loadThreadListRetureTotalCount(requestModel);

        // For example, page 1 with goodType 2, or page 2 with goodType 1, takes this list-only
        // branch; only page 1 with goodType 1 or 3 also fetches pinned items.
        if (pageNumber != 1 || !(goodType == 3 || goodType == 1)) {//非第一页或类型不为1、3时，只拉取列表
            company_recommend.subscribe(new Consumer<ThreadListWithTotalCountViewModel>() {
                @Override
                public void accept(ThreadListWithTotalCountViewModel value) throws Exception {
                    List<IInfomationItem> resultList = new ArrayList<>();
                    if (Utility.listHasElement(value.threadList)) {
                        // Video lists pass through untouched; in other lists, type-51 threads are
                        // flagged as video before display.
                        if (isVideo) {//如果是视频
                            resultList.addAll(value.threadList);
                        } else {
                            for (CommunityArticleRecyclerViewModel item : value.threadList) {
                                //threadType为51的标记为视频
                                if (item.threadType == 51) {
                                    item.isVideo = true;
                                }
                                resultList.add(item);
                            }
                        }
                        //第一页拉取数据的时候，顺便把列表总数设置进去
                        if (pageNumber == 1) {
                            // The total count is reported only on page 1, and only when that page
                            // has items.
                            view.getThreadListTotalCount(value.totalCount);
                        }
                        view.receiveData(resultList);
                    } else {
                        // An empty page ends paging; on this branch a short non-empty page does
                        // not call noMoreData.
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
        } else {
            //第一页且类型为1或3时，同时拉取置顶话题
            Observable
                    .zip(interactor.loadNgTopArticleInfoList(companyThreadListRequestModel), company_recommend, new BiFunction<List<IInfomationItem>, ThreadListWithTotalCountViewModel, Pair<List<IInfomationItem>, ThreadListWithTotalCountViewModel>>() {
                        @Override
                        public Pair<List<IInfomationItem>, ThreadListWithTotalCountViewModel> apply(List<IInfomationItem> list, ThreadListWithTotalCountViewModel threadListResponseViewModel) throws Exception {

                            // Keeps both replies unchanged: the pinned list goes first and the
                            // thread page second, which the consumer reads back as value.first and
                            // value.second.
                            return new Pair<>(list, threadListResponseViewModel);
                        }
                    }).subscribe(new Consumer<Pair<List<IInfomationItem>, ThreadListWithTotalCountViewModel>>() {
                @Override
                public void accept(Pair<List<IInfomationItem>, ThreadListWithTotalCountViewModel> value) throws Exception {
                    // Every pinned article is marked as top and sent to the view on its own
                    // through loadCompanyRecommendTopic. It is also placed ahead of the regular
                    // threads in the list passed to receiveData.
                    Boolean isTop = true;
                    List<IInfomationItem> resultList = new ArrayList<>();
                    List<IInfomationItem> companyHotTopicList = value.first;
                    if (Utility.listHasElement(companyHotTopicList)) {
                        for (IInfomationItem item : companyHotTopicList) {
                            if (item instanceof CommunityArticleRecyclerViewModel) {
                                ((CommunityArticleRecyclerViewModel) item).isTop = isTop;
                            }
                        }
                        resultList.addAll(companyHotTopicList);
                        view.loadCompanyRecommendTopic(companyHotTopicList);
                    }
                    ThreadListWithTotalCountViewModel listViewModel = value.second;
                    List<CommunityArticleRecyclerViewModel> threadList = listViewModel.threadList;
                    if (Utility.listHasElement(threadList)) {
                        if (isVideo) {//如果是视频

                            resultList.addAll(threadList);
                        } else {
                            for (CommunityArticleRecyclerViewModel item : threadList) {
                                if (item.threadType == 51) {
                                    item.isVideo = true;
                                }
                                resultList.add(item);
                            }
                        }
                    }
                    // receiveData is called even when both lists are empty, with an empty list.
                    view.receiveData(resultList);
                    // Compared against the 10-item pageSize field, which equals the requested
                    // size: a reply of 7 threads is shown and then paging ends.
                    if (listViewModel.threadList.size() < pageSize) {
                        //不足一页，说明没有更多页数据了
                        view.noMoreData();
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    Timber.e(throwable.getLocalizedMessage());
                    // This branch reports the localized message rather than getMessage.
                    view.receiveDataError(throwable.getLocalizedMessage());
                }
            });
        }

    }
}
