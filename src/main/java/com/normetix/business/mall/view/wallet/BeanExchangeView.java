/*
 * What the presenter reports to the bean exchange screen (implemented by BeanExchangeActivity).
 */
package com.normetix.business.mall.view.wallet;

import com.normetix.base.view.BaseView;

public interface BeanExchangeView extends BaseView {
    void exchangeSuccess();

    void failed(String msg);
}
