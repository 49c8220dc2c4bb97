/*
 * What the presenter reports to the ng article detail bottom tool screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.community.view.forngonline;

import com.normetix.base.model.SimpleViewModel;
import com.normetix.base.view.BaseView;

public interface NgArticleDetailBottomToolView extends BaseView {
    void articleClickLike(SimpleViewModel clickLikeModel);

    void articleFavorite(SimpleViewModel articleClickLike);

    void postComment(SimpleViewModel communityPostViewModel);

    void receiveDataError(String localizedMessage);
}
