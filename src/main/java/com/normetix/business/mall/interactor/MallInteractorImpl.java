/*
 * Runs the mall module's calls on the server through MallService. Calls whose arguments do not
 * name the user are sent for the logged-in user.
 */
package com.normetix.business.mall.interactor;

import com.normetix.api.ApiResult;
import com.normetix.api.ServerUrlUtil;
import com.normetix.api.service.MallService;
import com.normetix.base.application.NormetixApp;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

public class MallInteractorImpl implements MallInteractor {
    /**
     * The Retrofit proxy from MallModule; every call here goes through it.
     */
    private final MallService mallService;

    public MallInteractorImpl(MallService mallService) {
        this.mallService = mallService;
    }

    /**
     * Every request uses POST and version 1.1, so a server method that needs another verb or
     * version can't go through this helper.
     */
    private static String uri(String method) {
        return ServerUrlUtil.getUri(method, "POST", "1.1");
    }

    /**
     * A body holding the logged-in user's id.
     */
    private static HashMap<String, Object> userBody() {
        HashMap<String, Object> body = new HashMap<>();
        // Read on each call rather than cached, so a change of logged-in user shows in the next
        // request.
        body.put("userId", NormetixApp.getAppComponent().getUserInfo().getUserId());
        return body;
    }

    @Override
    public Observable<SimpleViewModel> actionWithdraw(double withdrawMoney) {
        // Starts from the user body, so the request carries userId plus amount; for example, 50.0
        // sends {userId, amount: 50.0}.
        HashMap<String, Object> body = userBody();
        body.put("amount", withdrawMoney);
        // Calls without a typed payload use simple() with ApiResult.simple() to get a
        // SimpleViewModel, while typed ones use ApiResult.content().
        return mallService.simple(uri("bison.withdraw.apply"), body).compose(ApiResult.simple());
    }

    @Override
    public Observable<SimpleViewModel> actionWithdrawCheck(Map<String, Object> params) {
        // No user id is added here: params is sent exactly as the caller built it.
        return mallService.simple(uri("bison.withdraw.check"), params).compose(ApiResult.simple());
    }

    @Override
    public Observable<Integer> checkExchangeOrder(int userId, int productId, int productItemId, int number) {
        // The user id comes from the argument, not from userBody; MallProductsDetailPresenter
        // passes its userInfoModel's id.
        HashMap<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        body.put("productId", productId);
        body.put("productItemId", productItemId);
        body.put("number", number);
        // Uses the same mallOrder service method as saveMallExchangeOrder; only the URI and body
        // differ, and both emit an Integer status.
        return mallService.mallOrder(uri("bison.mallOrder.check"), body).compose(ApiResult.content());
    }

    @Override
    public Observable<List<ExchangeRecordItemViewModel>> getExchangeOrderRecordList(Map<String, Object> params) {
        return mallService.getExchangeOrderRecordList(uri("bison.mallOrder.list"), params).compose(ApiResult.content());
    }

    @Override
    public Observable<SimpleViewModel> loadBeanExchangeRate() {
        // The body holds only the logged-in user's id.
        return mallService.simple(uri("bison.wallet.beanRate"), userBody()).compose(ApiResult.simple());
    }

    @Override
    public Observable<MallProductsDetailViewModel> loadMallProductDetail(int productId) {
        // The product is looked up by its id alone, and no user id is sent.
        HashMap<String, Object> body = new HashMap<>();
        body.put("productId", productId);
        return mallService.loadMallProductDetail(uri("bison.mallProduct.get"), body).compose(ApiResult.content());
    }

    @Override
    public Observable<Double> loadUserAccountBalance() {
        return mallService.loadUserAccountBalance(uri("bison.wallet.balance"), userBody()).compose(ApiResult.content());
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Observable<List> loadWalletTransactionList(Map<String, Object> params) {
        // The raw cast widens the service's typed Observable to Observable<List> to match the
        // interface, so element types are not checked at compile time.
        return (Observable) mallService.loadWalletTransactionList(uri("bison.walletLog.list"), params).compose(ApiResult.content());
    }

    @Override
    public Observable<SimpleViewModel> loadWithdrawConfig(int userId) {
        // Unlike the withdraw calls built on userBody, this one and loadWithdrawProcess send the
        // caller's user id.
        HashMap<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        return mallService.simple(uri("bison.withdraw.config"), body).compose(ApiResult.simple());
    }

    @Override
    public Observable<WithdrawProcessModel> loadWithdrawProcess(int userId) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        return mallService.loadWithdrawProcess(uri("bison.withdraw.process"), body).compose(ApiResult.content());
    }

    @Override
    public Observable<WithdrawDetailViewModel> loadWithdrawServiceRate(double money) {
        HashMap<String, Object> body = userBody();
        // The amount is sent with the logged-in user's id, and the answer arrives as a
        // WithdrawDetailViewModel.
        body.put("amount", money);
        return mallService.loadWithdrawServiceRate(uri("bison.withdraw.serviceRate"), body).compose(ApiResult.content());
    }

    @Override
    public Observable<String> loadWithdrawStatement() {
        return mallService.loadWithdrawStatement(uri("bison.withdraw.statement"), userBody()).compose(ApiResult.content());
    }

    @Override
    public Observable<Integer> saveMallExchangeOrder(ProductsExchangeRequestModel model) {
        // The model itself is the body, so ShippingAddressPresenter fills in its userId and
        // ipAddress before this call.
        return mallService.mallOrder(uri("bison.mallOrder.save"), model).compose(ApiResult.content());
    }

    @Override
    public Observable<SimpleViewModel> walletToBean(double balance) {
        HashMap<String, Object> body = userBody();
        // The body is {userId, amount}, the same shape as actionWithdraw, sent to the toBean
        // method.
        body.put("amount", balance);
        return mallService.simple(uri("bison.wallet.toBean"), body).compose(ApiResult.simple());
    }

    @Override
    public Observable<List<MallProdutionItemViewModel>> loadMallProductList(int pageNum, int pageSize) {
        HashMap<String, Object> body = new HashMap<>();
        // Paging goes to the server unchanged; for example, page 2 of size 10 sends {pageNum: 2,
        // pageSize: 10}.
        body.put("pageNum", pageNum);
        body.put("pageSize", pageSize);
        return mallService.loadMallProductList(uri("bison.mallProduct.list"), body).compose(ApiResult.content());
    }

    @Override
    public Observable<UserCoinAccountInfoViewModel> loadUserCoinAccountInfo(int userId) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        return mallService.loadUserCoinAccountInfo(uri("bison.coinAccount.get"), body).compose(ApiResult.content());
    }

    @Override
    public Observable<List<UserCreditDetailItemViewModel>> loadUserCoinLogList(UserCoinLogListRequestModel model) {
        // The request model is the body as it stands, so its userId, appCode and paging come from
        // the caller.
        return mallService.loadUserCoinLogList(uri("bison.coinLog.list"), model).compose(ApiResult.content());
    }

    @Override
    public Observable<List<UserCreditRankingItemViewModel>> loadUserCreditRanking() {
        // The ranking takes no parameters, but an empty map is still sent as the body.
        return mallService.loadUserCreditRanking(uri("bison.coinAccount.ranking"), new HashMap<>()).compose(ApiResult.content());
    }
}
