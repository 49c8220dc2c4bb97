/*
 * What the presenter reports to the service log add screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.serviceskill.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.profarmer.model.SimpleValueViewModel;

import java.util.ArrayList;

public interface ServiceLogAddView extends BaseView {
    void getServiceSuccess(ArrayList<SimpleValueViewModel> list);

    void receiveError(String message);

    void addServiceLogSuccess(int serviceId);
}
