/*
 * What the presenter reports to the mall production detail screen (implemented by MallProductionDetailActivity).
 */
package com.normetix.business.mall.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.mall.model.MallProductsDetailViewModel;

public interface MallProductionDetailView extends BaseView {
    void showDetailData(MallProductsDetailViewModel viewModel);

    void productsCanExchange();

    void productsLock(String msg);
}
