/*
 * Handles phone-based registration, password reset and two phone lookups, turning each interactor
 * reply into a call on UserSetPasswordView. Registration and reset report through the same
 * registerSuccess and registerFailed callbacks, so the view reacts to both in the same way. On a
 * thrown error the exception's message becomes the failure text. Both lookups pass their different
 * result types to checkLoginPhoneResult and share checkLoginPhoneError.
 */
package com.normetix.business.user.presenter;

import com.normetix.base.model.SimpleViewModel;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.user.interactor.UserInteractor;
import com.normetix.business.user.model.FarmerDeclareBriefInfoViewModel;
import com.normetix.business.user.model.UserLoginPhoneCheckViewModel;
import com.normetix.business.user.model.UserRegisterRequestModel;
import com.normetix.business.user.view.UserSetPasswordView;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

import javax.inject.Inject;

public class UserRegisterPresenter extends BasePresenter<UserInteractor, UserSetPasswordView> {
    @Inject
    public UserRegisterPresenter() {
    }

    public void userRegister(String userLoginPhone, String userPassword, String authCode, String ipAddress) {
        // Request fields are filled straight from the arguments; a failed reply shows the server's
        // message.
        UserRegisterRequestModel requestModel = new UserRegisterRequestModel();
        requestModel.userLoginPhone = userLoginPhone;
        requestModel.userPassword = userPassword;
        requestModel.authCode = authCode;
        requestModel.ipAddress = ipAddress;
        interactor.userRegister(requestModel).subscribe(new Consumer<SimpleViewModel>() {
            @Override
            public void accept(SimpleViewModel result) throws Exception {
                if (result.isSuccess) {
                    view.registerSuccess();
                } else {
                    view.registerFailed(result.message);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Timber.e(throwable);
                view.registerFailed(throwable.getMessage());
            }
        });
    }

    public void userResetPassword(String userLoginPhone, String userPassword, String authCode) {
        // Reset sends a plain map keyed mobile, newPassword and authCode rather than a request
        // model, then reports through the same callbacks as registration.
        Map<String, String> requestModel = new HashMap<>();
        requestModel.put("mobile", userLoginPhone);
        requestModel.put("newPassword", userPassword);
        requestModel.put("authCode", authCode);
        interactor.userResetPassword(requestModel).subscribe(new Consumer<SimpleViewModel>() {
            @Override
            public void accept(SimpleViewModel result) throws Exception {
                if (result.isSuccess) {
                    view.registerSuccess();
                } else {
                    view.registerFailed(result.message);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Timber.e(throwable);
                view.registerFailed(throwable.getMessage());
            }
        });
    }

    public void checkUserLoginPhoneExist(String userLoginPhone){
        // The phone-check model is handed to checkLoginPhoneResult, which also receives the
        // declare-info model from checkDeclarePhone.
        interactor.checkUserLoginPhoneExist(userLoginPhone).subscribe(new Consumer<UserLoginPhoneCheckViewModel>() {
            @Override
            public void accept(UserLoginPhoneCheckViewModel loginPhoneCheckViewModel) throws Exception {
                ((UserSetPasswordView)view).checkLoginPhoneResult(loginPhoneCheckViewModel);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                Timber.e(e);
                view.checkLoginPhoneError(e.getMessage());
            }
        });
    }

    public void checkDeclarePhone(String userLoginPhone){
        // Looks up farmer declare info by phone and reports through the same result and error
        // callbacks as checkUserLoginPhoneExist.
        interactor.loadFarmerDeclareInfo(userLoginPhone).subscribe(new Consumer<FarmerDeclareBriefInfoViewModel>() {
            @Override
            public void accept(FarmerDeclareBriefInfoViewModel result) throws Exception {
                ((UserSetPasswordView)view).checkLoginPhoneResult(result);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                Timber.e(e);
                view.checkLoginPhoneError(e.getMessage());
            }
        });
    }
}
