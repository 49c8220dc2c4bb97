/*
 * What the presenter reports to the agricultural condition list screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.serviceskill.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.serviceskill.model.ServiceLogDetailViewModel;

import java.util.List;

public interface AgriculturalConditionListView extends BaseView {
    void getServiceLogSuccess(List<ServiceLogDetailViewModel> serviceList);

    void noMoreData();

    void receiveError(String message);
}
