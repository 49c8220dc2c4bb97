/*
 * What the presenter reports to the account binding screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.user.view;

import com.normetix.base.view.BaseView;

public interface AccountBindingView extends BaseView {
    void bindSuccess(String platFormType);

    void failed(String message);

    void getAuthInfo(int authType, String message);

    void getAuthInfoFailed(String message);
}
