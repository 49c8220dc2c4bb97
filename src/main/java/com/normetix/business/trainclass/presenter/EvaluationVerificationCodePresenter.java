/*
 * Asks for an SMS code for an evaluation and asks for it to be verified, reporting each outcome to
 * EvaluationVerificationCodeView. In each call a success flag leads to the success callback. A
 * server refusal and a thrown error both lead to the matching failure callback, with the server's
 * message or the exception's message.
 */
package com.normetix.business.trainclass.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.trainclass.interactor.TrainClassInteractor;
import com.normetix.business.trainclass.view.EvaluationVerificationCodeView;

import javax.inject.Inject;

public class EvaluationVerificationCodePresenter extends BasePresenter<TrainClassInteractor, EvaluationVerificationCodeView> {
    @Inject
    public EvaluationVerificationCodePresenter() {
    }


    public void sendEvaluationValidateSMS(String phoneNumber, String userId) {
        interactor.sendEvaluationValidateSMS(phoneNumber, "NMJYPX", userId).subscribe(simpleViewModel -> {
            if (simpleViewModel.isSuccess) {
                view.requestSMSSuccess();
            } else {
                view.requestSMSFailed(simpleViewModel.message);
            }
        }, throwable -> {
            throwable.printStackTrace();
            view.requestSMSFailed(throwable.getMessage());
        });
    }

    public void affirmEvaluationValidateSMS(String phoneNumber, String userId) {
        // Only the phone number and user id are sent for verification; no code value is passed
        // from here.
        interactor.affirmEvaluationValidateSMS(phoneNumber, userId).subscribe(simpleViewModel -> {
            if (simpleViewModel.isSuccess) {
                view.verifyAuthCodeSuccess();
            } else {
                view.verifyAuthCodeFailed(simpleViewModel.message);
            }
        }, throwable -> {
            throwable.printStackTrace();
            view.verifyAuthCodeFailed(throwable.getMessage());
        });
    }
}
