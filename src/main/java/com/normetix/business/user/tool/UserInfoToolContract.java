/*
 * What the presenter reports to the user info tool side (implemented by the class that owns the presenter).
 */
package com.normetix.business.user.tool;

import com.normetix.base.model.SimpleViewModel;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseView;
import com.normetix.business.community.model.AgriculturalExpertDetailViewModel;
import com.normetix.business.trainclass.model.viewmodel.MyNGClassTrainingSimpleViewModel;
import com.normetix.business.user.model.FarmerProfileViewModel;
import com.normetix.business.user.model.UserExtendInfoViewModel;
import com.normetix.business.user.model.UserInfoUpdateRequestModel;

/**
 * A set of callbacks where most members come as a success and failure pair for one operation:
 * loading, updating or saving user info, updating the avatar, checking a user name, loading the
 * farmer profile and reverting an account release. Failures carry either a message string or a
 * SimpleViewModel. Among the members declared here, only buildRequestModel returns a value, so the
 * implementer decides how a UserInfoModel becomes an update request.
 */
public interface UserInfoToolContract extends BaseView {
    /**
     * Receives the current user model and must return the request built from it; which fields go
     * into that request is left wholly to the implementer.
     */
    UserInfoUpdateRequestModel buildRequestModel(UserInfoModel userInfoModel);

    void changeUserStatus(boolean flag);

    void checkUserNameFailure(String message);

    void checkUserNameSuccess();

    void eduUserSaveSuccess();

    void loadExpertLocationSuccess(AgriculturalExpertDetailViewModel model);

    void loadFarmerProfileFailure(String message);

    void loadFarmerProfileSuccess(FarmerProfileViewModel model);

    void loadNgUserSuccess();

    void loadUserBaseInfoSuccess(UserInfoModel userBaseInfoModel);

    void loadUserExpertRoleSuccess(int agriculturalExpertId);

    void loadUserExtendInfo(UserExtendInfoViewModel viewModel);

    void loadUserInfoFailed(SimpleViewModel simpleViewModel);

    void loadUserInfoSuccess(UserInfoModel userInfoModel);

    void receivedMyTrainingClassInfo(MyNGClassTrainingSimpleViewModel model);

    /**
     * Hands the account's details over as separate values rather than as a UserInfoModel.
     */
    void revertAccountReleaseSuccess(int userId, String userLoginPhone, String userPassword, String avatarUrl, String userNickname);

    void revertFailed(String responseMessage);

    void saveUserExtendInfoFailed(SimpleViewModel result);

    void saveUserExtendInfoSuccess(UserExtendInfoViewModel viewModel);

    void updateAvatarFailed(SimpleViewModel simpleViewModel);

    void updateAvatarSuccess(String imgUrl);

    void updateUserInfoFailed(SimpleViewModel simpleViewModel);

    void updateUserInfoSuccess();
}
