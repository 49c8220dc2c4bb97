/*
 * Turns each user-module request into one call on the injected UserService and hands back an
 * RxJava Observable of the parsed answer. Every method follows the same path: it either builds a
 * fresh HashMap body (usually from its arguments) or passes on the caller's map or request model,
 * gets the address from ServerUrlUtil.getUri for a named service with POST and 1.1, and pipes the
 * service's Observable through one transformer with compose. Most answers go through
 * ApiResult.content() or ApiResult.simple(). The login-style calls go through the private
 * loginResult instead, which turns every server answer into a LoginViewModel. The only state is
 * the final UserService.
 */
package com.normetix.business.user.interactor;

import com.normetix.api.ApiResult;
import com.normetix.api.ServerUrlUtil;
import com.normetix.api.service.UserService;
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
import com.normetix.base.model.BaseRespModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the user module's calls on the server through UserService.
 */
public class UserInteractorImpl implements UserInteractor {
    /**
     * Set once in the constructor and used by every method. Nothing here checks it for null, so a
     * null service would only fail with a NullPointerException at the first request.
     */
    private final UserService userService;

    /**
     * The service is supplied rather than created here, and the class keeps no other state, so one
     * instance can serve any number of calls.
     */
    public UserInteractorImpl(UserService userService) {
        this.userService = userService;
    }

    /**
     * Sends only the phone number. The result is a CodeViewModel, a class with no fields of its
     * own, so subscribers get nothing from the answer beyond whatever ApiResult.content() does
     * with it.
     */
    @Override
    public Observable<CodeViewModel> userSendCode(String userLoginPhone) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("userLoginPhone", userLoginPhone);
        return userService.userSendCode(ServerUrlUtil.getUri("bison.user.sendCode", "POST", "1.1"), body)
                .compose(ApiResult.content());
    }

    /**
     * Registers with phone, password and SMS code as a plain map. The overload below names the
     * same bison.user.register service but sends a UserRegisterRequestModel and uses
     * ApiResult.simple(). The two therefore differ in body shape and in the type they emit:
     * RegisterViewModel here, SimpleViewModel there.
     */
    @Override
    public Observable<RegisterViewModel> userRegister(String userLoginPhone, String userPassword, String authCode) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("userLoginPhone", userLoginPhone);
        body.put("userPassword", userPassword);
        body.put("authCode", authCode);
        return userService.userRegister(ServerUrlUtil.getUri("bison.user.register", "POST", "1.1"), body)
                .compose(ApiResult.content());
    }

    @Override
    public Observable<SimpleViewModel> userRegister(UserRegisterRequestModel request) {
        return userService.userRegister(ServerUrlUtil.getUri("bison.user.register", "POST", "1.1"), request)
                .compose(ApiResult.simple());
    }

    /**
     * userLogin and userAuth build the same two-key body and both name bison.user.auth, but they
     * call different UserService methods. Both end in loginResult, so a server answer with a
     * non-zero code arrives as an emitted LoginViewModel with loginSuccess false rather than as an
     * error.
     */
    @Override
    public Observable<LoginViewModel> userLogin(String userLoginPhone, String userPassword) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("userLoginPhone", userLoginPhone);
        body.put("userPassword", userPassword);
        return userService.userLogin(ServerUrlUtil.getUri("bison.user.auth", "POST", "1.1"), body)
                .compose(this::loginResult);
    }

    @Override
    public Observable<LoginViewModel> userAuth(String userLoginPhone, String userPassword) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("userLoginPhone", userLoginPhone);
        body.put("userPassword", userPassword);
        return userService.userAuth(ServerUrlUtil.getUri("bison.user.auth", "POST", "1.1"), body)
                .compose(this::loginResult);
    }

    /**
     * Follows the same flow as userAuth but is keyed by identityNumber instead of a phone and sent
     * to bison.user.identityAuth. The reply is shaped by loginResult like the other logins.
     */
    @Override
    public Observable<LoginViewModel> userAuthWithIdentityNumber(String identityNumber, String userPassword) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("identityNumber", identityNumber);
        body.put("userPassword", userPassword);
        return userService.userAuthWithIdentityNumber(ServerUrlUtil.getUri("bison.user.identityAuth", "POST", "1.1"), body)
                .compose(this::loginResult);
    }

    /**
     * The request object is the whole body and gets no extra keys here. loginResult shapes the
     * reply into a LoginViewModel.
     */
    @Override
    public Observable<LoginViewModel> userMobileAuth(UserMobileAuthRequest request) {
        return userService.userMobileAuth(ServerUrlUtil.getUri("bison.user.mobileAuth", "POST", "1.1"), request)
                .compose(this::loginResult);
    }

    /**
     * All five keys go into the body even when a value is null, since HashMap accepts null values.
     * Whether a null entry is sent or dropped depends on how UserService serialises the map.
     * userId is autoboxed to Integer.
     */
    @Override
    public Observable<SimpleViewModel> userInfoUpdate(int userId, String nickName, String realName, String sex, String birthDay) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        body.put("nickName", nickName);
        body.put("realName", realName);
        body.put("sex", sex);
        body.put("birthDay", birthDay);
        return userService.userInfoUpdate(ServerUrlUtil.getUri("bison.user.update", "POST", "1.1"), body)
                .compose(ApiResult.simple());
    }

    /**
     * Names the same bison.user.update service as userInfoUpdate but sends a request model instead
     * of a map, so the key names come from that model rather than from this class.
     */
    @Override
    public Observable<SimpleViewModel> userInfoUpdate_Ver2(UserInfoUpdateRequestModel request) {
        return userService.userInfoUpdate_Ver2(ServerUrlUtil.getUri("bison.user.update", "POST", "1.1"), request)
                .compose(ApiResult.simple());
    }

    @Override
    public Observable<SimpleViewModel> modifyUserInfo(ModifyUserInfoRequestModel request) {
        return userService.modifyUserInfo(ServerUrlUtil.getUri("bison.user.modify", "POST", "1.1"), request)
                .compose(ApiResult.simple());
    }

    /**
     * Three lookups are built around the same user id. This one and userInfoQuery_Ver2 ask
     * bison.user.info and emit UserInfoModel, and only this one also sends tag. The one-argument
     * userInfoQuery further down asks bison.snsUser.get and emits a CommunityUserDetailViewModel
     * instead. Java picks between the two userInfoQuery overloads by argument count, so dropping
     * the tag argument switches both the service and the result type.
     */
    @Override
    public Observable<UserInfoModel> userInfoQuery(int userId, int tag) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        body.put("tag", tag);
        return userService.userInfoQuery(ServerUrlUtil.getUri("bison.user.info", "POST", "1.1"), body)
                .compose(ApiResult.content());
    }

    @Override
    public Observable<UserInfoModel> userInfoQuery_Ver2(int userId) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        return userService.userInfoQuery_Ver2(ServerUrlUtil.getUri("bison.user.info", "POST", "1.1"), body)
                .compose(ApiResult.content());
    }

    @Override
    public Observable<SimpleViewModel> eduUserSave(int userId) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        return userService.eduUserSave(ServerUrlUtil.getUri("bison.eduUser.save", "POST", "1.1"), body)
                .compose(ApiResult.simple());
    }

    /**
     * The int userId is boxed to Integer here. userAvatarUpdate_Ver2 puts a String userId under
     * the same key for the same service name, so the two bodies carry the id as different value
     * types.
     */
    @Override
    public Observable<SimpleViewModel> userAvatarUpdate(int userId,String userAvatar) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        body.put("userAvatar", userAvatar);
        return userService.userAvatarUpdate(ServerUrlUtil.getUri("bison.user.avatarUpdate", "POST", "1.1"), body)
                .compose(ApiResult.simple());
    }

    @Override
    public Observable<SimpleViewModel> userAvatarUpdate_Ver2(String userId,String userAvatar) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        body.put("userAvatar", userAvatar);
        return userService.userAvatarUpdate_Ver2(ServerUrlUtil.getUri("bison.user.avatarUpdate", "POST", "1.1"), body)
                .compose(ApiResult.simple());
    }

    /**
     * Sends both newPWD and reNewPWD without comparing them, so any match check is left to the
     * caller or the server. userUpdatePassword further down names the same
     * bison.user.passwordUpdate service but takes a caller-built map and emits SimpleViewModel
     * instead of ModifyViewModel.
     */
    @Override
    public Observable<ModifyViewModel> updatePassword(String userId, String newPWD, String reNewPWD,String oldPWD) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        body.put("newPWD", newPWD);
        body.put("reNewPWD", reNewPWD);
        body.put("oldPWD", oldPWD);
        return userService.updatePassword(ServerUrlUtil.getUri("bison.user.passwordUpdate", "POST", "1.1"), body)
                .compose(ApiResult.content());
    }

    @Override
    public Observable<VerifyViewModel> userPhoneVerify(String userLoginPhone) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("userLoginPhone", userLoginPhone);
        return userService.userPhoneVerify(ServerUrlUtil.getUri("bison.user.phoneVerify", "POST", "1.1"), body)
                .compose(ApiResult.content());
    }

    @Override
    public Observable<MyStudyViewModel> getUserCourseLearningTime(int userId) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        return userService.getUserCourseLearningTime(ServerUrlUtil.getUri("bison.user.learningTime", "POST", "1.1"), body)
                .compose(ApiResult.content());
    }

    @Override
    public Observable<CommunityUserDetailViewModel> userInfoQuery(int userId) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        return userService.snsUserInfoQuery(ServerUrlUtil.getUri("bison.snsUser.get", "POST", "1.1"), body)
                .compose(ApiResult.content());
    }

    @Override
    public Observable<SimpleViewModel> userLoginPhoneUpdate(int userId, String oldPhone, String newPhone) {
        HashMap<String, Object> body = new HashMap<>();
        // UpdateUserPhonePresenter passes the new phone and its SMS code
        body.put("userId", userId);
        // The second argument goes out under mobile and the third under authCode. The parameter
        // names play no part in what is sent, so callers must order the values by these keys.
        body.put("mobile", oldPhone);
        body.put("authCode", newPhone);
        return userService.userLoginPhoneUpdate(ServerUrlUtil.getUri("bison.user.loginPhoneUpdate", "POST", "1.1"), body)
                .compose(ApiResult.simple());
    }

    /**
     * Keyed userPhone, unlike userPhoneVerify, which sends its number under userLoginPhone.
     * Copying a body between the two needs the key changed.
     */
    @Override
    public Observable<UserLoginPhoneCheckViewModel> checkUserLoginPhoneExist(String userPhone) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("userPhone", userPhone);
        return userService.checkUserLoginPhoneExist(ServerUrlUtil.getUri("bison.user.phoneCheck", "POST", "1.1"), body)
                .compose(ApiResult.content());
    }

    /**
     * qqLogin and wechatLogin name the same bison.thirdUser.login service. The only difference
     * between their bodies is the unionid key that the WeChat call adds.
     */
    @Override
    public Observable<OtherLoginViewModel> qqLogin(String openId, String accessToken, String nickname) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("openId", openId);
        body.put("accessToken", accessToken);
        body.put("nickname", nickname);
        return userService.qqLogin(ServerUrlUtil.getUri("bison.thirdUser.login", "POST", "1.1"), body)
                .compose(ApiResult.content());
    }

    /**
     * Binding adds operator and action to the login fields. wechatBind sends the same keys plus
     * unionid to the same bison.thirdUser.bind service, and both emit OtherLoginViewModel through
     * ApiResult.content().
     */
    @Override
    public Observable<OtherLoginViewModel> qqBind(String openId, String accessToken, String nickname, String operator, String action) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("openId", openId);
        body.put("accessToken", accessToken);
        body.put("nickname", nickname);
        body.put("operator", operator);
        body.put("action", action);
        return userService.qqBind(ServerUrlUtil.getUri("bison.thirdUser.bind", "POST", "1.1"), body)
                .compose(ApiResult.content());
    }

    @Override
    public Observable<OtherLoginViewModel> wechatLogin(String openId, String accessToken, String nickname, String unionid) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("openId", openId);
        body.put("accessToken", accessToken);
        body.put("nickname", nickname);
        body.put("unionid", unionid);
        return userService.wechatLogin(ServerUrlUtil.getUri("bison.thirdUser.login", "POST", "1.1"), body)
                .compose(ApiResult.content());
    }

    @Override
    public Observable<OtherLoginViewModel> wechatBind(String openId, String accessToken, String nickname, String unionid, String operator, String action) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("openId", openId);
        body.put("accessToken", accessToken);
        body.put("nickname", nickname);
        body.put("unionid", unionid);
        body.put("operator", operator);
        body.put("action", action);
        return userService.wechatBind(ServerUrlUtil.getUri("bison.thirdUser.bind", "POST", "1.1"), body)
                .compose(ApiResult.content());
    }

    /**
     * Looks up declaration data by phone number alone, under userPhone. declarePassportIdBind
     * below puts its phone number under the key phone instead.
     */
    @Override
    public Observable<FarmerDeclareBriefInfoViewModel> loadFarmerDeclareInfo(String userPhone) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("userPhone", userPhone);
        return userService.loadFarmerDeclareInfo(ServerUrlUtil.getUri("bison.declare.briefInfo", "POST", "1.1"), body)
                .compose(ApiResult.content());
    }

    @Override
    public Observable<SimpleViewModel> declarePassportIdBind(String phone) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("phone", phone);
        return userService.declarePassportIdBind(ServerUrlUtil.getUri("bison.declare.passportBind", "POST", "1.1"), body)
                .compose(ApiResult.simple());
    }

    /**
     * Unlike userLoginPhoneUpdate, both numbers go out under keys that match the parameter names,
     * oldPhone and newPhone.
     */
    @Override
    public Observable<SimpleViewModel> declarePhoneUpdate(String oldPhone, String newPhone) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("oldPhone", oldPhone);
        body.put("newPhone", newPhone);
        return userService.declarePhoneUpdate(ServerUrlUtil.getUri("bison.declare.phoneUpdate", "POST", "1.1"), body)
                .compose(ApiResult.simple());
    }

    @Override
    public Observable<SimpleViewModel> userDeclareInfoVerify(int userId) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        return userService.userDeclareInfoVerify(ServerUrlUtil.getUri("bison.declare.verify", "POST", "1.1"), body)
                .compose(ApiResult.simple());
    }

    /**
     * Emits a String rather than a model, namely whatever ApiResult.content() yields for an answer
     * typed as String. The monthly variant below sends its date string as given, with no check of
     * its format here.
     */
    @Override
    public Observable<String> getCourseLearningTime(int courseId) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("courseId", courseId);
        return userService.getCourseLearningTime(ServerUrlUtil.getUri("bison.user.courseLearningTime", "POST", "1.1"), body)
                .compose(ApiResult.content());
    }

    @Override
    public Observable<String> getCourseLearningTimeMonthly(String date) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("date", date);
        return userService.getCourseLearningTimeMonthly(ServerUrlUtil.getUri("bison.user.monthlyLearningTime", "POST", "1.1"), body)
                .compose(ApiResult.content());
    }

    /**
     * The body is an empty but non-null map, so the service still receives a map with no keys
     * rather than null.
     */
    @Override
    public Observable<List<CourseCategoryViewModel>> getCourseCategory() {
        HashMap<String, Object> body = new HashMap<>();
        return userService.getCourseCategory(ServerUrlUtil.getUri("bison.courseCategory.list", "POST", "1.1"), body)
                .compose(ApiResult.content());
    }

    /**
     * Like the other map-taking methods, this passes the caller's map on as the whole body and
     * adds no keys, so the caller chooses every key name. By the parameter type, every value here
     * must be an Integer.
     */
    @Override
    public Observable<AgriculturalExpertDetailViewModel> loadAgriculturalExpertDetail(Map<String, Integer> map) {
        return userService.loadAgriculturalExpertDetail(ServerUrlUtil.getUri("bison.expert.detail", "POST", "1.1"), map)
                .compose(ApiResult.content());
    }

    /**
     * Builds its own body with the single key expertId, while loadAgriculturalExpertDetail above
     * takes a caller-built map. They also name different services, bison.expert.get and
     * bison.expert.detail, and emit different models.
     */
    @Override
    public Observable<ExpertInfoModel> expertDetailQuery(int expertId) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("expertId", expertId);
        return userService.expertDetailQuery(ServerUrlUtil.getUri("bison.expert.get", "POST", "1.1"), body)
                .compose(ApiResult.content());
    }

    @Override
    public Observable<List<CountrySpeechViewModel>> loadFinanceList(HashMap<String, Object> map) {
        return userService.loadFinanceList(ServerUrlUtil.getUri("bison.countrySpeech.list", "POST", "1.1"), map)
                .compose(ApiResult.content());
    }

    /**
     * The json argument is stored as one string value under the key json rather than merged into
     * the body. The body therefore has exactly one key holding the whole string.
     */
    @Override
    public Observable<SimpleViewModel> userBindCourse(String json) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("json", json);
        return userService.userBindCourse(ServerUrlUtil.getUri("bison.user.bindCourse", "POST", "1.1"), body)
                .compose(ApiResult.simple());
    }

    /**
     * Paging values are passed through as given, and nothing here checks that page or pageSize is
     * positive.
     */
    @Override
    public Observable<MyNGClassTrainingSimpleViewModel> getMyTrainingClassInfo(int classId, int page, int pageSize) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("classId", classId);
        body.put("page", page);
        body.put("pageSize", pageSize);
        return userService.getMyTrainingClassInfo(ServerUrlUtil.getUri("bison.trainingClass.mine", "POST", "1.1"), body)
                .compose(ApiResult.content());
    }

    /**
     * Uses the key password rather than userPassword, unlike userLogin and userAuth. It also emits
     * NgOnlineUserLoginViewModel through ApiResult.content() rather than through loginResult, so a
     * failed login follows ApiResult's handling instead of arriving as a model with loginSuccess
     * false.
     */
    @Override
    public Observable<NgOnlineUserLoginViewModel> ngOnlineUserAuth(String userLoginPhone, String password) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("userLoginPhone", userLoginPhone);
        body.put("password", password);
        return userService.ngOnlineUserAuth(ServerUrlUtil.getUri("bison.ngUser.auth", "POST", "1.1"), body)
                .compose(ApiResult.content());
    }

    @Override
    public Observable<SimpleViewModel> ngOnlineUserRegister(String userLoginPhone, String password) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("userLoginPhone", userLoginPhone);
        body.put("password", password);
        return userService.ngOnlineUserRegister(ServerUrlUtil.getUri("bison.ngUser.register", "POST", "1.1"), body)
                .compose(ApiResult.simple());
    }

    @Override
    public Observable<SimpleCourseViewModel> loadNgClassDetail(int classId, int courseId) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("classId", classId);
        body.put("courseId", courseId);
        return userService.loadNgClassDetail(ServerUrlUtil.getUri("bison.trainingClass.course", "POST", "1.1"), body)
                .compose(ApiResult.content());
    }

    /**
     * As in userBindCourse, json travels as a single string value, here alongside the boxed
     * companyId.
     */
    @Override
    public Observable<CourseUserViewModel> courseUserInfo(String json, int companyId) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("json", json);
        body.put("companyId", companyId);
        return userService.courseUserInfo(ServerUrlUtil.getUri("bison.courseUser.info", "POST", "1.1"), body)
                .compose(ApiResult.content());
    }

    @Override
    public Observable<FarmerProfileViewModel> getFarmerProfile(int userId) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        return userService.getFarmerProfile(ServerUrlUtil.getUri("bison.farmerProfile.get", "POST", "1.1"), body)
                .compose(ApiResult.content());
    }

    /**
     * province, city and region are sent as given. Any of them may be null, which HashMap stores
     * without complaint.
     */
    @Override
    public Observable<SimpleViewModel> updateProFarmerLocation(int userId, String province, String city, String region) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        body.put("province", province);
        body.put("city", city);
        body.put("region", region);
        return userService.updateProFarmerLocation(ServerUrlUtil.getUri("bison.farmerProfile.updateLocation", "POST", "1.1"), body)
                .compose(ApiResult.simple());
    }

    /**
     * Reads an entry by infoKey, while userExtendInfoSave below writes one as a dataCode and
     * dataValue pair. Both use bison.userExtend services, one for get and one for save.
     */
    @Override
    public Observable<UserExtendInfoViewModel> userExtendInfoQuery(int userId, String infoKey) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        body.put("infoKey", infoKey);
        return userService.userExtendInfoQuery(ServerUrlUtil.getUri("bison.userExtend.get", "POST", "1.1"), body)
                .compose(ApiResult.content());
    }

    @Override
    public Observable<SimpleViewModel> userExtendInfoSave(int userId, String dataCode, String dataValue) {
        HashMap<String, Object> body = new HashMap<>();
        // UserInfoToolPresenter passes the entry's code and its value
        body.put("userId", userId);
        body.put("dataCode", dataCode);
        body.put("dataValue", dataValue);
        return userService.userExtendInfoSave(ServerUrlUtil.getUri("bison.userExtend.save", "POST", "1.1"), body)
                .compose(ApiResult.simple());
    }

    /**
     * Takes a map whose values are all Strings, unlike the Object maps used elsewhere, so any
     * numeric id must be converted to text by the caller.
     */
    @Override
    public Observable<SimpleViewModel> accountRelease(HashMap<String, String> map) {
        return userService.accountRelease(ServerUrlUtil.getUri("bison.user.release", "POST", "1.1"), map)
                .compose(ApiResult.simple());
    }

    /**
     * Undoing a release is answered like a login. loginResult turns the reply into a
     * LoginViewModel whose loginSuccess is true only when the code is 0.
     */
    @Override
    public Observable<LoginViewModel> revertAccountReleaseApply(int userId) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        return userService.revertAccountReleaseApply(ServerUrlUtil.getUri("bison.user.revertRelease", "POST", "1.1"), body)
                .compose(this::loginResult);
    }

    @Override
    public Observable<SimpleViewModel> adviceSave(HashMap<String, Object> map) {
        return userService.adviceSave(ServerUrlUtil.getUri("bison.advice.add", "POST", "1.1"), map)
                .compose(ApiResult.simple());
    }

    /**
     * Takes no arguments. The userId is read from the app component's current user info when this
     * method runs, not when the Observable is subscribed, so the body names whoever is signed in
     * at call time.
     */
    @Override
    public Observable<SimpleViewModel> userPassportAuth() {
        HashMap<String, Object> body = new HashMap<>();
        body.put("userId", com.normetix.base.application.NormetixApp.getAppComponent().getUserInfo().getUserId());
        return userService.userPassportAuth(ServerUrlUtil.getUri("bison.passport.auth", "POST", "1.1"), body)
                .compose(ApiResult.simple());
    }

    @Override
    public Observable<SimpleViewModel> userPassportAuthSave(HashMap<String, Object> map) {
        return userService.userPassportAuthSave(ServerUrlUtil.getUri("bison.passport.save", "POST", "1.1"), map)
                .compose(ApiResult.simple());
    }

    @Override
    public Observable<SimpleViewModel> authQuery(Map<String, Object> map) {
        return userService.authQuery(ServerUrlUtil.getUri("bison.thirdAuth.query", "POST", "1.1"), map)
                .compose(ApiResult.simple());
    }

    /**
     * One-key mobile verification is answered like a login, so it goes through loginResult. The
     * companion oneKeyAuthGetMobile below uses ApiResult.simple() instead.
     */
    @Override
    public Observable<LoginViewModel> oneKeyAuthVerifyMobile(HashMap<String, Object> map) {
        return userService.oneKeyAuthVerifyMobile(ServerUrlUtil.getUri("bison.oneKey.verifyMobile", "POST", "1.1"), map)
                .compose(this::loginResult);
    }

    @Override
    public Observable<SimpleViewModel> oneKeyAuthGetMobile(HashMap<String, Object> map) {
        return userService.oneKeyAuthGetMobile(ServerUrlUtil.getUri("bison.oneKey.getMobile", "POST", "1.1"), map)
                .compose(ApiResult.simple());
    }

    @Override
    public Observable<List<UserTopicFavoriteItemViewModel>> getUserFavoriteList(HashMap<String, Object> map) {
        return userService.getUserFavoriteList(ServerUrlUtil.getUri("bison.userFavorite.list", "POST", "1.1"), map)
                .compose(ApiResult.content());
    }

    /**
     * saveUserFeedback and userFeedBack both post to bison.feedback.add. The first sends a
     * UserFeedbackMediaModel and the second a UserFeedBackViewModel, and the body type is the only
     * difference between them.
     */
    @Override
    public Observable<SimpleViewModel> saveUserFeedback(UserFeedbackMediaModel model) {
        return userService.saveUserFeedback(ServerUrlUtil.getUri("bison.feedback.add", "POST", "1.1"), model)
                .compose(ApiResult.simple());
    }

    @Override
    public Observable<SimpleViewModel> getUserRegInfo(String operator) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("operator", operator);
        return userService.getUserRegInfo(ServerUrlUtil.getUri("bison.user.regInfo", "POST", "1.1"), body)
                .compose(ApiResult.simple());
    }

    /**
     * thirdBind and newThirdBind differ in service name, bind versus newBind, and in parameter
     * type: this one requires a HashMap, while newThirdBind accepts any Map.
     */
    @Override
    public Observable<SimpleViewModel> thirdBind(HashMap<String, Object> map) {
        return userService.thirdBind(ServerUrlUtil.getUri("bison.thirdAuth.bind", "POST", "1.1"), map)
                .compose(ApiResult.simple());
    }

    @Override
    public Observable<SimpleViewModel> thirdAuthPrefix(HashMap<String, Object> map) {
        return userService.thirdAuthPrefix(ServerUrlUtil.getUri("bison.thirdAuth.prefix", "POST", "1.1"), map)
                .compose(ApiResult.simple());
    }

    @Override
    public Observable<SimpleViewModel> newThirdBind(Map<String, Object> map) {
        return userService.newThirdBind(ServerUrlUtil.getUri("bison.thirdAuth.newBind", "POST", "1.1"), map)
                .compose(ApiResult.simple());
    }

    @Override
    public Observable<SimpleViewModel> userDeviceBind(UserInfoDeviceBindModel model) {
        return userService.userDeviceBind(ServerUrlUtil.getUri("bison.userDevice.bind", "POST", "1.1"), model)
                .compose(ApiResult.simple());
    }

    @Override
    public Observable<SimpleViewModel> userFeedBack(UserFeedBackViewModel model) {
        return userService.userFeedBack(ServerUrlUtil.getUri("bison.feedback.add", "POST", "1.1"), model)
                .compose(ApiResult.simple());
    }

    @Override
    public Observable<SimpleViewModel> userHaveGuideExpert(Map<String, Integer> map) {
        return userService.userHaveGuideExpert(ServerUrlUtil.getUri("bison.guideExpert.list", "POST", "1.1"), map)
                .compose(ApiResult.simple());
    }

    @Override
    public Observable<SimpleViewModel> userResetPassword(Map<String, String> map) {
        return userService.userResetPassword(ServerUrlUtil.getUri("bison.user.resetPassword", "POST", "1.1"), map)
                .compose(ApiResult.simple());
    }

    /**
     * shareDeviceId is boxed to Boolean in the map. loadUserPrivacyConfig below asks
     * bison.privacy.get with only the userId.
     */
    @Override
    public Observable<SimpleViewModel> saveUserPrivacyConfig(int userId, boolean shareDeviceId) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        body.put("shareDeviceId", shareDeviceId);
        return userService.saveUserPrivacyConfig(ServerUrlUtil.getUri("bison.privacy.save", "POST", "1.1"), body)
                .compose(ApiResult.simple());
    }

    @Override
    public Observable<SimpleViewModel> loadUserPrivacyConfig(int userId) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        return userService.loadUserPrivacyConfig(ServerUrlUtil.getUri("bison.privacy.get", "POST", "1.1"), body)
                .compose(ApiResult.simple());
    }

    @Override
    public Observable<SimpleViewModel> updateUserTagFavorite(UserTagFavoriteUpdateRequestModel request) {
        return userService.updateUserTagFavorite(ServerUrlUtil.getUri("bison.userTag.update", "POST", "1.1"), request)
                .compose(ApiResult.simple());
    }

    /**
     * Shares its service name with updatePassword, but here the caller builds the body. Its keys
     * therefore need not be newPWD, reNewPWD and oldPWD unless the caller puts them in.
     */
    @Override
    public Observable<SimpleViewModel> userUpdatePassword(HashMap<String, Object> map) {
        return userService.userUpdatePassword(ServerUrlUtil.getUri("bison.user.passwordUpdate", "POST", "1.1"), map)
                .compose(ApiResult.simple());
    }

    @Override
    public Observable<List<String>> loadUserInterest(int userId) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        return userService.loadUserInterest(ServerUrlUtil.getUri("bison.userInterest.list", "POST", "1.1"), body)
                .compose(ApiResult.content());
    }

    @Override
    public Observable<SimpleViewModel> userNickNameCheck(int userId, String nickName) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        body.put("nickName", nickName);
        return userService.userNickNameCheck(ServerUrlUtil.getUri("bison.user.nickNameCheck", "POST", "1.1"), body)
                .compose(ApiResult.simple());
    }

    /**
     * Sends the page number under page, while getLiveBroadcastClassList below uses pageNum.
     * Copying keys between these methods must keep each service's own spelling.
     */
    @Override
    public Observable<List<CertificationItemView>> loadCertificationList(int userId, int page, int pageSize) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        body.put("page", page);
        body.put("pageSize", pageSize);
        return userService.loadCertificationList(ServerUrlUtil.getUri("bison.certification.list", "POST", "1.1"), body)
                .compose(ApiResult.content());
    }

    /**
     * Both class-list methods call the same userService.getUserClassList and differ only in
     * service name and body. This one sends userId alone, and the live-teaching one adds pageNum
     * and pageSize.
     */
    @Override
    public Observable<List<UserLearningClassItemViewModel>> getUserLearningClassList(int userId) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        return userService.getUserClassList(ServerUrlUtil.getUri("bison.userClass.learning", "POST", "1.1"), body)
                .compose(ApiResult.content());
    }

    @Override
    public Observable<List<UserLearningClassItemViewModel>> getLiveBroadcastClassList(int userId, int page, int pageSize) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        body.put("pageNum", page);
        body.put("pageSize", pageSize);
        return userService.getUserClassList(ServerUrlUtil.getUri("bison.userClass.liveTeaching", "POST", "1.1"), body)
                .compose(ApiResult.content());
    }

    /**
     * A login answer as the login screens read it: whether it succeeded, the server's message (on
     * success a non-empty one is a notice such as "80134" or a weak password) and its code.
     */
    private Observable<LoginViewModel> loginResult(Observable<BaseRespModel<LoginViewModel>> upstream) {
        // Maps each answer on its way out, then hands the result over to the main thread.
        // Subscription happens on Schedulers.io() and subscribers receive the model on the Android
        // main thread. Errors raised upstream, such as a failed request, skip the map and still
        // reach subscribers as errors.
        return upstream.map(resp -> {
            // A reply without content still yields a model, a fresh LoginViewModel, so callers can
            // always read the flag, message and code. For example, code 0 with null content gives
            // a new model with loginSuccess true and errorCode 0.
            LoginViewModel model = resp.getContent() != null ? resp.getContent() : new LoginViewModel();
            // Only code 0 counts as success. A reply with code 1 gives loginSuccess false and
            // errorCode 1, and it is emitted as a value, not an error, with the server's content
            // kept if it sent any.
            model.setLoginSuccess(resp.getCode() == 0);
            // The message is taken through ApiResult.message for every code, so the same field
            // carries either the failure text or a notice that comes with a success.
            model.setResponseMessage(ApiResult.message(resp));
            // Keeping the raw code lets login screens branch on particular non-zero codes instead
            // of on the success flag alone.
            model.setErrorCode(resp.getCode());
            return model;
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }
}
