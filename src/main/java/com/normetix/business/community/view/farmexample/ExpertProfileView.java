/*
 * What the presenter reports to the expert profile screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.community.view.farmexample;

import com.normetix.base.view.BaseView;
import com.normetix.business.community.model.AgriculturalExpertDetailViewModel;

public interface ExpertProfileView extends BaseView {
    void getProfileFailed(String message);

    void getProfileSuccess(AgriculturalExpertDetailViewModel responseModel);
}
