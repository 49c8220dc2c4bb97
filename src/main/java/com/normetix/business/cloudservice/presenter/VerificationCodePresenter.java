/*
 * Asks for an authentication code to be sent to a mobile number, and later checks a code the user
 * entered, by subscribing to the interactor's observables and passing each outcome to the
 * IVerificationCodeTool callbacks. Each request ends in exactly one success or one failure call.
 */
package com.normetix.business.cloudservice.presenter;

import com.normetix.business.cloudservice.interactor.CloudServiceInteracor;
import com.normetix.business.cloudservice.tool.IVerificationCodeTool;

import timber.log.Timber;

public class VerificationCodePresenter {
    private CloudServiceInteracor interacor;
    private IVerificationCodeTool serviceTool;

    public VerificationCodePresenter(CloudServiceInteracor interacor, IVerificationCodeTool serviceTool) {
        this.interacor = interacor;
        this.serviceTool = serviceTool;
    }

    public void sendAuthCode(String mobileNumber, String mobileString, String templateNumber, String canCall) {
        interacor.sendAuthCode(mobileNumber, mobileString, templateNumber, canCall)
                .subscribe(authCodeSendInfoRespModel -> {
                    // A response with isSuccess false counts as a failure, and its server message
                    // is passed on unchanged.
                    if (authCodeSendInfoRespModel.isSuccess) {
                        serviceTool.sendAuthCodeSuccess();
                    } else {
                        serviceTool.sendAuthCodeFailed(authCodeSendInfoRespModel.message);
                    }
                }, throwable -> {
                    // A thrown error is logged and then sent to the same failure callback as a
                    // server rejection, carrying the exception message, so the tool sees both
                    // failure paths as one.
                    Timber.e(throwable);
                    serviceTool.sendAuthCodeFailed(throwable.getMessage());
                });
    }

    public void verifyAuthCode(String mobileNumber, String authCode) {
        interacor.verifyAuthCode(mobileNumber, authCode)
                .subscribe(verificationResultRespModel -> {
                    if (verificationResultRespModel.isSuccess) {
                        serviceTool.verifyAuthCodeSuccess();
                    } else {
                        serviceTool.verifyAuthCodeFailed(verificationResultRespModel.message);
                    }
                }, throwable -> {
                    // As with sending, both a rejected code and an error reach
                    // verifyAuthCodeFailed.
                    Timber.e(throwable);
                    serviceTool.verifyAuthCodeFailed(throwable.getMessage());
                });
    }
}
