/*
 * Declares Retrofit calls, each posting an untyped Object body to a per-call url and returning a
 * cold Observable of BaseRespModel. The compiler accepts any body, so a wrong body type only shows
 * up when the converter writes it.
 */
package com.normetix.api.service;

import com.normetix.base.model.BaseRespModel;
import com.normetix.business.profarmer.model.SimpleValueViewModel;
import com.normetix.business.serviceskill.model.ServiceAgriculturalContentViewModel;
import com.normetix.business.serviceskill.model.ServiceLogDetailViewModel;
import com.normetix.business.serviceskill.model.ServiceTargetViewModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The service-skill module's server calls (agricultural situations, service logs, service targets,
 * evaluations).
 */
public interface ServiceSkillService {
    /**
     * The reply payload is parsed as a ServiceAgriculturalContentViewModel, unlike simple, whose
     * payload stays Object.
     */
    @POST
    Observable<BaseRespModel<ServiceAgriculturalContentViewModel>> addRecord(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<Object>> simple(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<ServiceLogDetailViewModel>> detail(@Url String url, @Body Object body);

    /**
     * detail and detailList share ServiceLogDetailViewModel, one as a single payload and one as a
     * list.
     */
    @POST
    Observable<BaseRespModel<List<ServiceLogDetailViewModel>>> detailList(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<List<SimpleValueViewModel>>> valueList(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<List<ServiceTargetViewModel>>> targetList(@Url String url, @Body Object body);
}
