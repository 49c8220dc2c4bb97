/*
 * Carries out the cloud-service calls against the server through a Retrofit CloudService. Each
 * method builds the method's URI with uri() and a body, which is a map from body(), the caller's
 * own map or a request model. It then calls the matching CloudService endpoint and shapes the
 * reply in one of three ways: ApiResult.content() for typed data, ApiResult.simple() for success
 * or refusal, or contentAsMessage for a text answer. In this class, only contentAsMessage sets
 * threads: the request runs on the io scheduler and results arrive on the main thread.
 */
package com.normetix.business.cloudservice.interactor;

import com.normetix.api.ApiResult;
import com.normetix.api.ServerUrlUtil;
import com.normetix.api.service.CloudService;
import com.normetix.base.model.BaseRespModel;
import com.normetix.base.model.SimpleKeyValueModel;
import com.normetix.base.model.SimpleViewModel;
import com.normetix.business.cloudservice.model.reqmodel.UploadParamsRequestModel;
import com.normetix.business.cloudservice.model.reqmodel.UserCreditEventPushRequestModel;
import com.normetix.business.cloudservice.model.viewmodel.AdsInfoViewModel;
import com.normetix.business.cloudservice.model.viewmodel.HXAccountViewModel;
import com.normetix.business.cloudservice.model.viewmodel.UploadParamsViewModel;
import com.normetix.business.cloudservice.model.viewmodel.UserDeclareModel;
import com.normetix.business.cloudservice.model.viewmodel.UserReleaseConfigModel;
import com.normetix.business.cloudservice.model.viewmodel.UserTicketViewModel;
import com.normetix.business.community.model.BannerItemRequestModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the cloud-service module's calls on the server through CloudService. The calls whose
 * SimpleViewModel carries data (a ticket, a credit notice) put the answer's content in its message.
 */
public class CloudServiceInteractorImpl implements CloudServiceInteracor {
    /**
     * Created by the app's Retrofit and passed in by CloudServiceModule.
     */
    private final CloudService service;

    public CloudServiceInteractorImpl(CloudService service) {
        this.service = service;
    }

    /**
     * Every call goes out as POST at version "1.1"; only the method name changes, for example
     * uri("bison.ads.list").
     */
    private static String uri(String method) {
        return ServerUrlUtil.getUri(method, "POST", "1.1");
    }

    /**
     * Keys sit at even positions, each followed by its value. For example, body("userId", 5,
     * "target", "x") gives {userId=5, target=x}. A trailing key with no value is dropped because
     * the loop needs i + 1 below the length. A key that is not a String throws ClassCastException,
     * and a repeated key keeps its last value.
     */
    private static Map<String, Object> body(Object... keyValues) {
        Map<String, Object> body = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            body.put((String) keyValues[i], keyValues[i + 1]);
        }
        return body;
    }

    /**
     * Success with the answer's text content as the message; a refusal with the server's message.
     */
    private static Observable<SimpleViewModel> contentAsMessage(Observable<BaseRespModel<String>> call) {
        // Only code 0 counts as success: {code 0, content "abc"} becomes SimpleViewModel(true,
        // "abc"), and any other code becomes false with ApiResult.message(resp). subscribeOn
        // applies to the network call wherever it stands in the chain, while observeOn moves the
        // mapped result to the main thread.
        return call.map(resp -> resp.getCode() == 0 ? new SimpleViewModel(true, resp.getContent())
                : new SimpleViewModel(false, ApiResult.message(resp)))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<UserDeclareModel> checkUserDeclareInfo(int userId) {
        // content() hands on the answer's content as the emitted value.
        return service.userDeclare(uri("bison.userDeclare.get"), body("userId", userId)).compose(ApiResult.content());
    }

    @Override
    public Observable<List<AdsInfoViewModel>> getAdsInfo(String placeKey) {
        // ServerUrlUtil.APP_CODE is sent along with the place key.
        return service.adsList(uri("bison.ads.list"), body("placeKey", placeKey, "appCode", ServerUrlUtil.APP_CODE))
                .compose(ApiResult.content());
    }

    @Override
    public Observable<SimpleViewModel> getEduTicket(HashMap<String, Object> params) {
        // The caller's map is handed to the service as the body itself, without a copy.
        return contentAsMessage(service.text(uri("bison.ticket.edu"), params));
    }

    @Override
    public Observable<List<SimpleKeyValueModel>> getErrorMessageList(String text, String result) {
        return service.keyValues(uri("bison.errorMessage.list"), body("text", text, "result", result)).compose(ApiResult.content());
    }

    @Override
    public Observable<HXAccountViewModel> getHXAccount(int userId) {
        return service.hxAccount(uri("bison.hxAccount.get"), body("userId", userId)).compose(ApiResult.content());
    }

    @Override
    public Observable<SimpleViewModel> getTicketForCookie(int userId) {
        return contentAsMessage(service.text(uri("bison.ticket.cookie"), body("userId", userId)));
    }

    @Override
    public Observable<UploadParamsViewModel> getUploadParam(UploadParamsRequestModel uploadParamsRequestModel) {
        // The request model is sent as the body itself rather than as a map.
        return service.uploadParams(uri("bison.upload.params"), uploadParamsRequestModel).compose(ApiResult.content());
    }

    @Override
    public Observable<SimpleViewModel> getUserAccountLog(UserCreditEventPushRequestModel requestModel) {
        // This uses the same creditEvent endpoint as pushUserCreditEvent but goes through
        // contentAsMessage, so the text answer is kept instead of reduced to success or refusal.
        return contentAsMessage(service.creditEvent(uri("bison.userAccountLog.get"), requestModel));
    }

    @Override
    public Observable<UserTicketViewModel> getUserTicket(int userId, String target) {
        return service.userTicket(uri("bison.ticket.get"), body("userId", userId, "target", target)).compose(ApiResult.content());
    }

    @Override
    public Observable<AdsInfoViewModel> loadAdsInfo(BannerItemRequestModel requestModel) {
        return service.regionAds(uri("bison.ads.region"), requestModel).compose(ApiResult.content());
    }

    @Override
    public Observable<SimpleViewModel> loadAppFunc() {
        // The body carries only the app code; the caller receives just success or refusal.
        return service.any(uri("bison.appFunc.get"), body("appCode", ServerUrlUtil.APP_CODE)).compose(ApiResult.simple());
    }

    @Override
    public Observable<UserReleaseConfigModel> loadUserReleaseConfig() {
        return service.releaseConfig(uri("bison.userReleaseConfig.get"), body("appCode", ServerUrlUtil.APP_CODE))
                .compose(ApiResult.content());
    }

    @Override
    public Observable<SimpleViewModel> newThirdBind(Map<String, Object> params) {
        return service.any(uri("bison.thirdBind.add"), params).compose(ApiResult.simple());
    }

    @Override
    public Observable<Integer> pigeonMessageBox(int userId, String messageType) {
        // The emitted Integer is the count taken from the answer's content.
        return service.count(uri("bison.pigeonMessage.count"), body("userId", userId, "messageType", messageType)).compose(ApiResult.content());
    }

    @Override
    public Observable<SimpleViewModel> pushMessageLog(String ccpCode, String userId, int reqStatus) {
        // reqStatus is boxed into the map as an Integer, while both ids travel as strings.
        return service.any(uri("bison.pushMessageLog.add"), body("ccpCode", ccpCode, "userId", userId, "reqStatus", reqStatus))
                .compose(ApiResult.simple());
    }

    @Override
    public Observable<SimpleViewModel> pushUserCreditEvent(UserCreditEventPushRequestModel requestModel) {
        // Only success or refusal comes back; compare getUserAccountLog above.
        return service.creditEvent(uri("bison.userCreditEvent.push"), requestModel).compose(ApiResult.simple());
    }

    @Override
    public Observable<SimpleViewModel> sendAuthCode(String mobileNumber, String mobileString, String templateNumber, String canCall) {
        // canCall is passed as a string, as given by the caller.
        return service.any(uri("bison.authCode.send"), body("mobileNumber", mobileNumber, "mobileString", mobileString,
                "templateNumber", templateNumber, "canCall", canCall)).compose(ApiResult.simple());
    }

    @Override
    public Observable<SimpleViewModel> verifyAuthCode(String mobileNumber, String authCode) {
        // Only the outcome is emitted; the code is not kept here.
        return service.any(uri("bison.authCode.verify"), body("mobileNumber", mobileNumber, "authCode", authCode))
                .compose(ApiResult.simple());
    }
}
