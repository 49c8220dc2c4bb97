/*
 * Backs the user profile screens: each public method starts one interactor request, subscribes to
 * it, and turns the reply into a call on the view contract, logging errors with Timber.
 * loadUserInfo fans out seven requests with Observable.zip and merges them into one UserInfoModel.
 * It fills administrative area codes from the local location database. When the loaded user is the
 * current one, it updates and caches the shared userInfoModel field. Most other methods read that
 * field for the user id, login phone or extend map, so it must hold the current user before they
 * run.
 */
package com.normetix.business.user.presenter;

import android.text.TextUtils;

import com.normetix.api.ServerUrlUtil;
import com.normetix.base.model.LocationModel;
import com.normetix.base.model.SimpleViewModel;
import com.normetix.base.model.UserInfoManager;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.R;
import com.normetix.business.cloudservice.push.NewPushServiceMessageTool;
import com.normetix.business.community.model.AgriculturalExpertDetailViewModel;
import com.normetix.business.community.model.CommunityUserDetailViewModel;
import com.normetix.business.trainclass.model.viewmodel.MyNGClassTrainingSimpleViewModel;
import com.normetix.business.user.interactor.UserInteractor;
import com.normetix.business.user.model.FarmerProfileViewModel;
import com.normetix.business.user.model.LoginViewModel;
import com.normetix.business.user.model.ModifyUserInfoRequestModel;
import com.normetix.business.user.model.NgOnlineUserLoginViewModel;
import com.normetix.business.user.model.UserExtendInfoViewModel;
import com.normetix.business.user.model.UserInfoDeviceBindModel;
import com.normetix.business.user.model.UserInfoUpdateRequestModel;
import com.normetix.business.user.model.UserTagFavoriteUpdateRequestModel;
import com.normetix.business.user.tool.UserInfoToolContract;
import com.normetix.common.utils.IpHelper;
import com.normetix.common.utils.Utility;
import com.normetix.dbutil.LocationDBFactory;
import com.normetix.dbutil.model.CityModel;
import com.normetix.dbutil.model.CountyModel;
import com.normetix.dbutil.model.ProvinceModel;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function7;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Gets interactor and view from BasePresenter, typed as UserInteractor and UserInfoToolContract;
 * no subscription here picks a scheduler, so threading is whatever the interactor's observables
 * carry.
 */
public class UserInfoToolPresenter extends BasePresenter<UserInteractor, UserInfoToolContract> {
    @Inject
    public UserInfoToolPresenter() {
    }

    public void loadUserInfo(int userId){
        // Delegates with an empty extend data code, so the extend-info request inside the zip is
        // made with "" as its code.
        loadUserInfo(userId,"");
    }

    public void loadUserBaseInfo(int userId){
        // Fetches only the base record, without the merge, location-code, caching or extend steps
        // of loadUserInfo; on error the view gets no callback.
        interactor.userInfoQuery_Ver2(userId).subscribe(
                userBaseInfoModel -> {
                    view.loadUserBaseInfoSuccess(userBaseInfoModel);
                },throwable -> {
                    Timber.e(throwable.getLocalizedMessage());
                }
        );
    }
    public void loadUserExtendData(int userId, String dataCode) {
        // Both paths call loadUserExtendInfo: the server model on success, a locally built model
        // on error, so the view tells failure apart by successGetInfo rather than by a separate
        // callback.
        interactor.userExtendInfoQuery(userId, dataCode)
                .subscribe(new Consumer<UserExtendInfoViewModel>() {
                    @Override
                    public void accept(UserExtendInfoViewModel viewModel) throws Exception {
                        view.loadUserExtendInfo(viewModel);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        Timber.e(e);
                        // Fallback model: only successGetInfo is set, every other field keeps its
                        // default.
                        UserExtendInfoViewModel viewModel = new UserExtendInfoViewModel();
                        viewModel.successGetInfo = false;
                        view.loadUserExtendInfo(viewModel);
                    }
                });
    }

    public void loadUserInfo(int userId, String extendDataCode){
        // All seven requests are zipped, so the merge runs once when each has emitted; if any one
        // errors, the whole load goes to the error consumer below and no partial data reaches the
        // view.
        Observable<UserInfoModel> userInfoModelObservable = interactor.userInfoQuery_Ver2(userId);
        Observable<UserExtendInfoViewModel> userExtendInfoViewModelObservable = interactor.userExtendInfoQuery(userId, extendDataCode);
        Observable<CommunityUserDetailViewModel> snsUserQueryViewModelObservable = interactor.userInfoQuery(userId);
        // Paging params for the guide-expert query, first page with 5 items; only the reply's
        // isSuccess flag is used.
        Map<String,Integer> params = new HashMap<>();
        params.put("pageNum",1);
        params.put("pageSize",5);
        params.put("userId",userId);
        Observable<SimpleViewModel> userHaveGuideExpert = interactor.userHaveGuideExpert(params);
        Observable<SimpleViewModel> userDeclareInfoVerify = interactor.userDeclareInfoVerify(userId);
        // Raw List because Function7 receives it as plain List; only whether it has elements is
        // used.
        Observable<? extends List> userInterestObservable = interactor.loadUserInterest(userId);
        Observable<FarmerProfileViewModel> farmerProfileObservable = interactor.getFarmerProfile(userId);
        Observable.zip(userInfoModelObservable, userExtendInfoViewModelObservable, snsUserQueryViewModelObservable,
                userHaveGuideExpert,userDeclareInfoVerify,userInterestObservable, farmerProfileObservable,
                new Function7<UserInfoModel, UserExtendInfoViewModel,
                        CommunityUserDetailViewModel, SimpleViewModel, SimpleViewModel, List, FarmerProfileViewModel, UserInfoModel>() {
                    @Override
                    public UserInfoModel apply(UserInfoModel userInfoModel, UserExtendInfoViewModel userExtendInfoViewModel,
                                               CommunityUserDetailViewModel snsUserQueryViewModel, SimpleViewModel guideExpert,
                                               SimpleViewModel declareInfoVerify, List userInterest, FarmerProfileViewModel industryLocation){
                        // 加载行政三级code码
                        if (userInfoModel != null) {
                            // Writes areaCode into the province, city and county of the loaded
                            // location in place, by name lookup in the local database.
                            bindUserLocationCode(userInfoModel.getLocation());
                        }

                        if (userExtendInfoViewModel != null) {
                            // Keyed by the reply's own dataCode, so the extend code the caller
                            // asked for decides which map entry is added.
                            userInfoModel.getExtendInfo().put(userExtendInfoViewModel.dataCode, userExtendInfoViewModel.dataValue);
                        }

                        if (snsUserQueryViewModel != null) {
                            // The expert id becomes a string by concatenation, e.g. 12 becomes
                            // "12"; the three counts from the community profile replace the
                            // model's own.
                            userInfoModel.getExtendInfo().put("expertUserID", snsUserQueryViewModel.agriculturalExpertId + "");
                            userInfoModel.setSubscribeCount(snsUserQueryViewModel.beSubscribedUserCount);
                            userInfoModel.setBeFollowedCount(snsUserQueryViewModel.beFollowedUserCount);
                            userInfoModel.setPostArticleCount(snsUserQueryViewModel.threadQuantity);
                        }
                        // The two SimpleViewModel replies contribute only their isSuccess flags:
                        // true gives "yes" here and a pro-farmer flag of true.
                        userInfoModel.getExtendInfo().put("haveGuideExpert",guideExpert.isSuccess ? "yes": "no");
                        userInfoModel.setProFarmer(declareInfoVerify.isSuccess);
                        // The interest flag depends only on whether the returned list has
                        // elements, not on what they are.
                        userInfoModel.setHasSetUserInterest(Utility.listHasElement(userInterest));
                        // The industry location is built from names alone: every AreaItem gets 0
                        // and empty strings for its other arguments, and bindUserLocationCode is
                        // not applied to it, so unlike the user location it carries no area codes.
                        if(industryLocation != null) {
                            LocationModel location = new LocationModel();

                            LocationModel.AreaItem province = new LocationModel.AreaItem(0, "", industryLocation.industryProvince, "");
                            location.setProvince(province);

                            LocationModel.AreaItem city = new LocationModel.AreaItem(0, "", industryLocation.industryCity, "");
                            location.setCity(city);

                            LocationModel.AreaItem county = new LocationModel.AreaItem(0, "", industryLocation.industryRegion, "");
                            location.setCounty(county);

                            userInfoModel.setIndustryLocation(location);
                        }
                        // Returns the same instance emitted by the first request, now carrying the
                        // merged data.
                        return userInfoModel;
                    }
                })
                .subscribe(new Consumer<UserInfoModel>() {
                    @Override
                    public void accept(UserInfoModel value) throws Exception {
                        if(value != null){
                            // userInfoModel here is the presenter's field, not the zip result; the
                            // field is overwritten and cached only when the loaded id matches the
                            // current user's id.
                            if (value.getUserId() == userInfoModel.getUserId()) {
                                //保留本地已有的登录手机号
                                if (!TextUtils.isEmpty(userInfoModel.getLoginPhone())) {
                                    // An empty local phone lets the server's value through; a
                                    // non-empty one replaces it before the copy.
                                    value.setLoginPhone(userInfoModel.getLoginPhone());
                                }
                                // Order matters: the field is updated from value first and only
                                // then cached, so the cache holds the merged data.
                                userInfoModel.copyValue(value);
                                UserInfoManager.cacheUserInfo(currentContext(), userInfoModel);
                            }
                            view.loadUserInfoSuccess(userInfoModel);
                        }else {
                            view.loadUserInfoFailed(new SimpleViewModel(false, currentContext().getString(R.string.toast_load_user_info_failed)));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        Timber.e(e);
                        // Any failure among the seven requests, or an exception thrown inside the
                        // merge, ends here with the same message as the success-path failure.
                        view.loadUserInfoFailed(new SimpleViewModel(false, currentContext().getString(R.string.toast_load_user_info_failed)));
                    }
                });
    }

    /**
     * Resolves codes top-down: province by name, then city by name within that province's id, then
     * county by name within that city's id. Each level returns at its first miss, so a known
     * province with an unknown city gets only the province code, and a null location is left as it
     * is.
     */
    private void bindUserLocationCode(LocationModel userLocation) {
        if (userLocation == null) {
            return;
        }
        ProvinceModel province = LocationDBFactory.getProvinceByName(userLocation.getProvince().areaName);
        if (province == null) {
            return;
        }
        // Each row found supplies the code written here and the id that narrows the next lookup.
        userLocation.getProvince().areaCode = province.realmGet$provinceCode();
        CityModel city = LocationDBFactory.getCityByProvinceIdAndCityName(province.realmGet$provinceId(), userLocation.getCity().areaName);
        if (city == null) {
            return;
        }
        userLocation.getCity().areaCode = city.realmGet$cityCode();
        CountyModel county = LocationDBFactory.getRegionByCityIdAndRegionName(city.realmGet$cityId(), userLocation.getCounty().areaName);
        if (county == null) {
            return;
        }
        userLocation.getCounty().areaCode = county.realmGet$countyCode();
    }

    public void updateAvatar(int currentUserId, String imgUrl){
        // The id is sent as its decimal string.
        interactor.userAvatarUpdate_Ver2(String.valueOf(currentUserId), imgUrl).subscribe(new Consumer<SimpleViewModel>() {
            @Override
            public void accept(SimpleViewModel simpleViewModel) throws Exception {
                if(simpleViewModel.isSuccess){
                    // On success the view receives the URL passed in, not a value from the server.
                    view.updateAvatarSuccess(imgUrl);
                }else {
                    view.updateAvatarFailed(simpleViewModel);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                Timber.e(e);
                view.updateAvatarFailed(new SimpleViewModel(false, currentContext().getString(R.string.toast_update_user_info_failed)));
            }
        });
    }

    public void updateUserInfo(UserInfoModel userInfoModel) {
        // A null model or a non-positive id returns at once with no view callback.
        if (userInfoModel == null || userInfoModel.getUserId() <= 0) {
            return;
        }
        // The view builds the request from the model; the nickname set by that builder is then
        // replaced with an empty string before sending.
        UserInfoUpdateRequestModel requestModel = view.buildRequestModel(userInfoModel);
        requestModel.userNickName = "";
        interactor.userInfoUpdate_Ver2(requestModel).subscribe(new Consumer<SimpleViewModel>() {
            @Override
            public void accept(SimpleViewModel result) throws Exception {
                if (result.isSuccess) {
                    view.updateUserInfoSuccess();
                } else {
                    // A server-side failure appends the server's message to the localized prefix,
                    // while a thrown error shows the prefix alone.
                    view.updateUserInfoFailed(new SimpleViewModel(false, currentContext().getString(R.string.toast_update_user_info_failed) + result.message));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                Timber.e(e);
                view.updateUserInfoFailed(new SimpleViewModel(false, currentContext().getString(R.string.toast_update_user_info_failed)));
            }
        });
    }
    public void saveUserExtendInfo(int userId, String dataCode, String dataValue) {
        // On success the view gets a model rebuilt from the arguments just saved, not one read
        // back from the server.
        interactor.userExtendInfoSave(userId, dataCode, dataValue)
                .subscribe(new Consumer<SimpleViewModel>() {
                    @Override
                    public void accept(SimpleViewModel result) throws Exception {
                        if (result.isSuccess) {
                            UserExtendInfoViewModel viewModel = new UserExtendInfoViewModel();
                            viewModel.userID = userId;
                            viewModel.dataValue = dataValue;
                            viewModel.dataCode = dataCode;
                            viewModel.successGetInfo = true;
                            view.saveUserExtendInfoSuccess(viewModel);
                        } else {
                            view.saveUserExtendInfoFailed(result);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        Timber.e(e);
                        view.saveUserExtendInfoFailed(new SimpleViewModel(false, currentContext().getString(R.string.toast_update_user_info_failed)));
                    }
                });
    }

    /**
     * Changes only the local cached model, with no server call; the extend map is created when
     * absent so the introduction can be stored.
     */
    public void updateLocalCommunityUserInfo(String logo, String nickName, String introduction) {
        userInfoModel.setAvatarUrl(logo);
        userInfoModel.setNickName(nickName);
        if (userInfoModel.getExtendInfo() == null) {
            userInfoModel.setExtendInfo(new HashMap<String, String>());
        }
        userInfoModel.getExtendInfo().put("introduction", introduction);
        UserInfoManager.cacheUserInfo(currentContext(), userInfoModel);
    }

    public void updateUserTagFavorite(UserTagFavoriteUpdateRequestModel modelModel) {
        // The reply is ignored and errors are only logged, so the caller gets no callback either
        // way.
        interactor.updateUserTagFavorite(modelModel).subscribe(new Consumer<SimpleViewModel>() {
            @Override
            public void accept(SimpleViewModel simpleViewModel) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                Timber.e(e);
            }
        });
    }

    public void declarePassportIdBind(){
        // Sends the current user's login phone from the shared field; the reply is ignored and
        // errors only logged.
        interactor.declarePassportIdBind(userInfoModel.getLoginPhone()).subscribe(new Consumer<SimpleViewModel>() {
            @Override
            public void accept(SimpleViewModel simpleViewModel) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                Timber.e(e);
            }
        });
    }

    public void courseUserBind(){
        // Sends the current user's id as a string; nothing is reported back to the view.
        interactor.userBindCourse(String.valueOf(userInfoModel.getUserId())).subscribe(new Consumer<SimpleViewModel>() {
            @Override
            public void accept(SimpleViewModel model) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                Timber.e(e);
            }
        });
    }

    public void eduUserSave(){
        // Any reply, whatever it contains, is treated as success; errors are only logged and the
        // view hears nothing.
        interactor.eduUserSave(userInfoModel.getUserId()).subscribe(new Consumer<SimpleViewModel>() {
            @Override
            public void accept(SimpleViewModel model) throws Exception {
                view.eduUserSaveSuccess();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Timber.e(throwable);
            }
        });
    }

    public void userDeviceBind(){
        // Gathers the binding data before sending: app code, push SDK type, current user id,
        // cached device id, store id and the device's current IP. The model is final so the
        // success log can read the device id back.
        final UserInfoDeviceBindModel model = new UserInfoDeviceBindModel();
        model.setAppCode(ServerUrlUtil.APP_CODE);
        model.setDeviceType(NewPushServiceMessageTool.currentPushSDKType());
        model.setUserId(userInfoModel.getUserId());
        model.setOuterDeviceId(UserInfoManager.getUserDeviceID(currentContext()));
        model.setStoreId(ServerUrlUtil.getStoreID());
        model.setUserIp(IpHelper.getIp(currentContext()));
        interactor.userDeviceBind(model).subscribe(new Consumer<SimpleViewModel>() {
            @Override
            public void accept(SimpleViewModel result) throws Exception {
                Timber.i("绑定设备ID" + model.getOuterDeviceId()+"成功");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                Timber.e(e);
            }
        });
    }

    public void checkUserNickName(String userName) {
        // Checks the name against the current user's id; a thrown error reaches the view as the
        // exception's toString.
        interactor.userNickNameCheck(userInfoModel.getUserId(), userName).subscribe(new Consumer<SimpleViewModel>() {
            @Override
            public void accept(SimpleViewModel result) throws Exception {
                if (result.isSuccess) {
                    view.checkUserNameSuccess();
                } else {
                    view.checkUserNameFailure(result.message);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                Timber.e(e);
                view.checkUserNameFailure(e.toString());
            }
        });
    }

    public void ngOnlineUserAuth(String name){
        // Same as the two-argument form with the fixed version string "3.1".
        ngOnlineUserAuth(name, "3.1");
    }

    public void ngOnlineUserAuth(String name, String version){
        // Stores the returned IM username only when non-empty and the account id only when above
        // 0, caches the model, then notifies the view; errors are only logged, so the view gets no
        // callback.
        interactor.ngOnlineUserAuth(name, version).subscribe(new Consumer<NgOnlineUserLoginViewModel>() {
            @Override
            public void accept(NgOnlineUserLoginViewModel viewModel) throws Exception {
                if(!TextUtils.isEmpty(viewModel.imusername)){
                    userInfoModel.getExtendInfo().put("njtgHuanxinAccount", viewModel.imusername);
                }
                if(viewModel.accountId > 0){
                    userInfoModel.getExtendInfo().put("njtgUserAccount", String.valueOf(viewModel.accountId));
                }
                UserInfoManager.cacheUserInfo(currentContext(), userInfoModel);

                view.loadNgUserSuccess();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                Timber.e(e);
            }
        });
    }

    public void ngOnlineUserRegister(String name){
        // Same as the two-argument form with the fixed version string "3.1".
        ngOnlineUserRegister(name, "3.1");
    }

    public void ngOnlineUserRegister(String name, String version){
        // The outcome is only logged, with the server message on failure; the view gets no
        // callback.
        interactor.ngOnlineUserRegister(name, version).subscribe(new Consumer<SimpleViewModel>() {
            @Override
            public void accept(SimpleViewModel simpleViewModel) throws Exception {
                if(simpleViewModel.isSuccess){
                    Timber.i("云上智农信息中心接口注册成功");
                }else {
                    Timber.i("云上智农信息中心接口注册失败: " + simpleViewModel.message);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                Timber.e(e);
            }
        });
    }

    public void loadFarmerProfile() {
        // Guests return at once with no callback.
        if(userInfoModel.isGuest()){
            return;
        }
        interactor.getFarmerProfile(userInfoModel.getUserId())
                .subscribe( new Consumer<FarmerProfileViewModel>() {
                    @Override
                    public void accept(FarmerProfileViewModel model) throws Exception {
                        // A null model is reported with a localized message, while a thrown error
                        // is reported with the exception's own message.
                        if(model != null) {
                            view.loadFarmerProfileSuccess(model);
                        } else {
                            view.loadFarmerProfileFailure(currentContext().getString(R.string.toast_load_user_industry_failed));
                        }
                    }
                } , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.loadFarmerProfileFailure(throwable.getMessage());
                        Timber.e(throwable);
                    }
                });
    }

    public void checkMyTrainingClassInfo(final Boolean isForNGClassDetail, int trainingClassId){
        // The third argument, 3, is passed as given.
        interactor.getMyTrainingClassInfo(trainingClassId,userInfoModel.getUserId(), 3)
                .subscribe(new Consumer< MyNGClassTrainingSimpleViewModel>() {
                    @Override
                    public void accept(MyNGClassTrainingSimpleViewModel model) throws Exception {
                        // The flag is copied onto the model so the view's handler can read it. The
                        // view receives null both on error and when the reply is null, so it must
                        // treat null as failure.
                        if(model !=null) {
                            model.isForNGNewClassDetail = isForNGClassDetail;
                        }
                        view.receivedMyTrainingClassInfo(model);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.e(throwable);
                        view.receivedMyTrainingClassInfo(null);
                    }
                });
    }

    public void getUserRegInfo(String userLoginPhone) {
        // The flag passed on is the inverse of isSuccess: a successful reply sends false.
        interactor.getUserRegInfo(userLoginPhone).subscribe(new Consumer<SimpleViewModel>() {
            @Override
            public void accept(SimpleViewModel simpleViewModel) throws Exception {
                view.changeUserStatus(!simpleViewModel.isSuccess);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Timber.e(throwable);
            }
        });
    }
    //加载专家详细信息
    public void loadUserExpertInfo(int expertId){
        // Asks for expert detail by expertId; a null model leads to no view call, and errors are
        // only logged.
        Map<String,Integer> params = new HashMap<>();
        params.put("expertId",expertId);
        interactor.loadAgriculturalExpertDetail(params).subscribe(model -> {
                        if (model != null){
                            view.loadExpertLocationSuccess(model);
                        }
        },throwable -> {
                        Timber.e(throwable.getLocalizedMessage());
        });

    }

    public void snsUserQuery(int userId){
        // Passes on only the agriculturalExpertId of the community profile; errors print a stack
        // trace and the view hears nothing.
        interactor.userInfoQuery(userId).subscribe(model -> {
            if(model != null){
                view.loadUserExpertRoleSuccess(model.agriculturalExpertId);
            }
        }, throwable -> throwable.printStackTrace());
    }

    public void snsUserBind(){
        // The request carries only the current user's id; the reply is ignored.
        ModifyUserInfoRequestModel reqModel = new ModifyUserInfoRequestModel();
        reqModel.setUserId(userInfoModel.getUserId());
        interactor.modifyUserInfo(reqModel).subscribe(new Consumer<SimpleViewModel>() {
            @Override
            public void accept(SimpleViewModel simpleViewModel) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                Timber.e(e.getLocalizedMessage());
            }
        });
    }

    public void revertAccountRelease(int userId,String userLoginPhone, String userPassword, String avatarUrl,String userNickname){
        // The lambda parameter shadows the field of the same name, so userInfoModel here is the
        // server reply.
        interactor.revertAccountReleaseApply(userId).subscribe(userInfoModel -> {
           // Success needs both a true login flag and an empty response message; otherwise that
           // message goes to revertFailed.
           if (userInfoModel.getLoginSuccess() && TextUtils.isEmpty(userInfoModel.getResponseMessage())){
               // The view gets the caller's phone, password, avatar and nickname back along with
               // the id from the reply.
               view.revertAccountReleaseSuccess(userInfoModel.getUserId(), userLoginPhone, userPassword,avatarUrl,userNickname);
           }else {
               view.revertFailed(userInfoModel.getResponseMessage());
           }
        }, throwable -> {
            Timber.e(throwable.getLocalizedMessage());
            view.revertFailed("撤销用户注销申请失败");
        });
    }

}
