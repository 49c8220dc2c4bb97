/*
 * Sends SMS codes for the screens that verify a phone, over VerificationCodePresenter. The result
 * goes out on RxBus as #send_verification_code with a SimpleViewModel (success, the server's
 * message); the screens hand the code on with the request that it proves.
 */
package com.normetix.business.cloudservice.tool;

import com.normetix.api.service.CloudService;
import com.normetix.base.application.NormetixApp;
import com.normetix.base.injection.AppComponent;
import com.normetix.base.model.SimpleViewModel;
import com.normetix.business.cloudservice.interactor.CloudServiceInteractorImpl;
import com.normetix.business.cloudservice.presenter.VerificationCodePresenter;
import com.normetix.common.RxBus;

public class VerificationCodeTool implements IVerificationCodeTool {
    private static VerificationCodeTool tool;
    private final AppComponent appComponent;
    private final VerificationCodePresenter presenter;

    public static VerificationCodeTool getDefault() {
        if (tool == null || tool.appComponent != NormetixApp.getAppComponent()) {
            tool = new VerificationCodeTool();
        }
        return tool;
    }

    private VerificationCodeTool() {
        appComponent = NormetixApp.getAppComponent();
        presenter = new VerificationCodePresenter(
                new CloudServiceInteractorImpl(appComponent.getRetrofit().create(CloudService.class)), this);
    }

    /**
     * Sends a code to the phone: type "sms" as a text message, "voice" as a call.
     */
    public void sendCodeWithType(String phone, String type) {
        presenter.sendAuthCode(phone, phone, "", "voice".equals(type) ? "1" : "0");
    }

    @Override
    public void sendAuthCodeSuccess() {
        RxBus.getDefault().post("send_verification_code", new SimpleViewModel(true, ""));
    }

    @Override
    public void sendAuthCodeFailed(String message) {
        RxBus.getDefault().post("send_verification_code", new SimpleViewModel(false, message));
    }

    /**
     * Codes are not checked on their own here (see above).
     */
    @Override
    public void verifyAuthCodeSuccess() {
    }

    @Override
    public void verifyAuthCodeFailed(String message) {
    }
}
