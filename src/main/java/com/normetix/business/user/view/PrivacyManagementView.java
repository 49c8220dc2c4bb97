/*
 * What the presenter reports to the privacy management screen (implemented by PrivacyManagementActivity).
 */
package com.normetix.business.user.view;

import com.normetix.base.view.BaseView;

public interface PrivacyManagementView extends BaseView {
    void getPrivacyConfigSuccess(boolean isAllow);

    void savePrivacyConfig();

    void failed(String errorMessage);
}
