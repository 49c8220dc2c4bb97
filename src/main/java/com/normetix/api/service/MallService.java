/*
 * Declares Retrofit calls for the mall and the wallet. Each method posts its body to the url given
 * per call and yields an RxJava Observable of the reply, parsed into BaseRespModel around the
 * declared payload type. The annotation has no path, so the @Url argument is required: a relative
 * url resolves against the Retrofit base URL, and an absolute one replaces it. Nothing is sent
 * until a subscriber arrives, and each new subscription sends the request again.
 */
package com.normetix.api.service;

import com.normetix.base.model.BaseRespModel;
import com.normetix.business.mall.model.ExchangeRecordItemViewModel;
import com.normetix.business.mall.model.MallProductsDetailViewModel;
import com.normetix.business.mall.model.MallProdutionItemViewModel;
import com.normetix.business.mall.model.UserCoinAccountInfoViewModel;
import com.normetix.business.mall.model.UserCreditDetailItemViewModel;
import com.normetix.business.mall.model.UserCreditRankingItemViewModel;
import com.normetix.business.mall.model.WithDrawRecordItemViewModel;
import com.normetix.business.mall.model.WithdrawDetailViewModel;
import com.normetix.business.mall.model.WithdrawProcessModel;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The mall module's server methods: bean mall products and orders, the bean account and the wallet.
 */
public interface MallService {
    @POST
    Observable<BaseRespModel<List<MallProdutionItemViewModel>>> loadMallProductList(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<MallProductsDetailViewModel>> loadMallProductDetail(@Url String url, @Body Object body);

    /**
     * The payload is declared as a single Integer, so the reply's payload must convert to a number
     * for parsing to succeed.
     */
    @POST
    Observable<BaseRespModel<Integer>> mallOrder(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<List<ExchangeRecordItemViewModel>>> getExchangeOrderRecordList(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<UserCoinAccountInfoViewModel>> loadUserCoinAccountInfo(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<List<UserCreditDetailItemViewModel>>> loadUserCoinLogList(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<List<UserCreditRankingItemViewModel>>> loadUserCreditRanking(@Url String url, @Body Object body);

    /**
     * The payload is declared as Object, so any endpoint can go through this call. A caller that
     * reads the payload must inspect or cast the untyped value.
     */
    @POST
    Observable<BaseRespModel<Object>> simple(@Url String url, @Body Object body);

    /**
     * The balance arrives as a Double, a binary floating value, so a decimal amount may not be
     * represented exactly.
     */
    @POST
    Observable<BaseRespModel<Double>> loadUserAccountBalance(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<List<WithDrawRecordItemViewModel>>> loadWalletTransactionList(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<WithdrawProcessModel>> loadWithdrawProcess(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<WithdrawDetailViewModel>> loadWithdrawServiceRate(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<String>> loadWithdrawStatement(@Url String url, @Body Object body);
}
