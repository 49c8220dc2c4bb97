/*
 * Loads the separate parts of the wallet screen: authentication status, passport authentication,
 * bean exchange rate, balance, withdrawal progress and withdrawal configuration. Each method is an
 * independent asynchronous call that reports to its own view callback, so they can be called in
 * any order. Their only shared input is the current user id from userInfoModel.
 */
package com.normetix.business.mall.presenter;

import com.normetix.api.ServerUrlUtil;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.mall.interactor.MallInteractor;
import com.normetix.business.mall.view.wallet.MyWalletView;
import com.normetix.business.user.interactor.UserInteractor;

import java.util.HashMap;

import timber.log.Timber;

import javax.inject.Inject;

public class MyWalletPresenter extends BasePresenter<MallInteractor, MyWalletView> {

    @Inject
    public MyWalletPresenter() {
    }

    /**
     * Queries authentication type 26 for this app's code through a UserInteractor borrowed with
     * getAnotherInteractor. If none is available, nothing is sent and the view gets no callback.
     * On success the view receives an empty first argument and the server message.
     */
    public void loadUserAuthInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userInfoModel.getUserId());
        params.put("authType", 26);
        params.put("appCode", ServerUrlUtil.APP_CODE);
        UserInteractor userInteractor = getAnotherInteractor(UserInteractor.class);
        if (userInteractor != null) {
            userInteractor.authQuery(params)
                    .subscribe(model -> {
                        if (model.isSuccess) {
                            view.getAuthInfoSuccess("", model.message);
                        } else {
                            view.failed(model.message);
                        }
                    }, e -> {
                        Timber.e(e.getLocalizedMessage());
                        view.failed(e.getLocalizedMessage());
                    });
        }
    }

    /**
     * Only success reaches the view; an unsuccessful response is ignored silently, while a request
     * error calls failed.
     */
    public void loadPassportAuth() {
        UserInteractor userInteractor = getAnotherInteractor(UserInteractor.class);
        if (userInteractor != null) {
            userInteractor.userPassportAuth()
                    .subscribe(model -> {
                        if (model.isSuccess) {
                            view.getUserPassportAuthInfoSuccess();
                        }
                    }, e -> {
                        Timber.e(e.getLocalizedMessage());
                        view.failed(e.getLocalizedMessage());
                    });
        }
    }

    public void loadBeanExchangeRate() {
        interactor.loadBeanExchangeRate()
                .subscribe(model -> {
                    if (model.isSuccess) {
                        // The rate arrives as text in the message field and is parsed to a double
                        // before being passed on. Failures in either form are only logged.
                        view.loadBeanExchangeRateSuccess(Double.parseDouble(model.message));
                        Timber.e("rate = " + model.message);
                    } else {
                        Timber.e(model.message);
                    }
                }, e -> {
                    Timber.e(e.getLocalizedMessage());
                });
    }

    /**
     * Errors are only logged, so the view keeps whatever balance it showed before.
     */
    public void loadUserBalance() {
        interactor.loadUserAccountBalance()
                .subscribe(balance -> {
                    view.loadBalanceSuccess(balance);
                }, e -> {
                    Timber.e(e.getLocalizedMessage());
                });
    }

    /**
     * As with the balance, errors leave the view untouched.
     */
    public void loadWithdrawProcess() {
        interactor.loadWithdrawProcess(userInfoModel.getUserId())
                .subscribe(model -> {
                    view.loadWithdrawProcessSuccess(model);
                }, e -> {
                    Timber.e(e.getLocalizedMessage());
                });
    }

    /**
     * The success flag decides whether withdrawal is enabled or disabled. A request error instead
     * shows fixed failure text and leaves the withdrawal state unchanged.
     */
    public void loadWithdrawConfig() {
        interactor.loadWithdrawConfig(userInfoModel.getUserId())
                .subscribe(model -> {
                    if (model.isSuccess) {
                        view.withdrawAccessible();
                    } else {
                        view.withdrawDisable();
                    }
                }, e -> {
                    Timber.e(e.getLocalizedMessage());
                    view.failed("获取提现配置失败");
                });
    }
}
