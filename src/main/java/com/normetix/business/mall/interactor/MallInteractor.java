/*
 * The Mall module calls that presenters make; each emits the server's answer as a view model.
 */
package com.normetix.business.mall.interactor;

import com.normetix.base.interactor.BaseInteractor;
import com.normetix.base.model.SimpleViewModel;
import com.normetix.business.mall.model.ExchangeRecordItemViewModel;
import com.normetix.business.mall.model.MallProductsDetailViewModel;
import com.normetix.business.mall.model.MallProdutionItemViewModel;
import com.normetix.business.mall.model.ProductsExchangeRequestModel;
import com.normetix.business.mall.model.UserCoinAccountInfoViewModel;
import com.normetix.business.mall.model.UserCoinLogListRequestModel;
import com.normetix.business.mall.model.UserCreditDetailItemViewModel;
import com.normetix.business.mall.model.UserCreditRankingItemViewModel;
import com.normetix.business.mall.model.WithdrawDetailViewModel;
import com.normetix.business.mall.model.WithdrawProcessModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * Every method returns an Observable carrying one server answer; presenters subscribe with
 * separate success and error handlers, so a failed request arrives as the error.
 */
public interface MallInteractor extends BaseInteractor {
    /**
     * No user argument: the implementation sends the logged-in user's id with the amount.
     */
    Observable<SimpleViewModel> actionWithdraw(double withdrawMoney);

    Observable<SimpleViewModel> actionWithdrawCheck(Map<String, Object> params);

    /**
     * Emits a status code: 1 means the exchange may go ahead, and other codes become messages
     * through MallOrderCheckTool.
     */
    Observable<Integer> checkExchangeOrder(int userId, int productId, int productItemId, int number);

    Observable<List<ExchangeRecordItemViewModel>> getExchangeOrderRecordList(Map<String, Object> params);

    Observable<SimpleViewModel> loadBeanExchangeRate();

    Observable<MallProductsDetailViewModel> loadMallProductDetail(int productId);

    Observable<Double> loadUserAccountBalance();

    /**
     * Raw List: this contract does not fix the element type, so callers cast the items.
     */
    Observable<List> loadWalletTransactionList(Map<String, Object> params);

    /**
     * Takes the user id explicitly, as loadWithdrawProcess and loadUserCoinAccountInfo do.
     */
    Observable<SimpleViewModel> loadWithdrawConfig(int userId);

    Observable<WithdrawProcessModel> loadWithdrawProcess(int userId);

    Observable<WithdrawDetailViewModel> loadWithdrawServiceRate(double money);

    Observable<String> loadWithdrawStatement();

    /**
     * Emits the same kind of status as checkExchangeOrder, with 1 meaning the order was saved.
     */
    Observable<Integer> saveMallExchangeOrder(ProductsExchangeRequestModel model);

    Observable<SimpleViewModel> walletToBean(double balance);

    /**
     * MallProdutionListPresenter asks for pages of 10 and treats a shorter page as the last.
     */
    Observable<List<MallProdutionItemViewModel>> loadMallProductList(int pageNum, int pageSize);

    Observable<UserCoinAccountInfoViewModel> loadUserCoinAccountInfo(int userId);

    Observable<List<UserCreditDetailItemViewModel>> loadUserCoinLogList(UserCoinLogListRequestModel model);

    Observable<List<UserCreditRankingItemViewModel>> loadUserCreditRanking();
}
