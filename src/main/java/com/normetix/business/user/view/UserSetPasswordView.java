/*
 * What the presenter reports to the user set password screen (implemented by SendVerificationCodeActivity).
 */
package com.normetix.business.user.view;

import com.normetix.base.view.BaseView;

public interface UserSetPasswordView extends BaseView {
    <T> void checkLoginPhoneResult(T result);

    void checkLoginPhoneError(String errorMessage);

    void registerSuccess();

    void registerFailed(String errorMessage);
}
