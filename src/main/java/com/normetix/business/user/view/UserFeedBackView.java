/*
 * What the presenter reports to the user feed back screen (implemented by UserFeedbackInfoActivity).
 */
package com.normetix.business.user.view;

import com.normetix.base.view.BaseView;

public interface UserFeedBackView extends BaseView {
    void feedBackSuccess();

    void feedBackFailure(String message);
}
