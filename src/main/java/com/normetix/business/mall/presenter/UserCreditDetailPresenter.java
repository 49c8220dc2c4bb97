/*
 * Loads the user's bean (credit) balance and pages of the bean log for the credit detail screen;
 * a page shorter than asked ends the list.
 */
package com.normetix.business.mall.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.mall.interactor.MallInteractor;
import com.normetix.business.mall.model.UserCoinLogListRequestModel;
import com.normetix.business.mall.view.UserCreditDetailView;

import javax.inject.Inject;

import timber.log.Timber;

public class UserCreditDetailPresenter extends BasePresenter<MallInteractor, UserCreditDetailView> {

    @Inject
    public UserCreditDetailPresenter() {
    }

    public void loadUserCoinAccountInfo() {
        interactor.loadUserCoinAccountInfo(userInfoModel.getUserId())
                .subscribe(view::showAccountInfo, e -> Timber.e(e.getLocalizedMessage()));
    }

    public void loadUserCreditInfo(UserCoinLogListRequestModel requestModel) {
        interactor.loadUserCoinLogList(requestModel).subscribe(list -> {
            view.receiveData(list);
            if (list.size() < requestModel.pageSize) {
                view.noMoreData();
            }
        }, e -> {
            Timber.e(e.getLocalizedMessage());
            view.receiveDataError(e.getLocalizedMessage());
        });
    }
}
