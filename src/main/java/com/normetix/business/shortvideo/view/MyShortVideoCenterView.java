/*
 * What the presenter reports to the my short video center screen (implemented by PushVideoTrainsitActivity).
 */
package com.normetix.business.shortvideo.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.shortvideo.model.CertifyViewModel;

public interface MyShortVideoCenterView extends BaseView {
    void showCertifyInfo(CertifyViewModel model);

    void queryCertifyInfoFailed(String erroMessage);
}
