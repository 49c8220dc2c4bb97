/*
 * What the presenter reports to the account cancel verify screen (implemented by AccountCancelVerifyActivity).
 */
package com.normetix.business.user.view;

import com.normetix.base.view.BaseView;

public interface AccountCancelVerifyView extends BaseView {
    void releaseSuccess();

    void failed(String message);
}
