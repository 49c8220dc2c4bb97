/*
 * Declares Retrofit calls for user accounts. Each posts a body to the url given per call and
 * returns a cold Observable of BaseRespModel around the declared payload; nothing is sent until
 * subscription. Most calls take an untyped Object body, while a few take a concrete request model,
 * which restricts callers at compile time. Some pairs, such as userInfoQuery and
 * userInfoQuery_Ver2 or userAvatarUpdate and userAvatarUpdate_Ver2, have identical signatures and
 * differ only by the url and body the caller supplies. Calls with an Object payload give callers
 * no typed result.
 */
package com.normetix.api.service;

import com.normetix.business.community.model.AgriculturalExpertDetailViewModel;
import com.normetix.business.community.model.CommunityUserDetailViewModel;
import com.normetix.business.course.model.viewmodel.CountrySpeechViewModel;
import com.normetix.business.course.model.viewmodel.CourseCategoryViewModel;
import com.normetix.business.trainclass.model.viewmodel.MyNGClassTrainingSimpleViewModel;
import com.normetix.business.trainclass.model.viewmodel.SimpleCourseViewModel;
import com.normetix.business.user.model.CertificationItemView;
import com.normetix.business.user.model.CodeViewModel;
import com.normetix.business.user.model.CourseUserViewModel;
import com.normetix.business.user.model.ExpertInfoModel;
import com.normetix.business.user.model.FarmerDeclareBriefInfoViewModel;
import com.normetix.business.user.model.FarmerProfileViewModel;
import com.normetix.business.user.model.LoginViewModel;
import com.normetix.business.user.model.ModifyUserInfoRequestModel;
import com.normetix.business.user.model.ModifyViewModel;
import com.normetix.business.user.model.MyStudyViewModel;
import com.normetix.business.user.model.NgOnlineUserLoginViewModel;
import com.normetix.business.user.model.OtherLoginViewModel;
import com.normetix.business.user.model.RegisterViewModel;
import com.normetix.business.user.model.UserExtendInfoViewModel;
import com.normetix.business.user.model.UserFeedBackViewModel;
import com.normetix.business.user.model.UserFeedbackMediaModel;
import com.normetix.business.user.model.UserInfoDeviceBindModel;
import com.normetix.business.user.model.UserInfoUpdateRequestModel;
import com.normetix.business.user.model.UserLearningClassItemViewModel;
import com.normetix.business.user.model.UserLoginPhoneCheckViewModel;
import com.normetix.business.user.model.UserMobileAuthRequest;
import com.normetix.business.user.model.UserRegisterRequestModel;
import com.normetix.business.user.model.UserTagFavoriteUpdateRequestModel;
import com.normetix.business.user.model.UserTopicFavoriteItemViewModel;
import com.normetix.business.user.model.VerifyViewModel;
import com.normetix.base.model.BaseRespModel;
import com.normetix.base.model.UserInfoModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The user module's server calls (accounts, login, profile, settings).
 */
public interface UserService {
    @POST
    Observable<BaseRespModel<CodeViewModel>> userSendCode(@Url String url, @Body Object body);

    /**
     * userRegister is overloaded, and Java picks the overload from the argument's static type at
     * compile time. Passing a UserRegisterRequestModel variable calls the second one and yields an
     * Object payload. Any other argument, even a UserRegisterRequestModel held in an Object
     * variable, calls this one and yields RegisterViewModel.
     */
    @POST
    Observable<BaseRespModel<RegisterViewModel>> userRegister(@Url String url, @Body Object body);

    /**
     * Retrofit handles each overload as a separate method with its own payload type. This one
     * accepts only a UserRegisterRequestModel body.
     */
    @POST
    Observable<BaseRespModel<Object>> userRegister(@Url String url, @Body UserRegisterRequestModel body);

    /**
     * userLogin, userAuth, userAuthWithIdentityNumber, userMobileAuth, revertAccountReleaseApply
     * and oneKeyAuthVerifyMobile each parse into LoginViewModel. A change to that model touches
     * every one of these replies.
     */
    @POST
    Observable<BaseRespModel<LoginViewModel>> userLogin(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<LoginViewModel>> userAuth(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<LoginViewModel>> userAuthWithIdentityNumber(@Url String url, @Body Object body);

    /**
     * The body must be a UserMobileAuthRequest, unlike the Object bodies of userAuth and
     * userAuthWithIdentityNumber.
     */
    @POST
    Observable<BaseRespModel<LoginViewModel>> userMobileAuth(@Url String url, @Body UserMobileAuthRequest body);

    @POST
    Observable<BaseRespModel<Object>> userInfoUpdate(@Url String url, @Body Object body);

    /**
     * modifyUserInfo and userInfoUpdate_Ver2 take distinct request models,
     * ModifyUserInfoRequestModel and UserInfoUpdateRequestModel, while userInfoUpdate accepts any
     * Object. None of the three declares a typed payload.
     */
    @POST
    Observable<BaseRespModel<Object>> modifyUserInfo(@Url String url, @Body ModifyUserInfoRequestModel body);

    @POST
    Observable<BaseRespModel<Object>> userInfoUpdate_Ver2(@Url String url, @Body UserInfoUpdateRequestModel body);

    /**
     * The payload is the base package's UserInfoModel rather than a user-module model.
     */
    @POST
    Observable<BaseRespModel<UserInfoModel>> userInfoQuery(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<UserInfoModel>> userInfoQuery_Ver2(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<Object>> eduUserSave(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<Object>> userAvatarUpdate(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<Object>> userAvatarUpdate_Ver2(@Url String url, @Body Object body);

    /**
     * updatePassword parses into ModifyViewModel, whereas userUpdatePassword and userResetPassword
     * declare Object payloads.
     */
    @POST
    Observable<BaseRespModel<ModifyViewModel>> updatePassword(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<VerifyViewModel>> userPhoneVerify(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<MyStudyViewModel>> getUserCourseLearningTime(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<CommunityUserDetailViewModel>> snsUserInfoQuery(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<Object>> userLoginPhoneUpdate(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<UserLoginPhoneCheckViewModel>> checkUserLoginPhoneExist(@Url String url, @Body Object body);

    /**
     * The qq and wechat login and bind calls each parse into OtherLoginViewModel, separate from
     * LoginViewModel, so their replies are read through a different model.
     */
    @POST
    Observable<BaseRespModel<OtherLoginViewModel>> qqLogin(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<OtherLoginViewModel>> qqBind(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<OtherLoginViewModel>> wechatLogin(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<OtherLoginViewModel>> wechatBind(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<FarmerDeclareBriefInfoViewModel>> loadFarmerDeclareInfo(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<Object>> declarePassportIdBind(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<Object>> declarePhoneUpdate(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<Object>> userDeclareInfoVerify(@Url String url, @Body Object body);

    /**
     * Both learning-time calls declare a String payload, so the caller receives text and any
     * conversion is its own.
     */
    @POST
    Observable<BaseRespModel<String>> getCourseLearningTime(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<String>> getCourseLearningTimeMonthly(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<List<CourseCategoryViewModel>>> getCourseCategory(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<AgriculturalExpertDetailViewModel>> loadAgriculturalExpertDetail(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<ExpertInfoModel>> expertDetailQuery(@Url String url, @Body Object body);

    /**
     * loadFinanceList parses into CountrySpeechViewModel from the course module.
     */
    @POST
    Observable<BaseRespModel<List<CountrySpeechViewModel>>> loadFinanceList(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<Object>> userBindCourse(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<MyNGClassTrainingSimpleViewModel>> getMyTrainingClassInfo(@Url String url, @Body Object body);

    /**
     * ngOnlineUserAuth has its own NgOnlineUserLoginViewModel payload, distinct from
     * LoginViewModel.
     */
    @POST
    Observable<BaseRespModel<NgOnlineUserLoginViewModel>> ngOnlineUserAuth(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<Object>> ngOnlineUserRegister(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<SimpleCourseViewModel>> loadNgClassDetail(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<CourseUserViewModel>> courseUserInfo(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<FarmerProfileViewModel>> getFarmerProfile(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<Object>> updateProFarmerLocation(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<UserExtendInfoViewModel>> userExtendInfoQuery(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<Object>> userExtendInfoSave(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<Object>> accountRelease(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<LoginViewModel>> revertAccountReleaseApply(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<Object>> adviceSave(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<Object>> userPassportAuth(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<Object>> userPassportAuthSave(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<Object>> authQuery(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<LoginViewModel>> oneKeyAuthVerifyMobile(@Url String url, @Body Object body);

    /**
     * oneKeyAuthGetMobile declares an Object payload, while oneKeyAuthVerifyMobile parses into
     * LoginViewModel.
     */
    @POST
    Observable<BaseRespModel<Object>> oneKeyAuthGetMobile(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<List<UserTopicFavoriteItemViewModel>>> getUserFavoriteList(@Url String url, @Body Object body);

    /**
     * saveUserFeedback and userFeedBack take different typed bodies, UserFeedbackMediaModel and
     * UserFeedBackViewModel, so a model built for one will not compile against the other.
     */
    @POST
    Observable<BaseRespModel<Object>> saveUserFeedback(@Url String url, @Body UserFeedbackMediaModel body);

    @POST
    Observable<BaseRespModel<Object>> getUserRegInfo(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<Object>> thirdBind(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<Object>> thirdAuthPrefix(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<Object>> newThirdBind(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<Object>> userDeviceBind(@Url String url, @Body UserInfoDeviceBindModel body);

    @POST
    Observable<BaseRespModel<Object>> userFeedBack(@Url String url, @Body UserFeedBackViewModel body);

    @POST
    Observable<BaseRespModel<Object>> userHaveGuideExpert(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<Object>> userResetPassword(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<Object>> saveUserPrivacyConfig(@Url String url, @Body Object body);

    /**
     * loadUserPrivacyConfig declares an Object payload, so the loaded config has no typed model
     * and the caller must inspect the untyped value.
     */
    @POST
    Observable<BaseRespModel<Object>> loadUserPrivacyConfig(@Url String url, @Body Object body);

    /**
     * Tag favorites are written with a UserTagFavoriteUpdateRequestModel body, while
     * getUserFavoriteList reads List<UserTopicFavoriteItemViewModel>.
     */
    @POST
    Observable<BaseRespModel<Object>> updateUserTagFavorite(@Url String url, @Body UserTagFavoriteUpdateRequestModel body);

    @POST
    Observable<BaseRespModel<Object>> userUpdatePassword(@Url String url, @Body Object body);

    /**
     * The payload is a List<String>, so interests arrive as plain strings without a model.
     */
    @POST
    Observable<BaseRespModel<List<String>>> loadUserInterest(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<Object>> userNickNameCheck(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<List<CertificationItemView>>> loadCertificationList(@Url String url, @Body Object body);

    /**
     * getUserClassList returns UserLearningClassItemViewModel items, not the trainclass module's
     * MyNGClassTrainingSimpleViewModel that getMyTrainingClassInfo returns.
     */
    @POST
    Observable<BaseRespModel<List<UserLearningClassItemViewModel>>> getUserClassList(@Url String url, @Body Object body);
}
