/*
 * Drives an article or class-dynamic detail screen: it fetches the post, its paged comments and
 * the current user's like, follow, favourite and topic-subscription flags, merges them into view
 * models and pushes them to the view. Ordinary articles go through the community interactor and
 * class dynamics through a CourseInteractor obtained at call time. The public pageNumber is a
 * cursor shared by every loading method, and page 1 is special: it also fetches the post itself,
 * while later pages fetch only comments. Status lookups return lists of 0/1 flags that are matched
 * to the requested ids by position. Like, collect and subscribe actions forward the server reply
 * to the view.
 */
package com.normetix.business.community.presenter;

import android.text.TextUtils;

import com.normetix.api.ServerUrlUtil;
import com.normetix.base.model.SimpleViewModel;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.community.interactor.CommunityInteractor;
import com.normetix.business.community.model.ArticleCommentViewModel;
import com.normetix.business.community.model.ArticleDetailViewModel;
import com.normetix.business.community.model.CommunityUserViewModel;
import com.normetix.business.community.view.ArticleDetailView;
import com.normetix.business.course.interactor.CourseInteractor;
import com.normetix.business.course.model.viewmodel.ClassDynamicItemViewModel;
import com.normetix.common.utils.TimeFormatUtil;
import com.normetix.common.utils.Utility;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function5;
import io.realm.internal.util.Pair;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;
import javax.inject.Inject;

public class ArticleDetailPresenter extends BasePresenter<CommunityInteractor, ArticleDetailView> {
    /**
     * Next comment page to request, starting at 1. The load methods read it and then advance it.
     * The reload and dynamic-refresh methods set it back to 1.
     */
    public int pageNumber;
    /**
     * Fixed at 20 in the constructor. A returned page shorter than this is taken as the last one.
     */
    private final int pageSize;

    @Inject

    public ArticleDetailPresenter() {
        pageNumber = 1;
        pageSize = 20;
    }

    /**
     * Sets the cursor back to 1 before dispatching, so the load that follows takes its first-page
     * path and refetches the post as well as the comments.
     */
    public void reloadArticleInfo(String articleId, boolean isClassDynamic) {
        pageNumber = 1;
        if (!isClassDynamic) {
            loadArticleInfo(articleId);
        } else {
            loadClassDynamicDetail(articleId);
        }
    }

    /**
     * 加载文章详情页信息
     *
     * @param articleId 文章id
     */
    public void loadArticleInfo(String articleId) {
        // The comment page is sorted by the "likeQuantity desc" argument, and the result also
        // carries the total comment count. This call is used on every page.
        Observable<ArticleDetailViewModel> observable = interactor.threadCommentListIncludeTotalCount(pageSize, pageNumber, articleId, 2, "PUBLIC", 1, 3, "", "likeQuantity desc");
        // Only the first page also fetches the post body. Later pages just fetch and append
        // comments.
        if (pageNumber == 1) {
            Observable<ArticleDetailViewModel> observable1 = interactor.threadDetail(articleId);
            // zip waits for both requests and pairs their single results. The lambda parameter
            // names are the wrong way round: zip passes sources in argument order, so pair.first
            // is the comment page from observable and pair.second is the thread detail from
            // observable1.
            Observable.zip(observable, observable1,
                    (articleDetailViewModel, articleCommentViewModels) -> new Pair<>(articleDetailViewModel, articleCommentViewModels))
                    .subscribe(pair -> {
                        ArticleDetailViewModel detailViewModel = pair.second;
                        ArticleDetailViewModel articleDetail = pair.first;
                        // The thread detail lacks the count, so it is copied over from the comment
                        // response before the view sees it.
                        detailViewModel.commentTotalCount = articleDetail.commentTotalCount;
                        // Each id list is built in the order of the matching status call. The
                        // returned flag lists are read back by the same positions.
                        List<Integer> userIds = new ArrayList<Integer>();
                        userIds.add(detailViewModel.userViewModel.userId);
                        List<String> articleIds = new ArrayList<String>();
                        articleIds.add(articleId);
                        List<String> commentIds = new ArrayList<String>();
                        for (ArticleCommentViewModel commentViewModel : articleDetail.commentViewModels) {
                            commentIds.add(commentViewModel.commentId);
                        }
                        List<Integer> topicIds = new ArrayList<Integer>();
                        topicIds.add(detailViewModel.topicInfo.subjectId);
                        // Guests skip the follow, like, favourite and topic lookups: those flags
                        // are forced to false. Only the per-comment like status is still
                        // requested.
                        if (userInfoModel.isGuest()) {
                            interactor.postLikeStatus(userInfoModel.getUserId(), commentIds).subscribe(likeList -> {
                                detailViewModel.communityViewModel.isLike = false;
                                detailViewModel.isConcern = false;
                                if (!Utility.listHasElement(likeList)) {
                                    for (ArticleCommentViewModel commentViewModel : articleDetail.commentViewModels) {
                                        commentViewModel.isLike = false;
                                    }
                                } else {
                                    // Flags match comments by index, so likeList must have at
                                    // least as many entries as there are comments. For example,
                                    // comments [c1, c2, c3] with likeList [0, 1, 0] mark only c2
                                    // as liked.
                                    for (int i = 0; i < articleDetail.commentViewModels.size(); i++) {
                                        ArticleCommentViewModel comment = articleDetail.commentViewModels.get(i);
                                        int isLike = likeList.get(i);
                                        comment.isLike = isLike == 1;
                                    }
                                }
                                // The post's allow-comment setting is copied onto every comment,
                                // so the comment rows follow the post's setting.
                                for (ArticleCommentViewModel viewModel : articleDetail.commentViewModels) {
                                    viewModel.isAllowComment = detailViewModel.isAllowComment;
                                }
                                view.receiveArticleInfo(detailViewModel, articleDetail.commentViewModels);
                                // With pageSize 20, a first page of 13 comments makes the view
                                // stop offering more pages.
                                if (articleDetail.commentViewModels.size() < pageSize) {
                                    view.noMoreData();
                                }
                            }, throwable -> {
                                Timber.e(throwable);
                                view.receiveDataError(throwable.getMessage());
                            });
                        } else {
                            // Logged-in users need five independent status lookups. They run
                            // together and are combined by the zip below.
                            Observable<List<Integer>> subscribeListObservable = interactor.userSubscribeStatus(userInfoModel.getUserId(), userIds);
                            Observable<List<Integer>> dingListObservable = interactor.threadLikeStatus(userInfoModel.getUserId(), articleIds);
                            Observable<List<Integer>> commentLikeListObservable = interactor.postLikeStatus(userInfoModel.getUserId(), commentIds);
                            Observable<List<Integer>> collectListObservable = interactor.threadFavoriteStatus(userInfoModel.getUserId(), articleIds);
                            Observable<List<Integer>> topicObservable = interactor.userFavoriteSubjectStatus(userInfoModel.getUserId(), topicIds);
                            // zip emits only once all five lookups have emitted, so the view is
                            // updated a single time with every flag in place.
                            Observable.zip(subscribeListObservable,
                                    dingListObservable,
                                    commentLikeListObservable,
                                    collectListObservable,
                                    topicObservable,
                                    new Function5<List<Integer>, List<Integer>, List<Integer>, List<Integer>, List<Integer>, LikeCombineResp>() {
                                        @Override
                                        public LikeCombineResp apply(List<Integer> integers, List<Integer> integers2, List<Integer> integers3, List<Integer> integers4, List<Integer> integers5) throws Exception {
                                            LikeCombineResp combineResp = new LikeCombineResp();
                                            combineResp.userSubscribeList = integers;
                                            combineResp.articleLikeList = integers2;
                                            combineResp.commentLikeList = integers3;
                                            combineResp.userFavoriteList = integers4;
                                            combineResp.topicSubscribeList = integers5;
                                            return combineResp;
                                        }
                                    }
                            ).subscribe(likeCombineResp -> {
                                // Each single-id status list holds one flag where 1 means true. An
                                // empty list counts as false.
                                if (Utility.listHasElement(likeCombineResp.userSubscribeList) && likeCombineResp.userSubscribeList.get(0) == 1) {
                                    detailViewModel.isConcern = true;
                                } else {
                                    detailViewModel.isConcern = false;
                                }
                                if (Utility.listHasElement(likeCombineResp.articleLikeList) && likeCombineResp.articleLikeList.get(0) == 1) {
                                    detailViewModel.communityViewModel.isLike = true;
                                } else {
                                    detailViewModel.communityViewModel.isLike = false;
                                }
                                if (!Utility.listHasElement(likeCombineResp.commentLikeList)) {
                                    for (ArticleCommentViewModel viewModel : articleDetail.commentViewModels) {
                                        viewModel.isLike = false;
                                    }
                                } else {
                                    // Same positional rule as the guest path: flag i belongs to
                                    // comment i, so the list must be at least as long as the
                                    // comments.
                                    for (int i = 0; i < articleDetail.commentViewModels.size(); i++) {
                                        articleDetail.commentViewModels.get(i).isLike = likeCombineResp.commentLikeList.get(i) == 1;
                                    }
                                }
                                if (Utility.listHasElement(likeCombineResp.userFavoriteList) && likeCombineResp.userFavoriteList.get(0) == 1) {
                                    detailViewModel.communityViewModel.isCollect = true;
                                } else {
                                    detailViewModel.communityViewModel.isCollect = false;
                                }
                                // Unlike the other flags, the topic flag is left as the detail
                                // response set it when the status list is empty.
                                if (Utility.listHasElement(likeCombineResp.topicSubscribeList)) {
                                    detailViewModel.topicInfo.hasSubscribed = likeCombineResp.topicSubscribeList.get(0) == 1;
                                }
                                for (ArticleCommentViewModel commentViewModel : articleDetail.commentViewModels) {
                                    commentViewModel.isAllowComment = detailViewModel.isAllowComment;
                                }
                                view.receiveArticleInfo(detailViewModel, articleDetail.commentViewModels);
                                if (articleDetail.commentViewModels.size() < pageSize) {
                                    view.noMoreData();
                                }
                            }, throwable -> {
                                Timber.e(throwable);
                                view.receiveDataError(throwable.getMessage());
                            });
                        }
                    }, throwable -> {
                        Timber.e(throwable);
                        view.receiveDataError(throwable.getMessage());
                    });
        } else {
            // For page 2 and later, only the comments are refreshed. Like status is requested here
            // for guests too.
            observable.subscribe(articleDetailViewModel -> {
                List<String> commentIds = new ArrayList<>();
                for (ArticleCommentViewModel commentViewModel : articleDetailViewModel.commentViewModels) {
                    commentIds.add(commentViewModel.commentId);
                }
                interactor.postLikeStatus(userInfoModel.getUserId(), commentIds)
                        .subscribe(likeList -> {
                            if (!Utility.listHasElement(likeList)) {
                                for (ArticleCommentViewModel viewModel : articleDetailViewModel.commentViewModels) {
                                    viewModel.isLike = false;
                                }
                            } else {
                                for (int i = 0; i < articleDetailViewModel.commentViewModels.size(); i++) {
                                    ArticleCommentViewModel viewModel = articleDetailViewModel.commentViewModels.get(i);
                                    viewModel.isLike = likeList.get(i) == 1;
                                }
                            }
                            // receiveCommentList is used instead of receiveArticleInfo, so the
                            // view gets only the new page of comments.
                            view.receiveCommentList(articleDetailViewModel.commentViewModels);
                            if (articleDetailViewModel.commentViewModels.size() < pageSize) {
                                view.noMoreData();
                            }
                        }, throwable -> {
                            Timber.e(throwable);
                            view.receiveDataError(throwable.getMessage());
                        });
            }, throwable -> {
                Timber.e(throwable);
                view.receiveDataError(throwable.getMessage());
            });
        }

        // The cursor advances as soon as the requests are issued, before any result arrives. A
        // call made meanwhile therefore asks for the following page.
        pageNumber += 1;
    }

    /**
     * Holds the five status lists from the logged-in zip. Each list is aligned by position with
     * the id list sent for it.
     */
    public static class LikeCombineResp {
        public List<Integer> userSubscribeList;
        public List<Integer> articleLikeList;
        public List<Integer> commentLikeList;
        public List<Integer> userFavoriteList;
        public List<Integer> topicSubscribeList;
    }

    /**
     * Always refetches page 1 with the same query as loadArticleInfo, and moves the cursor to the
     * page after it, so the next loadArticleInfo asks for page 2. It never calls noMoreData.
     */
    public void refreshCommentList(String articleId) {
        pageNumber = 2;
        interactor.threadCommentListIncludeTotalCount(pageSize, 1, articleId, 2, "PUBLIC", 1, 3, "", "likeQuantity desc")
                .subscribe(articleDetailViewModel -> {
                    // Guests get the list as the server returned it, without like flags.
                    if (userInfoModel.isGuest()) {
                        view.refreshCommentListSuccess(articleDetailViewModel);
                    } else {
                        List<String> commentIds = new ArrayList<>();
                        for (ArticleCommentViewModel commentViewModel : articleDetailViewModel.commentViewModels) {
                            commentIds.add(commentViewModel.commentId);
                        }
                        interactor.postLikeStatus(userInfoModel.getUserId(), commentIds)
                                .subscribe(likeList -> {
                                    // The like flags are applied by index as in the other paths,
                                    // and the view receives the updated model only after this
                                    // loop.
                                    for (int i = 0; i < articleDetailViewModel.commentViewModels.size(); i++) {
                                        ArticleCommentViewModel viewModel = articleDetailViewModel.commentViewModels.get(i);
                                        viewModel.isLike = likeList.get(i) == 1;
                                    }
                                    view.refreshCommentListSuccess(articleDetailViewModel);
                                }, throwable -> {
                                    Timber.e(throwable);
                                    view.receiveDataError(throwable.getMessage());
                                });
                    }
                }, throwable -> {
                    Timber.e(throwable);
                    view.receiveDataError(throwable.getMessage());
                });
    }

    /**
     * Refreshes the first page of a class dynamic's comments. Nothing happens at all when no
     * CourseInteractor is available.
     */
    public void refreshDynamicCommentList(String articleId) {
        CourseInteractor courseInteractor = getAnotherInteractor(CourseInteractor.class);
        if (courseInteractor != null) {
            // The cursor is set to 1 for this request and advanced once it is issued, so the next
            // loadClassDynamicDetail call asks for the following page.
            pageNumber = 1;
            Map<String, Object> param = new HashMap<>();
            // The keys here must match what loadDynamicCommentList reads. The current user id is
            // sent both as userId and likeUserId.
            param.put("pageNum", pageNumber);
            param.put("pageSize", pageSize);
            param.put("dynamicsId", articleId);
            param.put("userId", userInfoModel.getUserId());
            param.put("publicStatus", "PUBLIC");
            param.put("likeUserId", userInfoModel.getUserId());
            param.put("isPageResult", 1);
            courseInteractor.loadDynamicCommentList(param).subscribe(model -> {
                view.refreshCommentListSuccess(model);
                if (model.commentViewModels.size() < pageSize) {
                    view.noMoreData();
                }
            }, throwable -> {
                Timber.e(throwable.getLocalizedMessage());
                view.receiveDataError(throwable.getLocalizedMessage());
            });
            pageNumber += 1;
        }
    }

    /**
     * The operation value is not interpreted here: it goes to the server and back to the view
     * unchanged, so the view can tell which action finished.
     */
    public void articleLike(String articleId, int operation) {
        interactor.threadClickLike(articleId, userInfoModel.getUserId(), operation)
                .subscribe(simpleViewModel ->
                        view.articleClickLike(simpleViewModel, operation), throwable -> {
                    Timber.e(throwable);
                    view.receiveDataError(throwable.getMessage());
                });
    }

    /**
     * The empty third argument is passed through as is. The reply goes to the view with no check
     * of its success flag.
     */
    public void commentLike(String commentId, int operation) {
        interactor.postLike(commentId, userInfoModel.getUserId(), "", operation)
                .subscribe(simpleViewModel ->
                        view.commentClickLike(simpleViewModel), throwable -> {
                    Timber.e(throwable);
                    view.receiveDataError(throwable.getMessage());
                });
    }

    /**
     * A reply with isSuccess false and a failed request both end in subscribeUserOperateFailed.
     * The first passes the server's message, the second the exception message.
     */
    public void subscribeUser(int userId, int targetUserId, int operation) {
        interactor.userSubscribe(userId, targetUserId, operation).subscribe(new Consumer<SimpleViewModel>() {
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

    /**
     * The view is told of success whenever the call emits. The returned model's fields are not
     * read.
     */
    public void articleCollect(String articleId, int operation) {
        interactor.threadFavorite(articleId, userInfoModel.getUserId(), operation)
                .subscribe(simpleViewModel -> {
                    view.threadVideoFavoriteSuccess(operation);
                }, throwable -> {
                    Timber.e(throwable);
                    view.receiveDataError(throwable.getMessage());
                });
    }

    /**
     * Fetches a single comment, page 1 with size 1, and hands the first one to the view. An empty
     * result is silently ignored on both branches.
     */
    public void getLatestPostComment(String articleId, boolean isClassDynamic) {
        if (isClassDynamic) {
            Map<String, Object> param = new HashMap<>();
            param.put("pageNum", 1);
            param.put("pageSize", 1);
            param.put("dynamicsId", articleId);
            param.put("userId", userInfoModel.getUserId());
            param.put("publicStatus", "PUBLIC");
            param.put("likeUserId", userInfoModel.getUserId());
            param.put("isPageResult", 1);
            CourseInteractor courseInteractor = getAnotherInteractor(CourseInteractor.class);
            if (courseInteractor != null) {
                // Only the class-dynamic branch also calls noMoreData after delivering the
                // comment.
                courseInteractor.loadDynamicCommentList(param).subscribe(articleDetailViewModel -> {
                    if (Utility.listHasElement(articleDetailViewModel.commentViewModels)) {
                        view.getLatestComment(articleDetailViewModel.commentViewModels.get(0));
                        view.noMoreData();
                    }
                }, throwable -> {
                    Timber.e(throwable);
                    view.receiveDataError(throwable.getMessage());
                });
            }
        } else {
            // Uses the same filter and sort arguments as the main comment list, so the comment
            // delivered is the first one under "likeQuantity desc" ordering.
            interactor.threadCommentList(1, 1, articleId, 2, "PUBLIC", 1, 3, "", "likeQuantity desc")
                    .subscribe(commentList -> {
                        if (Utility.listHasElement(commentList)) {
                            view.getLatestComment(commentList.get(0));
                        }
                    }, throwable -> {
                        Timber.e(throwable);
                        view.receiveDataError(throwable.getMessage());
                    });
        }
    }

    /**
     * Builds a comment on the client from data the caller already has, so it can be shown without
     * waiting for a reload. Nothing is sent to the server here.
     */
    public void addLocalComment(String articleId, String masterId, String commentId, String content, String image, int operation) {
        ArticleCommentViewModel commentViewModel = new ArticleCommentViewModel();
        commentViewModel.articleId = articleId;
        commentViewModel.commentContent = content;
        // The publish time is the device's current time, formatted by TimeFormatUtil.
        commentViewModel.publicTime = TimeFormatUtil.formatToYMDHSS(new Date(System.currentTimeMillis()));
        commentViewModel.masterReplyId = masterId;
        // masterId fills both reply fields, so the comment is linked to the same target on either
        // field.
        commentViewModel.replyId = masterId;
        // At most one image is attached, and only when a non-empty path is given.
        if (!TextUtils.isEmpty(image)) {
            commentViewModel.nineImageList.add(image);
        }
        commentViewModel.commentId = commentId;
        CommunityUserViewModel userViewModel = new CommunityUserViewModel();
        // The author is always the current user. The avatar URL is built from the user id, not
        // taken from profile data.
        userViewModel.userId = userInfoModel.getUserId();
        userViewModel.userName = userInfoModel.getNickName();
        userViewModel.avatarUrl = ServerUrlUtil.getUserAvatarUrl(userInfoModel.getUserId());
        commentViewModel.userViewModel = userViewModel;
        view.buildLocalComment(commentViewModel, operation);
    }

    /**
     * Class-dynamic version of loadArticleInfo. It uses two parameter maps: detailParam fetches
     * the post, and param fetches one page of comments using the shared cursor.
     */
    public void loadClassDynamicDetail(String articleId) {
        Map<String, Object> detailParam = new HashMap<>();
        detailParam.put("dynamicsId", articleId);
        detailParam.put("likeUserId", userInfoModel.getUserId());

        Map<String, Object> param = new HashMap<>();
        param.put("pageNum", pageNumber);
        param.put("pageSize", pageSize);
        param.put("dynamicsId", articleId);
        param.put("publicStatus", "PUBLIC");
        param.put("likeUserId", userInfoModel.getUserId());
        param.put("isPageResult", 1);
        CourseInteractor courseInteractor = getAnotherInteractor(CourseInteractor.class);
        if (courseInteractor != null) {
            Observable<ArticleDetailViewModel> observable = courseInteractor.loadDynamicCommentList(param);
            // As with articles, only page 1 also fetches the post. Here the sources are named in
            // matching order, so pair.first really is the detail.
            if (pageNumber == 1) {
                Observable<ClassDynamicItemViewModel> detailViewModelObservable = courseInteractor.loadDynamicDetailInfo(detailParam);
                Observable.zip(detailViewModelObservable, observable, (detailViewModel, articleDetailViewModel) -> new Pair<ClassDynamicItemViewModel, ArticleDetailViewModel>(detailViewModel, articleDetailViewModel))
                        .subscribe(pair -> {
                            // The class-dynamic detail is converted to the article model, and then
                            // the comments and total come from the comment response.
                            ArticleDetailViewModel articleDetailViewModel = transformModel(pair.first);
                            articleDetailViewModel.commentViewModels = pair.second.commentViewModels;
                            articleDetailViewModel.commentTotalCount = pair.second.commentTotalCount;
                            // Guests get the detail with no follow lookup. This path does not call
                            // noMoreData even when the page is short.
                            if (userInfoModel.isGuest()) {
                                view.receiveArticleInfo(articleDetailViewModel, articleDetailViewModel.commentViewModels);
                            } else {
                                List<Integer> userIds = new ArrayList<>();
                                userIds.add(articleDetailViewModel.userViewModel.userId);
                                // Only the author-follow status is checked for class dynamics.
                                // Like state comes from the detail response through
                                // transformModel.
                                interactor.userSubscribeStatus(userInfoModel.getUserId(), userIds)
                                        .subscribe(subscribeList -> {
                                            if (Utility.listHasElement(subscribeList)) {
                                                articleDetailViewModel.isConcern = subscribeList.get(0) == 1;
                                            }
                                            view.receiveArticleInfo(articleDetailViewModel, articleDetailViewModel.commentViewModels);
                                            if (articleDetailViewModel.commentViewModels.size() < pageSize) {
                                                view.noMoreData();
                                            }
                                        }, throwable -> {
                                            Timber.e(throwable.getLocalizedMessage());
                                            view.receiveArticleInfo(articleDetailViewModel, articleDetailViewModel.commentViewModels);
                                            if (articleDetailViewModel.commentViewModels.size() < pageSize) {
                                                view.noMoreData();
                                            }
                                        });
                            }
                        }, throwable -> {
                            Timber.e(throwable.getLocalizedMessage());
                            view.receiveDataError(throwable.getLocalizedMessage());
                        });
            } else {
                observable.subscribe(articleDetailViewModel -> {
                    view.receiveCommentList(articleDetailViewModel.commentViewModels);
                    if (articleDetailViewModel.commentViewModels.size() < pageSize) {
                        view.noMoreData();
                    }
                }, throwable -> {
                    Timber.e(throwable.getLocalizedMessage());
                    view.receiveDataError(throwable.getLocalizedMessage());
                });
            }
            // Inside the null check, so the cursor advances only when a CourseInteractor was found
            // and the request was issued.
            pageNumber += 1;
        }
    }

    /**
     * Maps a class-dynamic item onto the article detail model so that one view can show both kinds
     * of post. The image lists and the user and bottom-bar models are assigned by reference, not
     * copied. Comments, the total count and isConcern are left for the caller to fill.
     */
    private ArticleDetailViewModel transformModel(ClassDynamicItemViewModel viewModel) {
        ArticleDetailViewModel detailViewModel = new ArticleDetailViewModel();
        detailViewModel.articleID = viewModel.articleId;
        detailViewModel.articleTitle = viewModel.postTitle;
        detailViewModel.articleContent = viewModel.postContent;
        // The publish date is turned into a string with String.valueOf, with no date formatting
        // applied.
        detailViewModel.articlePublishDate = String.valueOf(viewModel.publishDate);
        detailViewModel.articleIsLike = viewModel.isLike;
        detailViewModel.threadImgList = viewModel.imgList;
        detailViewModel.threadImgThumbnailList = viewModel.imgThumbnailList;
        detailViewModel.userViewModel = viewModel.userInfo;
        detailViewModel.communityViewModel = viewModel.bottomViewModel;
        return detailViewModel;
    }
}
