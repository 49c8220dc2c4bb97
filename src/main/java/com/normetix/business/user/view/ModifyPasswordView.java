/*
 * Callback through which results reach the caller (implemented by ModifyPasswordResetActivity).
 */
package com.normetix.business.user.view;

public interface ModifyPasswordView {
    void updateSuccess();

    void updateFailed(String message);
}
