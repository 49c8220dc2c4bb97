/*
 * What the presenter reports to the transaction screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.mall.view.wallet;

import com.normetix.base.view.BaseView;
import com.normetix.business.mall.model.WithDrawRecordItemViewModel;
import com.normetix.business.mall.model.WithdrawProcessModel;

import java.util.List;

public interface TransactionView extends BaseView {
    void loadWithdrawProcessSuccess(WithdrawProcessModel model);

    void noMoreData();

    void receiveData(List<WithDrawRecordItemViewModel> arrayList);

    void receiveDataError(String localizedMessage);
}
