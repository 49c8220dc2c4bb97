/*
 * What the presenter reports to the certify info screen (implemented by PersonalCertifyActivity).
 */
package com.normetix.business.shortvideo.view;

import com.normetix.base.view.BaseView;

public interface CertifyInfoView extends BaseView {
    void saveInfoSuccess();

    void saveInfoFailed(String message);
}
