/*
 * Places the exchange order of a physical product with the address it is shipped to; status 1 is
 * success, any other status becomes its reason.
 */
package com.normetix.business.mall.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.mall.interactor.MallInteractor;
import com.normetix.business.mall.model.MallOrderCheckTool;
import com.normetix.business.mall.model.ProductsExchangeRequestModel;
import com.normetix.business.mall.view.ShippingAddressView;
import com.normetix.common.utils.IpHelper;

import javax.inject.Inject;

import timber.log.Timber;

public class ShippingAddressPresenter extends BasePresenter<MallInteractor, ShippingAddressView> {

    @Inject
    public ShippingAddressPresenter() {
    }

    /**
     * Changes the given model in place: the view supplies the product, count and address, and this
     * fills in the user and the local IP from IpHelper.
     */
    public void exchange(ProductsExchangeRequestModel model) {
        model.userId = userInfoModel.getUserId();
        model.ipAddress = IpHelper.getLocalIpAddress();
        interactor.saveMallExchangeOrder(model).subscribe(status -> {
            if (status == 1) {
                view.exchangeSuccess();
            } else {
                // Any status other than 1 becomes its message; for example, 7 shows the no-address
                // text.
                view.failed(MallOrderCheckTool.getOrderCheckStatusMessage(currentContext(), status));
            }
        }, e -> {
            Timber.e(e.getLocalizedMessage());
            // A failed request reaches the same failed callback, carrying the exception's own
            // message.
            view.failed(e.getLocalizedMessage());
        });
    }
}
