/*
 * Declares Retrofit calls for short video and certification. The two query bodies are typed
 * HashMap<String, Object>, so callers must pass a HashMap; another Map type will not compile. The
 * two save calls take their certify model as the body.
 */
package com.normetix.api.service;

import com.normetix.base.model.BaseRespModel;
import com.normetix.business.shortvideo.model.CertifyViewModel;
import com.normetix.business.shortvideo.model.OrganizationCertifyViewModel;
import com.normetix.business.shortvideo.model.PersonalCertifyViewModel;
import com.normetix.business.shortvideo.model.ShortVideoDemoViewModel;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

import java.util.HashMap;

/**
 * The short-video module's server methods.
 */
public interface ShortVideoService {
    @POST
    Observable<BaseRespModel<ShortVideoDemoViewModel>> getShortVideoAndCourseDemo(@Url String url, @Body HashMap<String, Object> body);

    @POST
    Observable<BaseRespModel<CertifyViewModel>> queryCertifyInfo(@Url String url, @Body HashMap<String, Object> body);

    /**
     * Both save calls declare an Object payload, so no typed result comes back.
     */
    @POST
    Observable<BaseRespModel<Object>> savePersonalCertify(@Url String url, @Body PersonalCertifyViewModel body);

    @POST
    Observable<BaseRespModel<Object>> saveOrganizationCertify(@Url String url, @Body OrganizationCertifyViewModel body);
}
