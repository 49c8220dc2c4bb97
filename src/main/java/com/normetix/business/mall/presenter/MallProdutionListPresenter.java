/*
 * Loads the bean mall's products page by page (pages of 10) for the product grid; a short page ends
 * the list.
 */
package com.normetix.business.mall.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.mall.interactor.MallInteractor;
import com.normetix.business.mall.view.MallProdutionListView;

import javax.inject.Inject;

import timber.log.Timber;

public class MallProdutionListPresenter extends BasePresenter<MallInteractor, MallProdutionListView> {
    private static final int PAGE_SIZE = 10;

    @Inject
    public MallProdutionListPresenter() {
    }

    public void loadProductionData(int pageNum) {
        interactor.loadMallProductList(pageNum, PAGE_SIZE).subscribe(list -> {
            view.receiveData(list);
            if (list.size() < PAGE_SIZE) {
                view.noMoreData();
            }
        }, e -> {
            Timber.e(e.getLocalizedMessage());
            view.receiveDataError(e.getLocalizedMessage());
        });
    }
}
