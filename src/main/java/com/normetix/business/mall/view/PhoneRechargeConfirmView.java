/*
 * What the presenter reports to the phone recharge confirm screen (implemented by PhoneRechargeConfirmActivity).
 */
package com.normetix.business.mall.view;

import com.normetix.base.view.BaseView;

public interface PhoneRechargeConfirmView extends BaseView {
    void phoneRechargeSuccess();

    void failed(String message);

    void productsCanExchange();

    void productsLock(String message);
}
