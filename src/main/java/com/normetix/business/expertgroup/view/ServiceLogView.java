/*
 * What the presenter reports to the service log screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.expertgroup.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.serviceskill.model.ServiceLogDetailViewModel;

import java.util.List;

public interface ServiceLogView extends BaseView {
    void loadFailed(String message);

    void loadServiceLogSuccess(List<ServiceLogDetailViewModel> list);

    void noMoreData();
}
