/*
 * Loads one page of exchange orders for the current user and order type, marks virtual items,
 * hands the page to the view and signals the end of the list when the page comes back short.
 */
package com.normetix.business.mall.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.mall.interactor.MallInteractor;
import com.normetix.business.mall.model.ExchangeRecordItemViewModel;
import com.normetix.business.mall.view.ExchangeRecordTypeView;
import com.normetix.common.utils.Utility;

import java.util.HashMap;

import timber.log.Timber;

import javax.inject.Inject;

public class ExchangeRecordPresenter extends BasePresenter<MallInteractor, ExchangeRecordTypeView> {

    @Inject
    public ExchangeRecordPresenter() {
    }

    public void loadExchangeOrderList(int pageNum, int orderType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        // The page size of 10 must match the threshold checked below, or the end of the list would
        // be detected wrongly.
        params.put("pageSize", 10);
        params.put("userId", userInfoModel.getUserId());
        params.put("orderType", orderType);
        interactor.getExchangeOrderRecordList(params)
                .subscribe(results -> {
                    if (Utility.listHasElement(results)){
                        // order types 3 and 4 are virtual goods
                        for (ExchangeRecordItemViewModel viewModel : results) {
                            // Every record on the page gets the same flag, since the whole page
                            // belongs to one order type.
                            viewModel.isVirtual = orderType == 3 || orderType == 4;
                        }
                    }
                    view.receiveData(results);
                    // Example: a page of 7 records shows them and then calls noMoreData. A full
                    // page of 10 allows another request, and if that next page is empty, it ends
                    // the list.
                    if (results.size() < 10) {
                        view.noMoreData();
                    }
                }, e -> {
                    Timber.e(e.getLocalizedMessage());
                    view.receiveDataError(e.getLocalizedMessage());
                });
    }
}
