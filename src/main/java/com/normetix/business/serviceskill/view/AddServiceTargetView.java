/*
 * What the presenter reports to the add service target screen (implemented by AddServiceTargetActivity).
 */
package com.normetix.business.serviceskill.view;

import com.normetix.base.view.BaseView;

public interface AddServiceTargetView extends BaseView {
    void receiveError(String message);

    void addServiceTargetSuccess();
}
