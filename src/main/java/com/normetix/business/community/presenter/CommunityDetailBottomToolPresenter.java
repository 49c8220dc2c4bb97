/*
 * Sends a like for an article from the detail page's bottom toolbar under the current user's id
 * and reports the result, or the error message, to the view.
 */
package com.normetix.business.community.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.community.interactor.CommunityInteractor;
import com.normetix.business.community.view.CommunityDetailBottomToolView;

import timber.log.Timber;
import javax.inject.Inject;

public class CommunityDetailBottomToolPresenter extends BasePresenter<CommunityInteractor, CommunityDetailBottomToolView> {
    @Inject
    public CommunityDetailBottomToolPresenter() {
    }

    public void articleLike(String articleId, int relevantType) {
        interactor.threadClickLike(articleId, userInfoModel.getUserId(),relevantType).subscribe(clickLikeModel -> {
            view.articleClickLike(clickLikeModel);
        }, throwable -> {
            // The whole throwable is logged, while the view receives only its message text.
            Timber.e(throwable);
            view.receiveDataError(throwable.getMessage());
        });
    }

}
