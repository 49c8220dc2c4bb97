/*
 * Presenter for the wallet transaction screens. It pages through the balance history, loads the
 * current withdraw process, and pages through withdraw orders. Both list loaders request pages of
 * 10 and call noMoreData when a page comes back shorter than that, which lets the view stop
 * paging. Withdraw orders arrive as exchange order records and are reshaped by transformData into
 * WithDrawRecordItemViewModel rows. Balance rows are passed through untouched as a raw List.
 */
package com.normetix.business.mall.presenter;

import com.normetix.api.ServerUrlUtil;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.mall.interactor.MallInteractor;
import com.normetix.business.mall.model.ExchangeRecordItemViewModel;
import com.normetix.business.mall.model.WithDrawRecordItemViewModel;
import com.normetix.business.mall.model.WithdrawProcessModel;
import com.normetix.business.mall.view.wallet.TransactionView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

import javax.inject.Inject;

public class TransactionPresenter extends BasePresenter<MallInteractor, TransactionView> {


    @Inject
    public TransactionPresenter() {

    }

    /**
     * 加载收支明细列表
     */
    public void loadBalanceList(int pageNum) {
        // pageNum is sent unchanged. The pageSize of 10 must match the size test in the callback,
        // or noMoreData fires too early or never.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", userInfoModel.getUserId());
        params.put("appCode", ServerUrlUtil.APP_CODE);
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        interactor.loadWalletTransactionList(params).subscribe(new Consumer<List>() {
            @Override
            public void accept(List list) throws Exception {
                view.receiveData(list);
                // The rows are delivered before the end check. For example, a page of 7 rows is
                // shown and then paging stops, while exactly 10 rows leave paging open even if the
                // next page is empty.
                if (list.size() < 10) {
                    view.noMoreData();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Timber.e(throwable.getLocalizedMessage());
                view.receiveDataError("获取收支明细列表失败");
            }
        });
    }

    /**
     * Errors are only logged, so on failure the view is never told and keeps what it last showed.
     */
    public void loadWithdrawProcess() {
        interactor.loadWithdrawProcess(userInfoModel.getUserId()).subscribe(new Consumer<WithdrawProcessModel>() {
            @Override
            public void accept(WithdrawProcessModel withdrawProcessModel) throws Exception {
                view.loadWithdrawProcessSuccess(withdrawProcessModel);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Timber.e(throwable.getLocalizedMessage());
            }
        });
    }

    public void withdrawRecordList(int pageNum) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        params.put("userId", userInfoModel.getUserId());
        // Uses the same orderType 4 filter and page size as
        // WithdrawApplyRecordPresenter.loadBalanceList.
        params.put("orderType", 4);
        interactor.getExchangeOrderRecordList(params).subscribe(new Consumer<List<ExchangeRecordItemViewModel>>() {
            @Override
            public void accept(List<ExchangeRecordItemViewModel> list) throws Exception {
                view.receiveData(transformData(list));
                // The size test uses the raw record list; transformData keeps one row per record,
                // so the count matches what the view received.
                if (list.size() < 10) {
                    view.noMoreData();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Timber.e(throwable.getLocalizedMessage());
                view.receiveDataError("获取申请记录失败");
            }
        });
    }

    /**
     * Builds one row per record, in order, and an empty input gives an empty list. The amount is
     * concatenated into the title, so an amount printed as 100 gives 提现100元 ("withdraw 100 yuan").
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
            // The detail line about withheld income tax is set only when serviceAmount is
            // positive. With 0, detail stays at its default.
            if (exchangeRecordItemViewModel.serviceAmount > 0) {
                withDrawRecordItemViewModel.detail = "代扣个税" + exchangeRecordItemViewModel.serviceAmount + "元";
            }
            withDrawRecordItemViewModel.createTime = exchangeRecordItemViewModel.createTime;
            // approveCode and failedMessage are carried over, and failedMessage becomes
            // dialogMessage, so the row can show the reason for a failure.
            withDrawRecordItemViewModel.approveCode = exchangeRecordItemViewModel.approveCode;
            withDrawRecordItemViewModel.dialogMessage = exchangeRecordItemViewModel.failedMessage;
            list1.add(withDrawRecordItemViewModel);
        }
        return list1;
    }

}
