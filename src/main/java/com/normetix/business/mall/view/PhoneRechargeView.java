/*
 * What the presenter reports to the phone recharge screen (implemented by RedPocketRechargeActivity).
 */
package com.normetix.business.mall.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.mall.model.PhoneRechargeItemViewModel;

import java.util.List;

public interface PhoneRechargeView extends BaseView {
    void getAuthInfo(int authType, String authInfo);

    void loadPhoneRechargeConfigSuccess(List<PhoneRechargeItemViewModel> resultList);

    void loadConfigFailed(String errorTips);
}
