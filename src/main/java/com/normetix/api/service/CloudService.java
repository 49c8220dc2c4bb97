/*
 * Declares the cloud-service module's Retrofit calls, each a POST whose full address is passed as
 * the url argument, so one method here can serve any server method whose answer has that shape.
 * Each returns a cold Observable of the server's envelope: nothing is sent until it is subscribed.
 * The interactors unwrap it with ApiResult.content() for the data or ApiResult.simple() for
 * success and message.
 */
package com.normetix.api.service;

import com.normetix.base.model.BaseRespModel;
import com.normetix.base.model.SimpleKeyValueModel;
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
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

import java.util.List;
import java.util.Map;

/**
 * The cloud-service module's server methods (uploads, tickets, ads, credit events, codes, ...).
 */
public interface CloudService {
    /**
     * A relative url, like the one ServerUrlUtil.getUri builds, is resolved against the Retrofit
     * base url; an absolute url is used as it is.
     */
    @POST
    Observable<BaseRespModel<UserDeclareModel>> userDeclare(@Url String url, @Body Map<String, Object> body);

    @POST
    Observable<BaseRespModel<List<AdsInfoViewModel>>> adsList(@Url String url, @Body Map<String, Object> body);

    /**
     * Unlike adsList, this takes a typed request model as its body and answers a single ad rather
     * than a list.
     */
    @POST
    Observable<BaseRespModel<AdsInfoViewModel>> regionAds(@Url String url, @Body BannerItemRequestModel body);

    @POST
    Observable<BaseRespModel<String>> text(@Url String url, @Body Map<String, Object> body);

    /**
     * Untyped content; if the server sends none, ApiResult.content() fails because RxJava 2
     * rejects a null from map, so ApiResult.simple() suits calls whose content is not read.
     */
    @POST
    Observable<BaseRespModel<Object>> any(@Url String url, @Body Map<String, Object> body);

    @POST
    Observable<BaseRespModel<List<SimpleKeyValueModel>>> keyValues(@Url String url, @Body Map<String, Object> body);

    @POST
    Observable<BaseRespModel<HXAccountViewModel>> hxAccount(@Url String url, @Body Map<String, Object> body);

    /**
     * The body is the typed request model, which the Retrofit converter serializes in place of a
     * map.
     */
    @POST
    Observable<BaseRespModel<UploadParamsViewModel>> uploadParams(@Url String url, @Body UploadParamsRequestModel body);

    @POST
    Observable<BaseRespModel<String>> creditEvent(@Url String url, @Body UserCreditEventPushRequestModel body);

    @POST
    Observable<BaseRespModel<UserTicketViewModel>> userTicket(@Url String url, @Body Map<String, Object> body);

    @POST
    Observable<BaseRespModel<UserReleaseConfigModel>> releaseConfig(@Url String url, @Body Map<String, Object> body);

    /**
     * A bare number as content; content() hands it on boxed, and the same null rule as for any
     * applies.
     */
    @POST
    Observable<BaseRespModel<Integer>> count(@Url String url, @Body Map<String, Object> body);
}
