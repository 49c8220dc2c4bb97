/*
 * What the presenter reports to the community post comment screen (implemented by CommunityPostCommentActivity).
 */
package com.normetix.business.community.view;

import com.normetix.base.model.SimpleViewModel;
import com.normetix.base.view.BaseView;

public interface CommunityPostCommentView extends BaseView {
    void postComment(SimpleViewModel result);

    void transmitArticle(SimpleViewModel result);

    void receiveDataError(String message);
}
