/*
 * What the presenter reports to the comment detail screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.community.view.farmexample;

import com.normetix.base.view.BaseView;
import com.normetix.business.community.model.ArticleCommentViewModel;

import java.util.HashMap;
import java.util.List;

public interface CommentDetailView extends BaseView {
    void getArticleClickLikeStatus(boolean flag);

    void getCommentDetailSuccess(int commentCount);

    void getInviteCommentListSuccess(List<ArticleCommentViewModel> mentionUserPostList);

    void getUserSubscribeStatusSuccess(boolean flag);

    void loadCommentClickLikeStatusSuccess(String articleId, HashMap<String, Integer> listHashMap);

    void noMoreData();

    void receiveData(List<ArticleCommentViewModel> arrayList);

    void receiveDataError(String localizedMessage);
}
