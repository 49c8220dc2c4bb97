/*
 * Implements every ServiceSkillInteractor call as a POST through ServiceSkillService. Each method
 * builds the endpoint address from a method name, builds a body map or passes the caller's map on,
 * and composes ApiResult.content() or ApiResult.simple() to get the declared view model.
 * expertEvaluate reads the logged-in user's id from the app component at the moment it is called.
 */
package com.normetix.business.serviceskill.interactor;

import com.normetix.api.ApiResult;
import com.normetix.api.ServerUrlUtil;
import com.normetix.api.service.ServiceSkillService;
import com.normetix.base.model.SimpleViewModel;
import com.normetix.base.application.NormetixApp;
import com.normetix.business.profarmer.model.SimpleValueViewModel;
import com.normetix.business.serviceskill.model.ServiceAgriculturalContentViewModel;
import com.normetix.business.serviceskill.model.ServiceLogDetailViewModel;
import com.normetix.business.serviceskill.model.ServiceTargetViewModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

/**
 * Runs the service-skill module's calls on the server through ServiceSkillService; an evaluation
 * is sent in the name of the user who is logged in.
 */
public class ServiceSkillInteractorImpl implements ServiceSkillInteractor {
    /**
     * The one Retrofit client that every call goes through.
     */
    private final ServiceSkillService service;

    public ServiceSkillInteractorImpl(ServiceSkillService service) {
        this.service = service;
    }

    /**
     * Every endpoint gets the same "POST" and "1.1" arguments; only the method name changes.
     */
    private static String url(String method) {
        return ServerUrlUtil.getUri(method, "POST", "1.1");
    }

    /**
     * Arguments alternate key, value, key, value; body("a", 1, "b", 2) yields {a=1, b=2}. Keys
     * must be Strings or the cast fails, and an odd count throws ArrayIndexOutOfBoundsException on
     * the last key. With no arguments the result is an empty map.
     */
    private static HashMap<String, Object> body(Object... keysAndValues) {
        HashMap<String, Object> body = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return body;
    }

    /**
     * Both add calls share service.addRecord and differ only in the method name.
     */
    @Override
    public Observable<ServiceAgriculturalContentViewModel> addAgriculturalCondition(HashMap<String, Object> params) {
        return service.addRecord(url("bison.agriculturalSituation.add"), params).compose(ApiResult.content());
    }

    @Override
    public Observable<ServiceAgriculturalContentViewModel> addServiceLog(HashMap<String, Object> params) {
        return service.addRecord(url("bison.serviceLog.add"), params).compose(ApiResult.content());
    }

    @Override
    public Observable<SimpleViewModel> addServiceTarget(int userId, String serviceTarget, String phone, String country, String province, String city, String region) {
        // Every field is put in the map even when it is null; whether null values reach the
        // request depends on the converter.
        return service.simple(url("bison.serviceTarget.add"), body("userId", userId, "serviceTarget", serviceTarget,
                "phone", phone, "country", country, "province", province, "city", city, "region", region))
                .compose(ApiResult.simple());
    }

    @Override
    public Observable<SimpleViewModel> expertEvaluate(int expertId, int serviceId, String evaluateContent, float score) {
        // The userId is read from the app component now rather than held in a field, so a user
        // change between calls is picked up.
        return service.simple(url("bison.serviceEvaluate.add"), body("expertId", expertId, "serviceId", serviceId,
                "userId", NormetixApp.getAppComponent().getUserInfo().getUserId(), "evaluateContent", evaluateContent, "score", score))
                .compose(ApiResult.simple());
    }

    @Override
    public Observable<ServiceLogDetailViewModel> getAgriculturalConditionDetail(int situationId) {
        // A situation's detail arrives as a ServiceLogDetailViewModel, the same model used for
        // service logs.
        return service.detail(url("bison.agriculturalSituation.detail"), body("situationId", situationId))
                .compose(ApiResult.content());
    }

    @Override
    public Observable<List<ServiceLogDetailViewModel>> getAgriculturalConditionList(int pageNumber, int pageSize, int expertId) {
        // The page number is sent under the key "pageNum".
        return service.detailList(url("bison.agriculturalSituation.detailList"),
                body("pageNum", pageNumber, "pageSize", pageSize, "expertId", expertId)).compose(ApiResult.content());
    }

    @Override
    public Observable<List<SimpleValueViewModel>> getAgriculturalSituationType() {
        // The type lists send an empty body.
        return service.valueList(url("bison.situationType.list"), body()).compose(ApiResult.content());
    }

    @Override
    public Observable<List<ServiceLogDetailViewModel>> getServiceLogList(int expertId, int pageSize, int pageNumber, int userId) {
        return service.detailList(url("bison.serviceLog.detailList"),
                body("expertId", expertId, "pageSize", pageSize, "pageNum", pageNumber, "userId", userId))
                .compose(ApiResult.content());
    }

    @Override
    public Observable<List<ServiceTargetViewModel>> getServiceTargetList(HashMap<String, Object> queryForm) {
        // The caller's query map is the whole body.
        return service.targetList(url("bison.serviceTarget.list"), queryForm).compose(ApiResult.content());
    }

    @Override
    public Observable<List<SimpleValueViewModel>> getServiceType() {
        return service.valueList(url("bison.serviceType.list"), body()).compose(ApiResult.content());
    }

    @Override
    public Observable<ServiceLogDetailViewModel> getServieLogDetail(int serviceId, int userId) {
        // Both ids are sent, so the answer can depend on the asking user.
        return service.detail(url("bison.serviceLog.detail"), body("serviceId", serviceId, "userId", userId))
                .compose(ApiResult.content());
    }

    @Override
    public Observable<SimpleViewModel> removeServiceLog(int serviceId, int expertId) {
        // The remove call reports through ApiResult.simple(), like the other calls that return
        // SimpleViewModel.
        return service.simple(url("bison.serviceLog.remove"), body("serviceId", serviceId, "expertId", expertId))
                .compose(ApiResult.simple());
    }
}
