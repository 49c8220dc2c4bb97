/*
 * What the presenter reports to the service target picker screen (implemented by ServiceTargetPickerActivity).
 */
package com.normetix.business.serviceskill.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.serviceskill.model.ServiceTargetViewModel;

import java.util.List;

public interface ServiceTargetPickerView extends BaseView {
    void onLetterChanged(String letter, int position, float y);

    void onLetterTouching(boolean touching);

    void getServiceTargetSuccess(List<ServiceTargetViewModel> viewModels);

    void receiveError(String description);
}
