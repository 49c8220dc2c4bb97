/*
 * What the presenter reports to the withdraw apply record screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.mall.view.wallet;

import com.normetix.base.view.BaseView;
import com.normetix.business.mall.model.WithDrawRecordItemViewModel;

import java.util.List;

public interface WithdrawApplyRecordView extends BaseView {
    void noMoreData();

    void receiveData(List<WithDrawRecordItemViewModel> arrayList);

    void receiveDataError(String localizedMessage);
}
