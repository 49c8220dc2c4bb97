/*
 * The ServiceSkill module calls that presenters make; each emits the server's answer as a view model.
 */
package com.normetix.business.serviceskill.interactor;

import com.normetix.base.interactor.BaseInteractor;
import com.normetix.base.model.SimpleViewModel;
import com.normetix.business.profarmer.model.SimpleValueViewModel;
import com.normetix.business.serviceskill.model.ServiceAgriculturalContentViewModel;
import com.normetix.business.serviceskill.model.ServiceLogDetailViewModel;
import com.normetix.business.serviceskill.model.ServiceTargetViewModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

/**
 * Each call returns an Observable that emits the server's answer already turned into the declared
 * view model.
 */
public interface ServiceSkillInteractor extends BaseInteractor {
    /**
     * The params map is sent to the server unchanged, so the caller supplies every field name.
     */
    Observable<ServiceAgriculturalContentViewModel> addAgriculturalCondition(HashMap<String, Object> params);

    Observable<ServiceAgriculturalContentViewModel> addServiceLog(HashMap<String, Object> params);

    /**
     * Location parts are plain texts rather than ids.
     */
    Observable<SimpleViewModel> addServiceTarget(int userId, String serviceTarget, String phone, String country, String province, String city, String region);

    /**
     * The evaluating user is not a parameter here; the implementation adds it.
     */
    Observable<SimpleViewModel> expertEvaluate(int expertId, int serviceId, String evaluateContent, float score);

    Observable<ServiceLogDetailViewModel> getAgriculturalConditionDetail(int situationId);

    /**
     * Parameter order is page number, page size, expert; getServiceLogList below orders them
     * differently.
     */
    Observable<List<ServiceLogDetailViewModel>> getAgriculturalConditionList(int pageNumber, int pageSize, int expertId);

    Observable<List<SimpleValueViewModel>> getAgriculturalSituationType();

    /**
     * Order here is expert, page size, page number, user; swapping page size and page number still
     * compiles because both are ints.
     */
    Observable<List<ServiceLogDetailViewModel>> getServiceLogList(int expertId, int pageSize, int pageNumber, int userId);

    /**
     * The query map is passed through unchanged, as in the add methods.
     */
    Observable<List<ServiceTargetViewModel>> getServiceTargetList(HashMap<String, Object> queryForm);

    Observable<List<SimpleValueViewModel>> getServiceType();

    /**
     * Needs the asking user's id next to the service id.
     */
    Observable<ServiceLogDetailViewModel> getServieLogDetail(int serviceId, int userId);

    Observable<SimpleViewModel> removeServiceLog(int serviceId, int expertId);
}
