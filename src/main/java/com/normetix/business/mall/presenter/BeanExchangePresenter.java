/*
 * Exchanges wallet balance for beans and reports the outcome to the view. A rejected exchange
 * shows the server's message, and a request error shows fixed failure text.
 */
package com.normetix.business.mall.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.mall.interactor.MallInteractor;
import com.normetix.business.mall.view.wallet.BeanExchangeView;

import timber.log.Timber;

import javax.inject.Inject;

public class BeanExchangePresenter extends BasePresenter<MallInteractor, BeanExchangeView> {

    @Inject
    public BeanExchangePresenter() {
    }
    
    public void exchange(double balance) {
        interactor.walletToBean(balance).subscribe(model -> {
            if (model.isSuccess) {
                view.exchangeSuccess();
            } else {
                view.failed(model.message);
            }
        }, e -> {
            // The exception detail is only logged; the user sees the generic "exchange failed"
            // text instead.
            Timber.e(e.getLocalizedMessage());
            view.failed ("兑换失败");
        });
    }
}
