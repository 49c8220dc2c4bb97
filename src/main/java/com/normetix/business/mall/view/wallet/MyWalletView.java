/*
 * What the presenter reports to the my wallet screen (implemented by MyWalletActivity).
 */
package com.normetix.business.mall.view.wallet;

import com.normetix.base.view.BaseView;
import com.normetix.business.mall.model.WithdrawProcessModel;

/**
 * Callbacks from the wallet presenter. Each success method carries what was loaded, and failed
 * carries the message to show.
 */
public interface MyWalletView extends BaseView {
    void loadBalanceSuccess(double balance);

    void getAuthInfoSuccess(String wechatId, String wechatNickname);

    void getUserPassportAuthInfoSuccess();

    void loadBeanExchangeRateSuccess(double val);

    void loadWithdrawProcessSuccess(WithdrawProcessModel processModel);

    /**
     * withdrawAccessible and withdrawDisable tell the screen whether to allow a withdrawal.
     */
    void withdrawAccessible();

    void withdrawDisable();

    void failed(String msg);
}
