/*
 * Binds the user's WeChat account, to which wallet withdrawals go: the platform's sign-in
 * (ShareUtil.authBind) gives the account, PlatformBindPresenter saves the binding on the server
 * (auth type 26), and a success is announced on wechat_bind_success with the account's nickname,
 * a failure shown (80125: the account is bound to another user; 80124: the user has another one).
 */
package com.normetix.business.cloudservice.tool;

import com.normetix.api.service.CloudService;
import com.normetix.base.application.NormetixApp;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.cloudservice.interactor.CloudServiceInteractorImpl;
import com.normetix.business.cloudservice.presenter.PlatformBindPresenter;
import com.normetix.business.mall.model.MyWalletViewModel;
import com.normetix.common.RxBus;
import com.normetix.common.utils.ShareUtil;

import java.util.HashMap;

public class PlatformBindTool implements IPlatformBind {
    private static final PlatformBindTool INSTANCE = new PlatformBindTool();
    /** The screen that asked for the binding, told of its end. */
    private BaseActivity<?> activity;

    public static PlatformBindTool getDefault() {
        return INSTANCE;
    }

    public void operation(BaseActivity<?> activity, int bindType) {
        this.activity = activity;
        activity.showProgressText(activity.getString(R.string.toast_auth_binding), true);
        ShareUtil.authBind(bindType, 10, new ShareUtil.ShareResultListener() {
            @Override
            public void onComplete(String platform, HashMap<String, Object> info) {
                new PlatformBindPresenter(new CloudServiceInteractorImpl(NormetixApp.getAppComponent().getRetrofit().create(CloudService.class)), PlatformBindTool.this)
                        .thirdAuthSave(NormetixApp.getAppComponent().getUserInfo().getUserId(), String.valueOf(info.get("openid")),
                                String.valueOf(info.get("nickname")), String.valueOf(info.get("headimgurl")), String.valueOf(info.get("unionid")));
            }

            @Override
            public void onError(String platform, String message) {
                failed(message);
            }

            @Override
            public void onCancel(String platform) {
                activity.dismissProgressText();
            }

            @Override
            public void onAppNotFound(int type) {
                failed(activity.getString(R.string.toast_share_no_revelvant_platform, activity.getString(R.string.share_old_wechat)));
            }
        });
    }

    @Override
    public void getAuthInfoSuccess(String wechatId, String nickname) {
        activity.dismissProgressText();
        MyWalletViewModel bound = new MyWalletViewModel();
        bound.wechatId = wechatId;
        bound.wechatNickname = nickname;
        RxBus.getDefault().post("wechat_bind_success", bound);
    }

    @Override
    public void failed(String message) {
        activity.dismissProgressText();
        if ("80125".equals(message)) {
            message = "绑定失败，该微信已与另一个" + activity.getString(R.string.app_name) + "帐号绑定";
        } else if ("80124".equals(message)) {
            message = "绑定失败, 当前帐号已绑定另一个微信号";
        }
        activity.showHUD(message, -1);
    }
}
