/*
 * Presenter that lets the user exchange a mall product item. It loads the user's farmer profile,
 * checks whether an item may be exchanged, and places the exchange order. checkInventory and
 * recharge both receive an integer status from the interactor, where 1 means success. Any other
 * value is turned into a message by MallOrderCheckTool. Nothing here enforces that checkInventory
 * runs before recharge; the view decides the order.
 */
package com.normetix.business.mall.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.R;
import com.normetix.business.mall.interactor.MallInteractor;
import com.normetix.business.mall.model.MallOrderCheckTool;
import com.normetix.business.mall.model.ProductsExchangeRequestModel;
import com.normetix.business.mall.model.ShippingAddressViewModel;
import com.normetix.business.mall.view.RedPocketExchangeView;
import com.normetix.business.user.interactor.UserInteractor;
import com.normetix.business.user.model.FarmerProfileViewModel;
import com.normetix.common.utils.IpHelper;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

import javax.inject.Inject;

public class RedPocketExchangePresenter extends BasePresenter<MallInteractor, RedPocketExchangeView> {

    @Inject
    public RedPocketExchangePresenter() {

    }

    public void loadUserFarmerInfo() {
        UserInteractor userInteractor = getAnotherInteractor(UserInteractor.class);
        // Without a UserInteractor the call ends silently and the view is not notified.
        if (userInteractor != null) {
            userInteractor.getFarmerProfile(userInfoModel.getUserId()).subscribe(new Consumer<FarmerProfileViewModel>() {
                @Override
                public void accept(FarmerProfileViewModel farmerProfileViewModel) throws Exception {
                    // A null profile counts as a failure and shows a localized string. A thrown
                    // error instead shows the raw throwable message and is logged.
                    if (farmerProfileViewModel != null) {
                        view.loadFarmerProfileSuccess(farmerProfileViewModel);
                    } else {
                        view.failed(currentContext().getString(R.string.toast_load_user_industry_failed));
                    }

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    view.failed(throwable.getMessage());
                    Timber.e(throwable);
                }
            });
        }
    }


    public void checkInventory(int productId, int productItemId, int number) {
        interactor.checkExchangeOrder(userInfoModel.getUserId(), productId, productItemId, number).subscribe(new Consumer<Integer>() {

            @Override
            public void accept(Integer integer) throws Exception {
                // Status 1 unlocks the exchange. Any other code, for example 2, becomes a lock
                // message from MallOrderCheckTool.
                if (integer != 1) {
                    view.productsLock(MallOrderCheckTool.getOrderCheckStatusMessage(currentContext(), integer));
                } else {
                    view.productsCanExchange();
                }
            }
        }, new Consumer<Throwable>() {

            @Override
            public void accept(Throwable throwable) throws Exception {
                // A thrown error also locks the product, using the throwable's message as the
                // reason, and it is not logged.
                view.productsLock(throwable.getMessage());
            }
        });
    }
    /**
     * Always orders exactly one item with a blank ShippingAddressViewModel, since no address is
     * collected here. The IP comes from IpHelper.getLocalIpAddress, not from the activity-based
     * lookup used elsewhere.
     */
    public void recharge(int productId, int productItemId) {
        ProductsExchangeRequestModel model = new ProductsExchangeRequestModel();
        model.number = 1;
        model.productId = productId;
        model.productItemId = productItemId;
        model.userId = userInfoModel.getUserId();
        model.ipAddress = IpHelper.getLocalIpAddress();
        model.addressViewModel = new ShippingAddressViewModel();
        interactor.saveMallExchangeOrder(model).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                // The status codes mean the same as in checkInventory: 1 is success, and any other
                // value is mapped to a message shown through failed.
                if (integer == 1) {
                    view.rechargeSuccess();
                } else {
                    view.failed(MallOrderCheckTool.getOrderCheckStatusMessage(currentContext(), integer));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Timber.e(throwable.getLocalizedMessage());
                view.failed(throwable.getLocalizedMessage());
            }
        });
    }
}
