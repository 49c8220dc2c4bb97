/*
 * Sends like and share actions from a community article's bottom toolbar to the interactor; only
 * the like action reports back to the view.
 */
package com.normetix.business.community.presenter;

import com.normetix.base.model.SimpleViewModel;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.community.interactor.CommunityInteractor;
import com.normetix.business.community.view.CommunityBottomToolView;

import io.reactivex.functions.Consumer;

import timber.log.Timber;
import javax.inject.Inject;

public class CommunityBottomToolPresenter extends BasePresenter<CommunityInteractor, CommunityBottomToolView> {
    @Inject
    public CommunityBottomToolPresenter() {
    }

    /**
     * Likes are sent with the current user's id; the result goes to the view unchanged, and a
     * failure is logged and its message passed to receiveDataError.
     */
    public void articleLike(String articleId, int relevantType) {
        interactor.threadClickLike(articleId, userInfoModel.getUserId(), relevantType).subscribe(clickLikeModel -> {
           view.articleClickLike(clickLikeModel);
        }, throwable -> {
            Timber.e(throwable);
            view.receiveDataError(throwable.getMessage());
        });
    }

    public void threadShareAdd(String articleId,int shareType,String shareText,String shareAddress) {
        // Both consumers are empty, so the view hears nothing either way; having an error consumer
        // still keeps failures from reaching RxJava's global error handler.
        interactor.threadShareAdd(articleId,shareType,shareText,shareAddress).subscribe(new Consumer<SimpleViewModel>() {
            @Override
            public void accept(SimpleViewModel simpleViewModel) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }
}
