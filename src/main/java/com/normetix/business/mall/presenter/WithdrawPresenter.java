/*
 * Presenter for the withdraw screen. It loads the withdraw rules text, asks for the fee breakdown
 * of an amount, and runs a two-step withdraw. withdrawCheck sends the amount with the user id, app
 * code and IP for a pre-check, and on success hands the same model to view.checkSuccess. withdraw
 * then submits model.withdrawMoney. The steps are not chained here, so the view drives their
 * order. Thrown errors from the rule and fee calls are only logged, while those from the two
 * withdraw steps show a fixed failure message.
 */
package com.normetix.business.mall.presenter;

import android.text.TextUtils;

import com.normetix.api.ServerUrlUtil;
import com.normetix.base.application.NormetixApp;
import com.normetix.base.model.SimpleViewModel;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.mall.interactor.MallInteractor;
import com.normetix.business.mall.model.WithdrawDetailViewModel;
import com.normetix.business.mall.view.wallet.WithdrawView;
import com.normetix.common.utils.IpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

import javax.inject.Inject;

public class WithdrawPresenter extends BasePresenter<MallInteractor, WithdrawView> {

    @Inject
    public WithdrawPresenter() {

    }

    public void loadWithdrawRule() {
        interactor.loadWithdrawStatement().subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // An empty or null statement gives an empty list rather than a list with one blank
                // entry, so the view always receives a list.
                List<String> strings = new ArrayList<>();
                if (!TextUtils.isEmpty(s)) {
                    strings.add(s);
                }
                view.loadWithdrawRuleSuccess(strings);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Timber.e(throwable.getLocalizedMessage());
            }
        });
    }

    public void loadWithdrawCalcDetail(double money) {
        interactor.loadWithdrawServiceRate(money).subscribe(new Consumer<WithdrawDetailViewModel>() {
            @Override
            public void accept(WithdrawDetailViewModel withdrawDetailViewModel) throws Exception {
                // An unsuccessful result shows a fixed message ("failed to get transaction
                // parameters"). A thrown error is only logged, and the view hears nothing.
                if (withdrawDetailViewModel.isSuccess) {
                    view.loadWithdrawDetailSuccess(withdrawDetailViewModel);
                } else {
                    view.failed("获取交易参数失败");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Timber.e(throwable.getLocalizedMessage());
            }
        });
    }

    /**
     * The same model instance is handed back in checkSuccess, so the view can pass it straight to
     * withdraw.
     */
    public void withdrawCheck(final WithdrawDetailViewModel model) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", userInfoModel.getUserId());
        params.put("appCode", ServerUrlUtil.APP_CODE);
        params.put("ipAddress", IpHelper.getIp(NormetixApp.getCurrentActivity()));
        params.put("amount", model.withdrawMoney);
        interactor.actionWithdrawCheck(params).subscribe(new Consumer<SimpleViewModel>() {
            @Override
            public void accept(SimpleViewModel simpleViewModel) throws Exception {
                if (simpleViewModel.isSuccess) {
                    view.checkSuccess(model);
                } else {
                    view.failed(simpleViewModel.message);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Timber.e(throwable.getLocalizedMessage());
                view.failed("提现失败");
            }
        });
    }

    public void withdraw(final WithdrawDetailViewModel model) {
        // This call passes only the amount. The user id, app code and IP built in withdrawCheck
        // are not sent from here.
        interactor.actionWithdraw(model.withdrawMoney).subscribe(new Consumer<SimpleViewModel>() {
            @Override
            public void accept(SimpleViewModel simpleViewModel) throws Exception {
                if (simpleViewModel.isSuccess) {
                    // The caller's model is returned on success, so the view can show the amount
                    // it asked for without a server echo.
                    view.withdrawSuccess(model);
                } else {
                    view.failed(simpleViewModel.message);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Timber.e(throwable.getLocalizedMessage());
                view.failed("提现失败");
            }
        });
    }

}
