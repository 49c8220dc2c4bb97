/*
 * What the presenter reports to the modify user info screen (implemented by ModifyUserInfoActivity).
 */
package com.normetix.business.user.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.user.model.FarmerProfileViewModel;

public interface ModifyUserInfoView extends BaseView {
    void modifySuccess();

    void modifyFailure(String failMsg);

    void receivedFarmerProfile(FarmerProfileViewModel respModel);
}
