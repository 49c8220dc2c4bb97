/*
 * Sends two kinds of phone-number change through the interactor and reports each result to the
 * view: the login phone for a given user, and the declare phone. Each method subscribes once. It
 * calls the matching success callback when the returned model's isSuccess is set. Otherwise it
 * calls the matching failure callback with the model's message, or, on an error, logs the
 * throwable and passes its message.
 */
package com.normetix.business.user.presenter;

import com.normetix.base.model.SimpleViewModel;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.user.interactor.UserInteractor;
import com.normetix.business.user.view.IUpdateUserPhoneContract;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

import javax.inject.Inject;

public class UpdateUserPhonePresenter extends BasePresenter<UserInteractor, IUpdateUserPhoneContract> {
    @Inject
    public UpdateUserPhonePresenter() {
    }

    public void updateLoginPhone(int userId, String mobile, String authCode){
        interactor.userLoginPhoneUpdate(userId, mobile, authCode)
                .subscribe(newPhoneViewModel -> {
                    if (newPhoneViewModel.isSuccess) {
                        view.updateLoginPhoneSuccess();
                    } else {
                        view.updateLoginPhoneFailed(newPhoneViewModel.message);
                    }
                }, throwable -> {
                    Timber.e(throwable);
                    view.updateLoginPhoneFailed(throwable.getMessage());
                });
    }

    public void updateDeclarePhone(String mobile, String authCode) {
        // Same success and failure routing as updateLoginPhone, written with anonymous Consumer
        // classes, and no userId is sent here.
        interactor.declarePhoneUpdate(mobile, authCode).subscribe(new Consumer<SimpleViewModel>() {
            @Override
            public void accept(SimpleViewModel model) throws Exception {
                if (model.isSuccess) {
                    view.updateDeclarePhoneSuccess();
                } else {
                    view.updateDeclarePhoneFailed(model.message);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Timber.e(throwable);
                view.updateDeclarePhoneFailed(throwable.getMessage());
            }
        });
    }
}
