/*
 * What the presenter reports to the agricultural condition add screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.serviceskill.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.profarmer.model.SimpleValueViewModel;

import java.util.ArrayList;

public interface AgriculturalConditionAddView extends BaseView {
    void addConditionSuccess(int infoId);

    void getAgriculturalConditionListSuccess(ArrayList<SimpleValueViewModel> list);

    void getServiceSuccess(ArrayList<SimpleValueViewModel> list);

    void receiveError(String message);
}
