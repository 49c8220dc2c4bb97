/*
 * Loads an article's hot comments and its recent comments page by page, and publishes a comment
 * of the current user; an empty comment is not sent.
 */
package com.normetix.business.news.presenter;

import android.text.TextUtils;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.R;
import com.normetix.business.news.interactor.NewsInteractor;
import com.normetix.business.news.view.CommentListView;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Both lists are fetched PAGE_SIZE items per page. Errors on either load are only logged with
 * Timber, so the view gets no callback when a load fails.
 */
public class CommentListPresenter extends BasePresenter<NewsInteractor, CommentListView> {
    private static final int PAGE_SIZE = 10;

    @Inject
    public CommentListPresenter() {
    }

    public void loadHotCommentList(int articleId, int pageNum) {
        interactor.loadHotCommentList(articleId, pageNum, PAGE_SIZE)
                .subscribe(list -> view.receiveHotComment(list), Timber::e);
    }

    /**
     * A page with fewer than PAGE_SIZE items is treated as the last one. For example, a page of 7
     * is delivered and then noMoreComment follows. A full page of 10 does not end paging, so the
     * next page is asked for, and it may come back empty.
     */
    public void loadRecentCommentList(int articleId, int pageNum) {
        interactor.loadRecentCommentList(articleId, pageNum, PAGE_SIZE).subscribe(list -> {
            view.receiveRecentComment(list);
            if (list.size() < PAGE_SIZE) {
                view.noMoreComment();
            }
        }, Timber::e);
    }

    public void publishComment(int articleId, int userId, String content) {
        // Content that is null, empty or only whitespace fails here without any request; otherwise
        // the trimmed text is what gets sent. A server answer with isSuccess false and a stream
        // error both go to publishCommentFail, one with the server message and the other with the
        // exception message.
        if (TextUtils.isEmpty(content == null ? null : content.trim())) {
            view.publishCommentFail(currentContext().getString(R.string.toast_comment_empty));
            return;
        }
        interactor.publishComment(articleId, userId, content.trim()).subscribe(result -> {
            if (result.isSuccess) {
                view.publishCommentSuccess();
            } else {
                view.publishCommentFail(result.message);
            }
        }, error -> view.publishCommentFail(error.getMessage()));
    }
}
