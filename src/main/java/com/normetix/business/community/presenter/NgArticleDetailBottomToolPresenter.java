/*
 * Sends the article-detail toolbar actions (like, favourite and comment) for the signed-in user.
 * Each action is a single request: its result goes straight to the view, and its error is logged
 * and passed to the view as the throwable's message.
 */
package com.normetix.business.community.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.community.interactor.CommunityInteractor;
import com.normetix.business.community.view.forngonline.NgArticleDetailBottomToolView;

import java.util.ArrayList;

import timber.log.Timber;
import javax.inject.Inject;

public class NgArticleDetailBottomToolPresenter extends BasePresenter<CommunityInteractor, NgArticleDetailBottomToolView> {
    @Inject
    public NgArticleDetailBottomToolPresenter() {
    }


    /**
     * likeType is passed through unchanged to threadClickLike; the presenter gives it no meaning
     * of its own.
     */
    public void articleLike(String threadId, int likeType) {
        interactor.threadClickLike(threadId, userInfoModel.getUserId(), likeType)
                .subscribe(articleClickLike -> {
                    view.articleClickLike(articleClickLike);
                }, t -> {
                    Timber.e(t);
                    view.receiveDataError(t.getMessage());
                });
    }

    public void articleCollect(String threadId, int likeType) {
        // Same shape as articleLike; likeType is forwarded as threadFavorite's last argument.
        interactor.threadFavorite(threadId, userInfoModel.getUserId(), likeType)
                .subscribe(articleClickLike -> {
                    view.articleFavorite(articleClickLike);
                }, t -> {
                    Timber.e(t);
                    view.receiveDataError(t.getMessage());
                });
    }

    public void addComment(String threadId, String postContent, int atUserId, String channelId) {
        // Only threadId, atUserId, content and channelId vary. The other postAdd arguments are
        // fixed at 0, "PUBLIC", empty strings and an empty list.
        interactor.postAdd(threadId, atUserId, userInfoModel.getUserId(), postContent, 0, "PUBLIC", "", channelId, "", new ArrayList<>())
                .subscribe(articleClickLike -> {
                    view.postComment(articleClickLike);
                }, t -> {
                    Timber.e(t);
                    view.receiveDataError(t.getMessage());
                });
    }
}
