/*
 * Loads the users with the most beans for the bean ranking screen.
 */
package com.normetix.business.mall.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.mall.interactor.MallInteractor;
import com.normetix.business.mall.view.UserCreditRankingView;

import javax.inject.Inject;

import timber.log.Timber;

public class UserCreditRankingPresenter extends BasePresenter<MallInteractor, UserCreditRankingView> {

    @Inject
    public UserCreditRankingPresenter() {
    }

    public void loadRanking() {
        // One request with no paging: the whole list goes to showRanking at once, and an error is
        // logged and shown as a toast with no retry.
        interactor.loadUserCreditRanking().subscribe(view::showRanking, e -> {
            Timber.e(e.getLocalizedMessage());
            view.showToast(e.getLocalizedMessage());
        });
    }
}
