/*
 * Places phone top-up orders and checks whether a product can still be exchanged. Both server
 * calls return an integer status where 1 means success, and any other code is turned into a
 * message by MallOrderCheckTool using the current context.
 */
package com.normetix.business.mall.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.mall.interactor.MallInteractor;
import com.normetix.business.mall.model.MallOrderCheckTool;
import com.normetix.business.mall.model.ProductsExchangeRequestModel;
import com.normetix.business.mall.model.ShippingAddressViewModel;
import com.normetix.business.mall.view.PhoneRechargeConfirmView;
import com.normetix.common.utils.IpHelper;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

import javax.inject.Inject;

public class PhoneRechargeConfirmPresenter extends BasePresenter<MallInteractor, PhoneRechargeConfirmView> {

    @Inject
    public PhoneRechargeConfirmPresenter() {
    }
    
    public void phoneRecharge(int productId, int productItemId) {
        // A top-up is always a single item. The order carries the device's local IP address, and
        // an empty address model is attached instead of null.
        ProductsExchangeRequestModel model = new ProductsExchangeRequestModel();
        model.number = 1;
        model.productId = productId;
        model.productItemId = productItemId;
        model.userId = userInfoModel.getUserId();
        model.ipAddress = IpHelper.getLocalIpAddress();
        model.addressViewModel = new ShippingAddressViewModel();

        interactor.saveMallExchangeOrder(model)
                .subscribe(i -> {
                    // Example: a status of 1 reports success; any other code, such as 2, is
                    // translated into its status message and passed to failed.
                    if (i == 1) {
                        view.phoneRechargeSuccess();
                    } else {
                        view.failed(MallOrderCheckTool.getOrderCheckStatusMessage(currentContext(), i));
                    }
                }, e -> {
                    Timber.e(e.getLocalizedMessage());
                    view.failed(e.getLocalizedMessage());
                });
    }


    public void checkInventory(int productId, int productItemId, int number) {
        interactor.checkExchangeOrder(userInfoModel.getUserId(), productId, productItemId ,number)
        .subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                // Any status other than 1 locks the product with the translated reason.
                if (integer != 1) {
                    view.productsLock(MallOrderCheckTool.getOrderCheckStatusMessage(currentContext(), integer));
                } else {
                    view.productsCanExchange();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // A request error also locks the product, using the raw exception message, so a
                // failed check blocks the exchange instead of allowing it.
                view.productsLock(e.getMessage());
            }
        });
    }
}
