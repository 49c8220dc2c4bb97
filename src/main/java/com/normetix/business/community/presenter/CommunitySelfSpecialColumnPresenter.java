/*
 * Loads a user's special column page: user info, column info and paged column articles. The
 * presenter keeps the page number itself in pageNumber, which starts at 1 and moves forward one
 * step after each successful article load. It goes back to 1 only through resetPageNum, so a
 * caller refreshing the list must reset it first. One entry point zips all three requests on the
 * first page. The other fetches user and column info first and then loads articles for the column
 * id the server returns. Errors are logged and shown as a toast.
 */
package com.normetix.business.community.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.community.interactor.CommunityInteractor;
import com.normetix.business.community.model.CommunityArticleRecyclerViewModel;
import com.normetix.business.community.model.CommunityUserDetailViewModel;
import com.normetix.business.community.model.SpecialColumnViewModel;
import com.normetix.business.community.model.ThreadListRequestModel;
import com.normetix.business.community.view.CommunitySelfSpecialColumnView;
import com.normetix.common.utils.Utility;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function3;

import java.util.List;

import timber.log.Timber;
import javax.inject.Inject;

public class CommunitySelfSpecialColumnPresenter extends BasePresenter<CommunityInteractor, CommunitySelfSpecialColumnView> {
    @Inject
    public CommunitySelfSpecialColumnPresenter() {
    }

    /**
     * Ten articles per page; a shorter page triggers noMoreArticles.
     */
    private final int pageSize = 10;
    /**
     * Next page to request; it changes only on success, so a failed load asks for the same page
     * again on the next call.
     */
    private int pageNumber = 1;

    /**
     * pageNumber, not an argument, picks the branch: at 1 it zips user info, the article page and
     * column info into one view model; otherwise it loads only the next article page.
     */
    public void loadUserSpcialColumnList(int userId, int columnId) {
        ThreadListRequestModel requestModel = new ThreadListRequestModel();
        requestModel.pageNum = pageNumber;
        requestModel.pageSize = pageSize;
        // The user id is sent as a string, and the thread type as the string form of 11.
        requestModel.userId = userId + "";
        requestModel.threadType = String.valueOf(11);
        requestModel.isSpecialColumn = 1;
        requestModel.columnId = columnId;
        Observable<List<CommunityArticleRecyclerViewModel>> articleListObservable = interactor.loadThreadList(requestModel);
        if (pageNumber == 1) {
            Observable.zip(
                    interactor.userInfoQuery(userId),
                    articleListObservable,
                    interactor.getSpecialColumnInfo(userId,columnId),
                    new Function3<CommunityUserDetailViewModel, List<CommunityArticleRecyclerViewModel>, SpecialColumnViewModel, CommunityUserDetailViewModel>() {
                        @Override
                        public CommunityUserDetailViewModel apply(CommunityUserDetailViewModel communityUserDetailViewModel,
                                                                  List<CommunityArticleRecyclerViewModel> communityArticleRecyclerViewModels,
                                                                  SpecialColumnViewModel specialColumnViewModel) throws Exception {
                            // Articles and column info are attached to the user model, so one
                            // object carries the whole first page to the view.
                            communityUserDetailViewModel.dynamicArticleList = communityArticleRecyclerViewModels;
                            communityUserDetailViewModel.specialColumnViewModel = specialColumnViewModel;
                            return communityUserDetailViewModel;
                        }
                    }
            ).subscribe(communityUserDetailViewModel -> {
                        // Incremented before the view calls, so after the first page the next call
                        // requests page 2.
                        pageNumber++;
                        view.showUserInfo(communityUserDetailViewModel);
                        view.loadMoreSpecialArticles(communityUserDetailViewModel.dynamicArticleList);

                        if (!Utility.listHasElement(communityUserDetailViewModel.dynamicArticleList) || communityUserDetailViewModel.dynamicArticleList.size() < pageSize) {
                            view.noMoreArticles();
                        }
                    },
                    throwable -> {
                        Timber.e((throwable));
                        view.showToast(throwable.getMessage());
                    });
        } else {
            articleListObservable.subscribe(communityArticleRecyclerViewModels -> {
                        pageNumber++;
                        view.loadMoreSpecialArticles(communityArticleRecyclerViewModels);
                        if (!Utility.listHasElement(communityArticleRecyclerViewModels) || communityArticleRecyclerViewModels.size() < pageSize) {
                            view.noMoreArticles();
                        }
                    },
                    throwable -> {
                        Timber.e((throwable));
                        view.showToast(throwable.getMessage());
                    });
        }
    }

    /**
     * Alternative first load: zips only user info and column info, then chains loadDynamicList, so
     * articles are requested after the header data arrives.
     */
    public void loadUserSpcialColumnList1(int userId, int columnId) {
        Observable.zip(
                interactor.userInfoQuery(userId),
                interactor.getSpecialColumnInfo(userId,columnId),
                new BiFunction<CommunityUserDetailViewModel, SpecialColumnViewModel, CommunityUserDetailViewModel>() {
                    @Override
                    public CommunityUserDetailViewModel apply(CommunityUserDetailViewModel communityUserDetailViewModel,
                                                              SpecialColumnViewModel specialColumnViewModel) throws Exception {
                        communityUserDetailViewModel.specialColumnViewModel = specialColumnViewModel;
                        return communityUserDetailViewModel;
                    }
                }
        ).subscribe(communityUserDetailViewModel -> {
                    view.showUserInfo(communityUserDetailViewModel);
                    // Uses the columnId from the returned column model rather than the method
                    // argument.
                    loadDynamicList(userId, communityUserDetailViewModel.specialColumnViewModel.columnId);
                },
                throwable -> {
                    Timber.e((throwable));
                    view.showToast(throwable.getMessage());
                });
    }


    /**
     * Loads one article page at pageNumber with the same request fields as
     * loadUserSpcialColumnList and advances pageNumber on success.
     */
    private void loadDynamicList(int userId, int columnId) {
        ThreadListRequestModel requestModel = new ThreadListRequestModel();
        requestModel.pageNum = pageNumber;
        requestModel.pageSize = pageSize;
        requestModel.userId = userId + "";
        requestModel.threadType = String.valueOf(11);
        requestModel.isSpecialColumn = 1;
        requestModel.columnId = columnId;
        Observable<List<CommunityArticleRecyclerViewModel>> articleListObservable = interactor.loadThreadList(requestModel);
        articleListObservable.subscribe(communityArticleRecyclerViewModels -> {
                    pageNumber++;
                    view.loadMoreSpecialArticles(communityArticleRecyclerViewModels);
                    if (!Utility.listHasElement(communityArticleRecyclerViewModels) || communityArticleRecyclerViewModels.size() < pageSize) {
                        view.noMoreArticles();
                    }
                },
                throwable -> {
                    Timber.e((throwable));
                    view.showToast(throwable.getMessage());
                });
    }

    /**
     * Call before reloading from the start; otherwise the first-page branch is skipped and the
     * header data is not requested.
     */
    public void resetPageNum() {
        this.pageNumber = 1;
    }
}
