/*
 * What the presenter reports to the user credit detail screen (implemented by UserCreditDetailActivity).
 */
package com.normetix.business.mall.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.mall.model.UserCoinAccountInfoViewModel;
import com.normetix.business.mall.model.UserCreditDetailItemViewModel;

import java.util.List;

public interface UserCreditDetailView extends BaseView {
    void noMoreData();

    void receiveData(List<UserCreditDetailItemViewModel> arrayList);

    void receiveDataError(String errorMsg);

    void showAccountInfo(UserCoinAccountInfoViewModel userCoinAccountInfoViewModel);
}
