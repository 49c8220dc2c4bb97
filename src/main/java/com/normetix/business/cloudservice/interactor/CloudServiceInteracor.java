/*
 * The CloudService module calls that presenters make; each emits the server's answer as a view model.
 */
package com.normetix.business.cloudservice.interactor;

import com.normetix.base.interactor.BaseInteractor;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * CloudServiceModule provides this type as a CloudServiceInteractorImpl built over the app's
 * Retrofit.
 */
public interface CloudServiceInteracor extends BaseInteractor {
    /**
     * Emits the declaration details that the server holds for this user id.
     */
    Observable<UserDeclareModel> checkUserDeclareInfo(int userId);

    Observable<List<AdsInfoViewModel>> getAdsInfo(String placeKey);

    /**
     * The map is sent as the request body as given, so the caller chooses every key.
     */
    Observable<SimpleViewModel> getEduTicket(HashMap<String, Object> params);

    /**
     * Sends text and result unchanged as the two body values.
     */
    Observable<List<SimpleKeyValueModel>> getErrorMessageList(String text, String result);

    Observable<HXAccountViewModel> getHXAccount(int userId);

    /**
     * On success the emitted model's message is the ticket text; on a refusal, success is false
     * and the message is the server's.
     */
    Observable<SimpleViewModel> getTicketForCookie(int userId);

    Observable<UploadParamsViewModel> getUploadParam(UploadParamsRequestModel uploadParamsRequestModel);

    /**
     * Takes the same request model as pushUserCreditEvent but calls a different method, and keeps
     * the server's text answer as the message.
     */
    Observable<SimpleViewModel> getUserAccountLog(UserCreditEventPushRequestModel requestModel);

    Observable<UserTicketViewModel> getUserTicket(int userId, String target);

    Observable<AdsInfoViewModel> loadAdsInfo(BannerItemRequestModel requestModel);

    Observable<SimpleViewModel> loadAppFunc();

    Observable<UserReleaseConfigModel> loadUserReleaseConfig();

    /**
     * Like getEduTicket, the map is the whole body; only success or refusal comes back.
     */
    Observable<SimpleViewModel> newThirdBind(Map<String, Object> params);

    /**
     * Emits the number of messages of the given type for this user.
     */
    Observable<Integer> pigeonMessageBox(int userId, String messageType);

    /**
     * userId is a String here, unlike the int ids of the other calls.
     */
    Observable<SimpleViewModel> pushMessageLog(String ccpCode, String userId, int reqStatus);

    Observable<SimpleViewModel> pushUserCreditEvent(UserCreditEventPushRequestModel requestModel);

    /**
     * All four values are sent as strings under their own names.
     */
    Observable<SimpleViewModel> sendAuthCode(String mobileNumber, String mobileString, String templateNumber, String canCall);

    /**
     * Success means the server accepted this code for this number.
     */
    Observable<SimpleViewModel> verifyAuthCode(String mobileNumber, String authCode);
}
