/*
 * Presenter for the phone recharge screen. It loads a mall product's item list as the recharge
 * options, queries the current user's authorization record of a given type, and saves a
 * third-party binding. Each method builds a request, subscribes to an interactor stream and
 * reports back to the shared PhoneRechargeView. Every failure, whether a thrown error or an
 * unsuccessful result, goes to loadConfigFailed. The user id comes from the inherited
 * userInfoModel, and UserInteractor is looked up on each call through getAnotherInteractor.
 */
package com.normetix.business.mall.presenter;

import com.normetix.api.ServerUrlUtil;
import com.normetix.base.application.NormetixApp;
import com.normetix.base.model.SimpleViewModel;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.mall.interactor.MallInteractor;
import com.normetix.business.mall.model.MallProductsDetailViewModel;
import com.normetix.business.mall.view.PhoneRechargeView;
import com.normetix.business.user.interactor.UserInteractor;
import com.normetix.common.utils.IpHelper;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

import javax.inject.Inject;

public class PhoneRechargePresenter extends BasePresenter<MallInteractor, PhoneRechargeView> {

    @Inject
    public PhoneRechargePresenter() {

    }

    /**
     * Only the product's productItemList reaches the view; the rest of the detail model is
     * dropped. A thrown error is both logged and shown through loadConfigFailed.
     */
    public void loadRechargeConfig(int productId) {
        interactor.loadMallProductDetail(productId).subscribe(new Consumer<MallProductsDetailViewModel>() {
            @Override
            public void accept(MallProductsDetailViewModel mallProductsDetailViewModel) throws Exception {
                view.loadPhoneRechargeConfigSuccess(mallProductsDetailViewModel.productItemList);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Timber.e(throwable.getLocalizedMessage());
                view.loadConfigFailed(throwable.getLocalizedMessage());
            }
        });
    }

    /**
     * On success the server's message goes to the view together with the authType that was asked
     * for, so one view callback can serve several auth types.
     */
    public void getAuthInfo(int authType) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("userId", userInfoModel.getUserId());
        paramsMap.put("authType", authType);
        paramsMap.put("appCode", ServerUrlUtil.APP_CODE);
        UserInteractor userInteractor = getAnotherInteractor(UserInteractor.class);
        // When no UserInteractor is available, the method returns without any view callback, so
        // the screen gets neither a success nor a failure.
        if (userInteractor != null) {
            userInteractor.authQuery(paramsMap).subscribe(new Consumer<SimpleViewModel>() {
                @Override
                public void accept(SimpleViewModel simpleViewModel) throws Exception {
                    if (simpleViewModel.isSuccess) {
                        view.getAuthInfo(authType, simpleViewModel.message);
                    } else {
                        view.loadConfigFailed(simpleViewModel.message);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    Timber.e(throwable.getLocalizedMessage());
                    view.loadConfigFailed(throwable.getLocalizedMessage());
                }
            });
        }

    }

    /**
     * The auth type is fixed at 26, the same value the view receives on success. The refresh token
     * is sent in the generic field1 slot, and the IP is taken from the current activity through
     * IpHelper.
     */
    public void thirdAuthSave(String outerUserId, String outerNickName, String openId, String refreshToken) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("appCode", ServerUrlUtil.APP_CODE);
        params.put("userId", userInfoModel.getUserId());
        params.put("authType", 26);
        params.put("outerUserId", outerUserId);
        params.put("outerNickName", outerNickName);
        params.put("field1", refreshToken);
        params.put("ipAddress", IpHelper.getIp(NormetixApp.getCurrentActivity()));
        UserInteractor userInteractor = getAnotherInteractor(UserInteractor.class);
        if (userInteractor != null) {
            userInteractor.newThirdBind(params).subscribe(new Consumer<SimpleViewModel>() {
                @Override
                public void accept(SimpleViewModel simpleViewModel) throws Exception {
                    if (simpleViewModel.isSuccess) {
                        // On success the view gets the nickname passed in rather than a server
                        // message. This reuses the getAuthInfo callback of the query path, so the
                        // screen treats a fresh binding like a found record.
                        view.getAuthInfo(26, outerNickName);
                    } else {
                        view.loadConfigFailed(simpleViewModel.message);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    Timber.e(throwable.getLocalizedMessage());
                    view.loadConfigFailed(throwable.getLocalizedMessage());
                }
            });
        }
    }

}
