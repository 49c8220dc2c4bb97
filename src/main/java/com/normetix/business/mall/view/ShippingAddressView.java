/*
 * What the presenter reports to the shipping address screen (implemented by ShippingAddressActivity).
 */
package com.normetix.business.mall.view;

import com.normetix.base.view.BaseView;

public interface ShippingAddressView extends BaseView {
    void exchangeSuccess();

    void failed(String message);
}
