/*
 * What the presenter reports to the passport auth screen (implemented by PassportAuthActivity).
 */
package com.normetix.business.user.view;

import com.normetix.base.view.BaseView;

public interface PassportAuthView extends BaseView {
    void success();

    void failed(String message);
}
