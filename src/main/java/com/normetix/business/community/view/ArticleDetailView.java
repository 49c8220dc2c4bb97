/*
 * What the presenter reports to the article detail screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.community.view;

import com.normetix.base.model.SimpleViewModel;
import com.normetix.base.view.BaseView;
import com.normetix.business.community.model.ArticleCommentViewModel;
import com.normetix.business.community.model.ArticleDetailViewModel;

import java.util.List;

/**
 * Only method signatures are declared here. The meaning of each int code (value1, operation) is
 * fixed by the implementing screen and its presenter, not by this interface.
 */
public interface ArticleDetailView extends BaseView {
    void articleClickLike(SimpleViewModel simpleViewModel, int value1);

    void buildLocalComment(ArticleCommentViewModel commentViewModel, int operation);

    void commentClickLike(SimpleViewModel simpleViewModel);

    void getLatestComment(ArticleCommentViewModel articleCommentViewModel);

    void noMoreData();

    /**
     * Delivers the article and a list of comments in one call. receiveCommentList, by contrast,
     * carries only a list of comments.
     */
    void receiveArticleInfo(ArticleDetailViewModel detailViewModel, List<ArticleCommentViewModel> commentViewModels);

    void receiveCommentList(List<ArticleCommentViewModel> commentViewModels);

    void receiveDataError(String localizedMessage);

    void refreshCommentListSuccess(ArticleDetailViewModel articleDetailViewModel);

    /**
     * Failure and success of a subscribe operation arrive as two separate callbacks, both keyed by
     * the same int operation code.
     */
    void subscribeUserOperateFailed(int operation, String message);

    void subscribeUserOperateSuccess(int operation);

    void threadVideoFavoriteSuccess(int operation);
}
