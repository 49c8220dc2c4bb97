/*
 * Callbacks the exchange presenter uses to report profile, inventory-check and recharge results to
 * the confirmation screen.
 */
package com.normetix.business.mall.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.user.model.FarmerProfileViewModel;

public interface RedPocketExchangeView extends BaseView {
    void rechargeSuccess();

    void loadFarmerProfileSuccess(FarmerProfileViewModel viewModel);

    void productsCanExchange();

    void productsLock(String errorTips);

    void failed(String failedTips);
}
