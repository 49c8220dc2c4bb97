/*
 * What the presenter reports to the exchange record type screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.mall.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.mall.model.ExchangeRecordItemViewModel;

import java.util.List;

public interface ExchangeRecordTypeView extends BaseView {
    void noMoreData();

    void receiveData(List<ExchangeRecordItemViewModel> arrayList);

    void receiveDataError(String localizedMessage);
}
