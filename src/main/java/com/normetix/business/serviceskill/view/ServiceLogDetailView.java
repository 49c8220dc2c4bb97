/*
 * What the presenter reports to the service log detail screen (implemented by ServiceLogDetailActivity).
 */
package com.normetix.business.serviceskill.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.serviceskill.model.ServiceLogDetailViewModel;

public interface ServiceLogDetailView extends BaseView {
    void getServiceSuccess(ServiceLogDetailViewModel viewModel);

    void receiveError(String message);

    void removeServiceLogSuccess();
}
