/*
 * What the presenter reports to the evaluation verification code screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.trainclass.view;

import com.normetix.base.view.BaseView;

public interface EvaluationVerificationCodeView extends BaseView {
    void requestSMSFailed(String message);

    void requestSMSSuccess();

    void verifyAuthCodeFailed(String message);

    void verifyAuthCodeSuccess();
}
