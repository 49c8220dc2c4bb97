/*
 * Declares the user-account operations that presenters call: sending codes, registration, the
 * several login routes, profile and avatar updates, account cancellation, third-party binding,
 * privacy settings and certificate listing. Every method returns an RxJava Observable of a view
 * model rather than a plain value, so nothing happens until a presenter subscribes. The presenters
 * shown then branch on the emitted model's success flag and message, and send stream errors to a
 * separate handler. Deprecated signatures stay beside their replacements, and several share a name
 * while differing only in parameters.
 */
package com.normetix.business.user.interactor;

import com.normetix.base.interactor.BaseInteractor;
import com.normetix.base.model.SimpleViewModel;
import com.normetix.base.model.UserInfoModel;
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

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface UserInteractor extends BaseInteractor {
    Observable<CodeViewModel> userSendCode(String userLoginPhone);
    /**
     * Deprecated positional form. The overload below takes the same registration through a
     * UserRegisterRequestModel and emits a SimpleViewModel instead of a RegisterViewModel.
     */
    @Deprecated
    Observable<RegisterViewModel> userRegister(String userLoginPhone, String userPassword, String authCode);

    Observable<SimpleViewModel> userRegister(UserRegisterRequestModel request);

    @Deprecated
    Observable<LoginViewModel> userLogin(String userLoginPhone, String userPassword);

    /**
     * LoginPresenter.login subscribes here. Its callback reads the emitted LoginViewModel's
     * success flag, response message, error code and user id, so every login route must fill those
     * same fields.
     */
    Observable<LoginViewModel> userAuth(String userLoginPhone, String userPassword);

    /**
     * Follows the same LoginViewModel contract as userAuth, keyed by identity number instead of
     * phone.
     */
    Observable<LoginViewModel> userAuthWithIdentityNumber(String identityNumber, String userPassword);

    /**
     * The request carries the phone, the auth code and the client IP address, which
     * LoginPresenter.loginWithMobileAuthCode sets field by field.
     */
    Observable<LoginViewModel> userMobileAuth(UserMobileAuthRequest request);

    @Deprecated
    Observable<SimpleViewModel> userInfoUpdate(int userId, String nickName, String realName, String sex, String birthDay);

    /**
     * Request-object replacement for the deprecated positional userInfoUpdate above.
     */
    Observable<SimpleViewModel> userInfoUpdate_Ver2(UserInfoUpdateRequestModel request);

    Observable<SimpleViewModel> modifyUserInfo(ModifyUserInfoRequestModel request);

    @Deprecated
    Observable<UserInfoModel> userInfoQuery(int userId, int tag);

    /**
     * Takes only the user id, unlike the deprecated two-argument form. The userInfoQuery(int)
     * further down is a different method emitting a CommunityUserDetailViewModel, so the name plus
     * argument count decides which model comes back.
     */
    Observable<UserInfoModel> userInfoQuery_Ver2(int userId);

    Observable<SimpleViewModel> eduUserSave(int userId);

    @Deprecated
    Observable<SimpleViewModel> userAvatarUpdate(int userId,String userAvatar);

    /**
     * Takes the user id as a String, where the deprecated form takes an int.
     */
    Observable<SimpleViewModel> userAvatarUpdate_Ver2(String userId,String userAvatar);

    @Deprecated
    Observable<ModifyViewModel> updatePassword(String userId, String newPWD, String reNewPWD,String oldPWD);

    @Deprecated
    Observable<VerifyViewModel> userPhoneVerify(String userLoginPhone);

    Observable<MyStudyViewModel> getUserCourseLearningTime(int userId);

    /**
     * Overloads userInfoQuery by arity: one int argument selects this community-detail query, and
     * two select the deprecated UserInfoModel query.
     */
    Observable<CommunityUserDetailViewModel> userInfoQuery(int userId);

    Observable<SimpleViewModel> userLoginPhoneUpdate(int userId, String oldPhone, String newPhone);

    Observable<UserLoginPhoneCheckViewModel> checkUserLoginPhoneExist(String userPhone);

    @Deprecated
    Observable<OtherLoginViewModel> qqLogin(String openId, String accessToken, String nickname);

    @Deprecated
    Observable<OtherLoginViewModel> qqBind(String openId, String accessToken, String nickname, String operator, String action);

    @Deprecated
    Observable<OtherLoginViewModel> wechatLogin(String openId, String accessToken, String nickname, String unionid);

    @Deprecated
    Observable<OtherLoginViewModel> wechatBind(String openId, String accessToken, String nickname, String unionid, String operator, String action);

    Observable<FarmerDeclareBriefInfoViewModel> loadFarmerDeclareInfo(String userPhone);
    Observable<SimpleViewModel> declarePassportIdBind(String phone);
    Observable<SimpleViewModel> declarePhoneUpdate(String oldPhone, String newPhone);
    Observable<SimpleViewModel> userDeclareInfoVerify(int userId);

    /*  农民讲堂 */
    Observable<String> getCourseLearningTime(int courseId);

    /*  农民讲堂月学习时长 */
    Observable<String> getCourseLearningTimeMonthly(String date);

    /*  农民讲堂课程分类 */
    Observable<List<CourseCategoryViewModel>> getCourseCategory();

    /*  农业专家详情 */
    Observable<AgriculturalExpertDetailViewModel> loadAgriculturalExpertDetail(Map<String, Integer> map);

    /*  农民讲堂-专家详情 */
    Observable<ExpertInfoModel> expertDetailQuery(int expertId);

    /**
     * Parameters travel in an untyped map, as with the other map-based methods here. Key names and
     * value types are therefore not checked at compile time and must match what the implementation
     * reads.
     */
    Observable<List<CountrySpeechViewModel>> loadFinanceList(HashMap<String, Object> map);

    /* NG 课堂绑定 */
    Observable<SimpleViewModel> userBindCourse(String json);

    /* 获取 NG 课堂信息 */
    Observable<MyNGClassTrainingSimpleViewModel> getMyTrainingClassInfo(int classId, int page, int pageSize);

    Observable<NgOnlineUserLoginViewModel> ngOnlineUserAuth(String userLoginPhone, String password);

    Observable<SimpleViewModel> ngOnlineUserRegister(String userLoginPhone, String password);

    /* 农民讲堂-课堂详情 */
    Observable<SimpleCourseViewModel> loadNgClassDetail(int classId, int courseId);

    /**
     * The body is passed as a pre-serialised JSON string alongside the company id.
     */
    Observable<CourseUserViewModel> courseUserInfo(String json, int companyId);

    /**
     * ModifyUserInfoPresenter.loadFarmerProfile subscribes here with the current user's id.
     */
    Observable<FarmerProfileViewModel> getFarmerProfile(int userId);

    /**
     * ModifyUserInfoPresenter passes province, city and county codes into these three strings.
     */
    Observable<SimpleViewModel> updateProFarmerLocation(int userId, String province, String city, String region);

    Observable<UserExtendInfoViewModel> userExtendInfoQuery(int userId, String infoKey);

    Observable<SimpleViewModel> userExtendInfoSave(int userId, String dataCode, String dataValue);

    /**
     * Takes a String-valued map, unlike the Object-valued maps elsewhere.
     * AccountCancelVerifyPresenter fills the keys mobile, authCode, type and reason.
     */
    Observable<SimpleViewModel> accountRelease(HashMap<String, String> map);

    /**
     * Emits a LoginViewModel, so undoing a cancellation request yields the same result shape as
     * the auth methods.
     */
    Observable<LoginViewModel> revertAccountReleaseApply(int userId);

    /**
     * AdviceSubmitPresenter sends userId, appCode, province, city, region and adviceValue in this
     * map.
     */
    Observable<SimpleViewModel> adviceSave(HashMap<String, Object> map);
    /*用户发起数字身份验证请求*/
    Observable<SimpleViewModel> userPassportAuth();
    /*保存数字身份验证信息*/
    Observable<SimpleViewModel> userPassportAuthSave(HashMap<String, Object> map);

    Observable<SimpleViewModel> authQuery(Map<String, Object> map);
    //一键登录校验手机号
    Observable<LoginViewModel> oneKeyAuthVerifyMobile(HashMap<String, Object> map);
    //一键登录获取手机号
    Observable<SimpleViewModel> oneKeyAuthGetMobile(HashMap<String, Object> map);
    /* 获取用户关注列表 */
    Observable<List<UserTopicFavoriteItemViewModel>> getUserFavoriteList(HashMap<String, Object> map);

    /**
     * Takes a UserFeedbackMediaModel. The userFeedBack method further down is a separate call that
     * takes a UserFeedBackViewModel.
     */
    Observable<SimpleViewModel> saveUserFeedback(UserFeedbackMediaModel model);

    /* 获取用户注册信息 */
    Observable<SimpleViewModel> getUserRegInfo(String operator);

    Observable<SimpleViewModel> thirdBind(HashMap<String, Object> map);

    Observable<SimpleViewModel> thirdAuthPrefix(HashMap<String, Object> map);
    
    Observable<SimpleViewModel> newThirdBind(Map<String, Object> map);

    /* 用户隐私相关 --------------------------------------------------------------- */

    Observable<SimpleViewModel> userDeviceBind(UserInfoDeviceBindModel model);

    Observable<SimpleViewModel> userFeedBack(UserFeedBackViewModel model);

    Observable<SimpleViewModel> userHaveGuideExpert(Map<String, Integer> map);

    Observable<SimpleViewModel> userResetPassword(Map<String, String> map);

    /**
     * Saves a single boolean device-id sharing preference, and loadUserPrivacyConfig below reads
     * the config back as a SimpleViewModel.
     */
    Observable<SimpleViewModel> saveUserPrivacyConfig(int userId, boolean shareDeviceId);

    Observable<SimpleViewModel> loadUserPrivacyConfig(int userId);

    /* 用户标签关注 */
    Observable<SimpleViewModel> updateUserTagFavorite(UserTagFavoriteUpdateRequestModel request);

    /**
     * Map-based password change, separate from the deprecated positional updatePassword above.
     */
    Observable<SimpleViewModel> userUpdatePassword(HashMap<String, Object> map);
    //关注页已关注用户和标签接口
    Observable<List<String>> loadUserInterest(int userId);
    //检测昵称是否重名
    Observable<SimpleViewModel> userNickNameCheck(int userId, String nickName);
    //实名证书列表
    Observable<List<CertificationItemView>> loadCertificationList(int userId, int page, int pageSize);

    //在学班级（我学习的线上班级）
    Observable<List<UserLearningClassItemViewModel>> getUserLearningClassList(int userId);
    //直播教学（我讲授的直播课程）
    Observable<List<UserLearningClassItemViewModel>> getLiveBroadcastClassList(int userId, int page, int pageSize);
}
