/*
 * Callbacks that a presenter uses to send user-info results back to a screen: course learning
 * data, training class lists and their evaluation status, the setting and main-section rows, and
 * the completed social and base profile loads. Implementing screens must handle each result.
 */
package com.normetix.business.user.view;

import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseView;
import com.normetix.business.trainclass.model.viewmodel.MyNGClassTrainingSimpleViewModel;
import com.normetix.business.user.model.CourseUserViewModel;
import com.normetix.common.adapter.item.CommonGridItem;

import java.util.List;

public interface UserInfoView extends BaseView {
    void setCourseUserView(CourseUserViewModel courseUserViewModel);
    void loadDeclareClassEvaluateStatusSuccess(MyNGClassTrainingSimpleViewModel viewModel, int evaluateStatus);
    void getUserNgClissList(int userId, List<MyNGClassTrainingSimpleViewModel> modelList);
    void getUserLearningTimeSuccess(CourseUserViewModel courseUserViewModel, int userId);
    void showCourseLearningTime(String learningTime);
    void setSettingItems(List<CommonGridItem> itemList);
    void setMainSectionItem(List<CommonGridItem> itemList);
    void loadUserSnsInfoSuccess();
    void loadUserBaseInfoSuccess(UserInfoModel userInfoModel);

}
