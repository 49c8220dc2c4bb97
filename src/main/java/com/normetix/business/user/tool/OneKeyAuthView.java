/*
 * What the presenter reports to the one key auth screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.user.tool;

import com.normetix.base.view.BaseView;

public interface OneKeyAuthView extends BaseView {
    void failed(String message);

    void getMobileSuccess(String message);

    void userDuringAccountRelease(int userId, String mobile);

    void verifyMobileForNewPwdSuccess(String message, String appCode);

    void verifyMobileSuccess(int userId, String mobile);
}
