/*
 * Submits the user's identity number and name for real-name authentication and reports success or
 * failure to the view.
 */
package com.normetix.business.user.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.user.interactor.UserInteractor;
import com.normetix.business.user.view.PassportAuthView;

import java.util.HashMap;

import timber.log.Timber;

import javax.inject.Inject;

public class PassportAuthPresenter extends BasePresenter<UserInteractor, PassportAuthView> {

    @Inject
    public PassportAuthPresenter() {
    }

    public void auth(String identityNumber, String userName) {
        HashMap<String, Object> requestParam = new HashMap<>();
        requestParam.put("userId", userInfoModel.getUserId());
        requestParam.put("identityNumber", identityNumber);
        requestParam.put("userName", userName);

        // A rejection shows the server's message. A network or parsing error logs the exception
        // and shows a fixed failure text instead.
        interactor.userPassportAuthSave(requestParam).subscribe(simpleViewModel -> {
            if (simpleViewModel.isSuccess) {
                view.success();
            } else {
                view.failed(simpleViewModel.message);
            }
        }, throwable -> {
            Timber.e(throwable.getLocalizedMessage());
            view.failed("认证失败");
        });
    }
}
