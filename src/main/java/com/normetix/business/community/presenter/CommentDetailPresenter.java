/*
 * Loads a comment thread page by page for a comment detail screen, along with the status flags
 * that screen shows: per-comment likes, the thread's own like, whether the user follows an author,
 * and the thread's mentioned-user posts. Each public method starts one interactor request and
 * pushes its result or error to the view. The methods share no state apart from pageSize, so they
 * can be called in any order.
 */
package com.normetix.business.community.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.community.interactor.CommunityInteractor;
import com.normetix.business.community.model.ArticleDetailViewModel;
import com.normetix.business.community.model.CommentDetailViewModel;
import com.normetix.business.community.view.farmexample.CommentDetailView;
import com.normetix.common.utils.Utility;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;
import javax.inject.Inject;

public class CommentDetailPresenter extends BasePresenter<CommunityInteractor, CommentDetailView> {
    @Inject
    public CommentDetailPresenter() {
    }


    /**
     * Sent as the request page size and also used as the end-of-list test: a page shorter than
     * this means the last page was reached.
     */
    private final int pageSize = 10;

    public void getCommentDetail(final int commentDetailType, String identity, String threadId, int currentPage) {
        // Only commentDetailType 2 sends 2 in this argument; every other type sends 0. The other
        // filters are fixed, and results come newest first by createTime.
        interactor.loadCommentDetail(pageSize, currentPage, identity, 2, "PUBLIC", 1, commentDetailType == 2 ? 2 : 0, threadId, "createTime desc")
                .subscribe(new Consumer<CommentDetailViewModel>() {
                    @Override
                    public void accept(CommentDetailViewModel commentDetailDataModel) throws Exception {
                        if(Utility.listHasElement(commentDetailDataModel.commentList)){
                            view.receiveData(commentDetailDataModel.commentList);
                            // Example: with pageSize 10, a page of 4 comments is shown and then
                            // noMoreData is raised, so paging stops.
                            if (commentDetailDataModel.commentList.size() < pageSize) {
                                view.noMoreData();
                            }
                        } else {
                            // An empty page is not passed to receiveData; only the end of the list
                            // is signalled.
                            view.noMoreData();
                        }
                        // Runs on every successful response, even an empty page, so the view
                        // always gets the comment count.
                        view.getCommentDetailSuccess(commentDetailDataModel.commentCount);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.e(throwable);
                        view.receiveDataError(throwable.getLocalizedMessage());
                    }
                });
    }

    public void getCommentClickLikeStatus(String articleId, final List<String> commentList) {
        // articleId is not sent with the request; it is only handed back to the view so the result
        // can be tied to its article.
        interactor.postLikeStatus(userInfoModel.getUserId(), commentList)
                .subscribe(new Consumer<List<Integer>>() {
                    @Override
                    public void accept(List<Integer> integers) throws Exception {
                        final HashMap<String, Integer> listHashMap = new HashMap<>();
                        int index = 0;
                        for (Integer integer : integers) {
                            // Statuses are matched to ids by position, so the returned list must
                            // follow commentList's order. For example, ids [a, b] with statuses
                            // [1, 0] give {a=1, b=0}.
                            listHashMap.put(commentList.get(index), integer);
                            index++;
                        }
                        view.loadCommentClickLikeStatusSuccess(articleId, listHashMap);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are only logged and the view is not told, so the like state on
                        // screen stays as it was.
                        Timber.e(throwable);
                    }
                });

    }

    public void getInviteCommentList(String identity) {
        interactor.threadDetail(identity).subscribe(new Consumer<ArticleDetailViewModel>() {
            @Override
            public void accept(ArticleDetailViewModel articleDetailViewModel) throws Exception {
                if(Utility.listHasElement(articleDetailViewModel.mentionUserPostList)){
                    view.getInviteCommentListSuccess(articleDetailViewModel.mentionUserPostList);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Timber.e(throwable);
                view.receiveDataError(throwable.getLocalizedMessage());
            }
        });
    }

    public void getUserSubscribeStatus(int userId){
        // The status request takes a list, so the single user id is wrapped in a one-element list
        // and only the first returned status is read.
        List<Integer> list = new ArrayList<>();
        list.add(userId);
        interactor.userSubscribeStatus(userInfoModel.getUserId(), list).subscribe(new Consumer<List<Integer>>() {
            @Override
            public void accept(List<Integer> statusList) throws Exception {
                if(Utility.listHasElement(statusList)){
                    // A status of 1 means following and any other value gives false. An empty
                    // result leaves the view untouched.
                    view.getUserSubscribeStatusSuccess(statusList.get(0)==1 ? true : false);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Timber.e(throwable);
                view.receiveDataError(throwable.getLocalizedMessage());
            }
        });
    }

    public void getThreadClickLikeStatus(String articleId){
        List<String> list = new ArrayList<>();
        list.add(articleId);
        interactor.threadLikeStatus(userInfoModel.getUserId(), list).subscribe(new Consumer<List<Integer>>() {
            @Override
            public void accept(List<Integer> likeStatusList) throws Exception {
                if(Utility.listHasElement(likeStatusList)){
                    view.getArticleClickLikeStatus(likeStatusList.get(0) == 1 ? true : false);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Unlike the follow status lookup, a failure here is only logged and not reported
                // to the view.
                Timber.e(throwable);
            }
        });
    }

}
