/*
 * What the presenter reports to the modify password screen (implemented by ModifyPasswordResetActivity).
 */
package com.normetix.business.user.view;

import com.normetix.base.view.BaseView;

public interface ModifyPasswordView extends BaseView {
    void updateSuccess();

    void updateFailed(String message);
}
