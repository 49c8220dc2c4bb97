/*
 * What the presenter reports to the update user password screen (implemented by UpdatePasswordWithPhoneActivity).
 */
package com.normetix.business.user.view;

import com.normetix.base.view.BaseView;

public interface UpdateUserPasswordView extends BaseView {
    void updateUserPasswordSuccess();

    void failed(String errorMessage);
}
