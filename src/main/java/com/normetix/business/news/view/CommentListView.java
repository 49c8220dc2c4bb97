/*
 * What the presenter reports to the comment list screen (implemented by CommentListActivity).
 */
package com.normetix.business.news.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.news.model.item.CommentItem;

import java.util.List;

public interface CommentListView extends BaseView {
    void receiveHotComment(List<CommentItem> commentItemModels);

    void receiveRecentComment(List<CommentItem> commentItems);

    void noMoreComment();

    void publishCommentSuccess();

    void publishCommentFail(String errMsg);
}
