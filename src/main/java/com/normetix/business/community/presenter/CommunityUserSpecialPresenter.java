/*
 * Drives a user's special-column page: profile header, column details, follow status and a paged
 * list of the column's articles. pageNumber is shared across methods and advanced after each
 * successful article page, so the first call loads header and articles together and later calls
 * fetch only articles. loadUserDetailInfo1 is a two-step alternative: it loads the header first,
 * then pages articles through loadDynamicList using the column id returned in the response.
 * subscribeUser follows or unfollows a user and reports the outcome with its operation code.
 */
package com.normetix.business.community.presenter;

import com.normetix.base.model.SimpleViewModel;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.community.interactor.CommunityInteractor;
import com.normetix.business.community.model.CommunityUserDetailViewModel;
import com.normetix.business.community.model.SpecialColumnViewModel;
import com.normetix.business.community.model.ThreadListRequestModel;
import com.normetix.business.community.view.CommunityUserSpecialView;
import com.normetix.common.utils.Utility;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;
import javax.inject.Inject;

public class CommunityUserSpecialPresenter extends BasePresenter<CommunityInteractor, CommunityUserSpecialView> {
    private final int pageSize = 10;
    /**
     * Starts at 1 and is only ever incremented; no method here resets it.
     */
    private int pageNumber = 1;

    @Inject

    public CommunityUserSpecialPresenter() {

    }


    public void loadUserDetailInfo(int userId,int columnId) {
        // Thread type and the special-column flag are fixed; only page, user and column change
        // between calls.
        ThreadListRequestModel requestModel = new ThreadListRequestModel();
        requestModel.pageNum = pageNumber;
        requestModel.pageSize = pageSize;
        requestModel.userId = userId + "";
        requestModel.threadType = String.valueOf(11);
        requestModel.isSpecialColumn=1;
        requestModel.columnId=columnId;
        // Built before the branch so the same request serves both the combined first-page load and
        // the plain later-page load.
        Observable<? extends List> threadListObservable = interactor
                .loadThreadList(requestModel);
        // On the first page the article request is zipped with the profile and column queries so
        // header and first articles arrive together; any failure shows a toast and leaves
        // pageNumber at 1, so the next call retries the full load.
        if (pageNumber == 1) {
            Observable<CommunityUserDetailViewModel> userInfoQuery = interactor
                    .userInfoQuery(userId);
            Observable<SpecialColumnViewModel> specialColumnInfo = interactor.getSpecialColumnInfo(userId, columnId);
            Observable<CommunityUserDetailViewModel> detailObservable;
            // Guests skip the follow-status query, which needs the signed-in user's id.
            if (userInfoModel.isGuest()) {
                detailObservable = Observable.zip(userInfoQuery, threadListObservable, specialColumnInfo,
                        ((detailModel, threadViewModels, specialColumnViewModel) -> {
                            detailModel.dynamicArticleList = threadViewModels;
                            detailModel.specialColumnViewModel=specialColumnViewModel;
                            return detailModel;
                        }));
            } else {
                List<Integer> userIdList = new ArrayList<>();
                userIdList.add(userId);
                // The four sources combine only once all have emitted; relationList holds one
                // entry for the single queried id, and 1 marks the user as followed.
                detailObservable = Observable.zip(userInfoQuery, threadListObservable, interactor.userSubscribeStatus(userInfoModel.getUserId(), userIdList),specialColumnInfo, (detailModel, threadViewModels, relationList, specialColumnViewModel) -> {
                    detailModel.dynamicArticleList = threadViewModels;
                    detailModel.hasFollowed = relationList.get(0) == 1;
                    detailModel.specialColumnViewModel=specialColumnViewModel;
                    return detailModel;
                });
            }
            // pageNumber is incremented before the view calls, so the next loadUserDetailInfo
            // takes the else branch and fetches page 2 of articles only.
            detailObservable.subscribe(detailModel -> {
                pageNumber ++;
                view.showUserInfo(detailModel);
                view.loadMoredynamicArticles(detailModel.dynamicArticleList);
                // Fewer than 10 articles, for example 6, means the last page has been reached.
                if (!Utility.listHasElement(detailModel.dynamicArticleList) || detailModel.dynamicArticleList.size() < pageSize) {
                    view.noMoreArticles();
                }
            }, throwable -> {
                Timber.e(throwable);
                view.showToast(throwable.getMessage());
            });
        } else {
            // Later pages send only the article request; on error pageNumber is unchanged, so
            // calling again retries the same page.
            threadListObservable.subscribe(models -> {
                pageNumber++;
                view.loadMoredynamicArticles(models);
                if (!Utility.listHasElement(models) || models.size() < pageSize) {
                    view.noMoreArticles();
                }
            }, throwable -> {
                Timber.e(throwable);
                view.showToast(throwable.getMessage());
            });
        }
    }

    /**
     * Unlike loadUserDetailInfo it ignores pageNumber, always queries the header, and requests
     * articles only after the header succeeds.
     */
    public void loadUserDetailInfo1(int userId,int columnId) {
        Observable<CommunityUserDetailViewModel> userInfoQuery = interactor
                .userInfoQuery(userId);
        Observable<SpecialColumnViewModel> specialColumnInfo = interactor.getSpecialColumnInfo(userId, columnId);
        Observable<CommunityUserDetailViewModel> detailObservable;
        if (userInfoModel.isGuest()) {
            detailObservable = Observable.zip(userInfoQuery,specialColumnInfo, (detailModel, specialColumnViewModel) -> {
                detailModel.specialColumnViewModel=specialColumnViewModel;
                return detailModel;
            });
        } else {
            List<Integer> userIdList = new ArrayList<>();
            userIdList.add(userId);
            detailObservable = Observable.zip(userInfoQuery, interactor.userSubscribeStatus(userInfoModel.getUserId(), userIdList),specialColumnInfo, (detailModel, relationList,specialColumnViewModel) -> {
                detailModel.hasFollowed = relationList.get(0) == 1;
                detailModel.specialColumnViewModel=specialColumnViewModel;
                return detailModel;
            });
        }
        detailObservable.subscribe(detailModel -> {
            view.showUserInfo(detailModel);
            // Uses the column id from the returned column model rather than the columnId argument;
            // if the header query fails, no articles are requested.
            loadDynamicList(userId,detailModel.specialColumnViewModel.columnId);
        }, throwable -> {
            Timber.e(throwable);
            view.showToast(throwable.getMessage());
        });
    }

    /**
     * Builds the same request as loadUserDetailInfo from the current pageNumber and advances it on
     * success, so repeated calls keep paging forward.
     */
    private void loadDynamicList(int userId,int columnId) {
        ThreadListRequestModel requestModel = new ThreadListRequestModel();
        requestModel.pageNum = pageNumber;
        requestModel.pageSize = pageSize;
        requestModel.userId = userId + "";
        requestModel.threadType = String.valueOf(11);
        requestModel.isSpecialColumn=1;
        requestModel.columnId=columnId;
        interactor.loadThreadList(requestModel).subscribe(models -> {
            pageNumber++;
            view.loadMoredynamicArticles(models);
            if (!Utility.listHasElement(models) || models.size() < pageSize) {
                view.noMoreArticles();
            }
        }, throwable -> {
            Timber.e(throwable);
            view.showToast(throwable.getMessage());
        });
    }


    /**
     * operation is echoed to both callbacks; a reply with isSuccess false is reported with its
     * message, just like a thrown error.
     */
    public void subscribeUser(int userId, int subscriberId, int operation) {
        interactor.userSubscribe(userId, subscriberId, operation)
                .subscribe(new Consumer<SimpleViewModel>() {
            @Override
            public void accept(SimpleViewModel simpleViewModel) throws Exception {
                if (simpleViewModel.isSuccess) {
                    view.subscribeUserOperateSuccess(operation);
                } else {
                    view.subscribeUserOperateFailed(operation, simpleViewModel.message);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Timber.e(throwable);
                view.subscribeUserOperateFailed(operation, throwable.getMessage());
            }
        });
    }

}
