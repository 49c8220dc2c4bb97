/*
 * What the presenter reports to the i update user phone side (implemented by the class that owns the presenter).
 */
package com.normetix.business.user.view;

import com.normetix.base.view.BaseView;

public interface IUpdateUserPhoneContract extends BaseView {
    void updateDeclarePhoneFailed(String message);

    void updateDeclarePhoneSuccess();

    void updateLoginPhoneFailed(String message);

    void updateLoginPhoneSuccess();
}
