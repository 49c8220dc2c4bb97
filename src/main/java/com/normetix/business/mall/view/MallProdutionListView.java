/*
 * What the presenter reports to the mall prodution list screen (implemented by MallProdutionListActivity).
 */
package com.normetix.business.mall.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.mall.model.MallProdutionItemViewModel;

import java.util.List;

public interface MallProdutionListView extends BaseView {
    void noMoreData();

    void receiveData(List<MallProdutionItemViewModel> itemList);

    void receiveDataError(String errorMsg);
}
