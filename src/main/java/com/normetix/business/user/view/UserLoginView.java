/*
 * Callbacks through which a login attempt's outcome reaches the login screen.
 */
package com.normetix.business.user.view;

import com.normetix.base.view.BaseView;

public interface UserLoginView extends BaseView {
    void loginSuccess(int userId);

    void loginFailed(String msg, int userId);

    void userDuringAccountRelease(int userId);
    void userLowerSafetyLevel(int userId);
}
