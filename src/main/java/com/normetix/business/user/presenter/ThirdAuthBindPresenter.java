/*
 * Binds a third-party account to the current user in two chained requests. thirdAuthPrefix obtains
 * a session id, and thirdBind then submits it with the user's login phone, avatar and nickname.
 * getAuthInfo is a separate query of an existing binding. Server rejections pass the server
 * message to the view; exceptions pass the exception text.
 */
package com.normetix.business.user.presenter;

import com.normetix.api.ServerUrlUtil;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.R;
import com.normetix.business.user.interactor.UserInteractor;
import com.normetix.business.user.view.AccountBindingView;

import java.util.HashMap;

import timber.log.Timber;

import javax.inject.Inject;

public class ThirdAuthBindPresenter extends BasePresenter<UserInteractor, AccountBindingView> {

    @Inject
    public ThirdAuthBindPresenter() {
    }

    public void thirdAuthPrefix(String platFormType, String nickName, String avatar) {
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("appCode", ServerUrlUtil.APP_CODE);

        // authType 26 is added only when platFormType equals the share_old_wechat string. Any
        // other platform is sent without an authType.
        if (platFormType.equals(currentContext().getResources().getString(R.string.share_old_wechat))) {
            requestParams.put("authType", 26);
        }
        requestParams.put("userId", userInfoModel.getUserId());
        requestParams.put("outerNickName", nickName);
        interactor.thirdAuthPrefix(requestParams).subscribe(simpleViewModel -> {
            if (simpleViewModel.isSuccess) {
                // The message field carries the session id, which thirdBind needs. platFormType is
                // forwarded so bindSuccess can report which platform was bound.
                String sessionId = simpleViewModel.message;
                thirdBind(platFormType, avatar, nickName, sessionId);
            } else {
                view.failed(simpleViewModel.message);
            }
        }, throwable -> {
            Timber.e(throwable.getLocalizedMessage());
            view.failed(throwable.getLocalizedMessage());
        });
    }

    /**
     * Identifies the user by login phone rather than by user id, with a fixed userFrom of "1".
     */
    private void thirdBind(String platFormType, String avatar, String nickName, String sessionId) {
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("userLoginPhone", userInfoModel.getLoginPhone());
        requestParams.put("userFrom", "1");
        requestParams.put("userAvatar", avatar);
        requestParams.put("outerNickName", nickName);
        requestParams.put("sessionId", sessionId);
        interactor.thirdBind(requestParams).subscribe(simpleViewModel -> {
            if (simpleViewModel.isSuccess) {
                view.bindSuccess(platFormType);
            } else {
                view.failed(simpleViewModel.message);
            }
        }, throwable -> {
            Timber.e(throwable.getLocalizedMessage());
            view.failed(throwable.getLocalizedMessage());
        });
    }

    public void getAuthInfo(int authType) {
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("userId", userInfoModel.getUserId());
        requestParams.put("authType", authType);
        requestParams.put("appCode", ServerUrlUtil.APP_CODE);
        // A success passes the message, together with the requested authType, to getAuthInfo. A
        // rejection goes to getAuthInfoFailed, while an exception goes to the general failed
        // callback.
        interactor.authQuery(requestParams).subscribe(simpleViewModel -> {
            if (simpleViewModel.isSuccess) {
                view.getAuthInfo(authType, simpleViewModel.message);
            } else {
                view.getAuthInfoFailed(simpleViewModel.message);
            }
        }, throwable -> {
            Timber.e(throwable.getLocalizedMessage());
            view.failed(throwable.getLocalizedMessage());
        });
    }

}
