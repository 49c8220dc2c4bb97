/*
 * What the presenter reports to the my study screen (implemented by MyStudyActivity).
 */
package com.normetix.business.user.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.user.model.FarmerProfileViewModel;
import com.normetix.business.user.model.MyStudyViewModel;

public interface MyStudyView extends BaseView {
    void showUserLearningTime(MyStudyViewModel myStudyViewModel);

    void getTimeFailed(String msg);

    void receivedFarmerProfile(FarmerProfileViewModel farmerProfileViewModel);
}
