/*
 * Loads a mall product for its detail screen and checks with the server whether the chosen count of
 * it can be exchanged now (status 1), turning any other status into the reason shown.
 */
package com.normetix.business.mall.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.mall.interactor.MallInteractor;
import com.normetix.business.mall.model.MallOrderCheckTool;
import com.normetix.business.mall.view.MallProductionDetailView;

import javax.inject.Inject;

import timber.log.Timber;

public class MallProductsDetailPresenter extends BasePresenter<MallInteractor, MallProductionDetailView> {

    @Inject
    public MallProductsDetailPresenter() {
    }

    public void loadDetailData(int productId) {
        interactor.loadMallProductDetail(productId).subscribe(view::showDetailData, e -> {
            Timber.e(e.getLocalizedMessage());
            view.productsLock(e.getLocalizedMessage());
        });
    }

    public void checkInventory(int productId, int productItemId, int number) {
        interactor.checkExchangeOrder(userInfoModel.getUserId(), productId, productItemId, number).subscribe(status -> {
            if (status == 1) {
                view.productsCanExchange();
            } else {
                view.productsLock(MallOrderCheckTool.getOrderCheckStatusMessage(currentContext(), status));
            }
        }, e -> view.productsLock(e.getMessage()));
    }
}
