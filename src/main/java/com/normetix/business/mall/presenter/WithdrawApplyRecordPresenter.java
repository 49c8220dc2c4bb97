/*
 * Presenter for the withdraw application record list. It requests pages of withdraw orders and
 * turns each exchange order record into a WithDrawRecordItemViewModel row for the view. The
 * request and the paging rule match TransactionPresenter.withdrawRecordList: pages of 10,
 * orderType 4, and noMoreData when a page has fewer than 10 records.
 */
package com.normetix.business.mall.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.mall.interactor.MallInteractor;
import com.normetix.business.mall.model.ExchangeRecordItemViewModel;
import com.normetix.business.mall.model.WithDrawRecordItemViewModel;
import com.normetix.business.mall.view.wallet.WithdrawApplyRecordView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

import javax.inject.Inject;

public class WithdrawApplyRecordPresenter extends BasePresenter<MallInteractor, WithdrawApplyRecordView> {

    @Inject
    public WithdrawApplyRecordPresenter() {

    }

    /**
     * Loads one page of orderType 4 records for the current user; pageNum is sent unchanged.
     */
    public void loadBalanceList(int pageNum) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        params.put("userId", userInfoModel.getUserId());
        params.put("orderType", 4);
        interactor.getExchangeOrderRecordList(params).subscribe(new Consumer<List<ExchangeRecordItemViewModel>>() {
            @Override
            public void accept(List<ExchangeRecordItemViewModel> list) throws Exception {
                view.receiveData(transformData(list));
                // A short page, including an empty one, is still delivered before noMoreData, so
                // the view gets the last rows first.
                if (list.size() < 10) {
                    view.noMoreData();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Timber.e(throwable.getLocalizedMessage());
                // On error the view gets a fixed message ("failed to get application records") in
                // place of the throwable's text.
                view.receiveDataError("获取申请记录失败");
            }
        });
    }

    /**
     * Unlike the TransactionPresenter version, detail is always set, for example 含手续费0元 ("includes
     * a 0 yuan service fee") when serviceAmount is 0. approveCode and failedMessage are not
     * copied.
     */
    private List<WithDrawRecordItemViewModel> transformData(List<ExchangeRecordItemViewModel> list) {
        List<WithDrawRecordItemViewModel> list1 = new ArrayList<>();
        for (ExchangeRecordItemViewModel exchangeRecordItemViewModel : list) {
            WithDrawRecordItemViewModel withDrawRecordItemViewModel = new WithDrawRecordItemViewModel();
            withDrawRecordItemViewModel.onlyWithdraw = true;
            withDrawRecordItemViewModel.title = "提现" + exchangeRecordItemViewModel.orderFactAmount + "元";
            withDrawRecordItemViewModel.status = exchangeRecordItemViewModel.status;
            withDrawRecordItemViewModel.price = exchangeRecordItemViewModel.orderFactAmount;
            withDrawRecordItemViewModel.priceOp = 1;
            withDrawRecordItemViewModel.detail = "含手续费" + exchangeRecordItemViewModel.serviceAmount + "元";
            withDrawRecordItemViewModel.createTime = exchangeRecordItemViewModel.createTime;
            list1.add(withDrawRecordItemViewModel);
        }
        return list1;
    }
}
