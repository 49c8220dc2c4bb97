/*
 * Each call names a server method, builds its POST address at version 1.1, and sends a body map
 * holding at most one key. ApiResult.content() then turns the answer into the list the interactor
 * returns. The service comes in through the constructor, so the injection module decides which
 * Retrofit instance backs it.
 */
package com.normetix.business.profarmer.interactor;

import com.normetix.api.ApiResult;
import com.normetix.api.ServerUrlUtil;
import com.normetix.api.service.ProFarmerService;
import com.normetix.business.profarmer.model.IndustryInfoRespModel;
import com.normetix.business.profarmer.model.IndustryTypeRespModel;
import com.normetix.business.profarmer.model.NGCityRespModel;
import com.normetix.business.profarmer.model.NGCountyRespModel;
import com.normetix.business.profarmer.model.NGProvinceRespModel;
import com.normetix.business.profarmer.model.SimpleValueViewModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

/**
 * Runs the profarmer module's calls on the server through ProFarmerService.
 */
public class ProFarmerInteractorImpl implements ProFarmerInteractor {
    private final ProFarmerService service;

    public ProFarmerInteractorImpl(ProFarmerService service) {
        this.service = service;
    }

    /**
     * All six calls share POST and version "1.1"; only the method name differs.
     */
    private static String uri(String method) {
        return ServerUrlUtil.getUri(method, "POST", "1.1");
    }

    /**
     * A null key yields an empty map, which the parameterless calls send. For example, body(null,
     * null) gives {}, while body("cityId", 12) gives {cityId=12}, with the int boxed to Integer.
     */
    private static HashMap<String, Object> body(String key, Object value) {
        HashMap<String, Object> body = new HashMap<>();
        if (key != null) {
            body.put(key, value);
        }
        return body;
    }

    @Override
    public Observable<List<SimpleValueViewModel>> getExpertMajorList(int parentId) {
        // parentId picks which majors come back; the same request shape is used by the county and
        // city calls below.
        return service.expertMajorList(uri("bison.expertMajor.list"), body("parentId", parentId)).compose(ApiResult.content());
    }

    @Override
    public Observable<List<NGCountyRespModel.NGCountyModel>> loadCountyList(int cityId) {
        return service.countyList(uri("bison.ngCounty.list"), body("cityId", cityId)).compose(ApiResult.content());
    }

    @Override
    public Observable<List<IndustryInfoRespModel.IndustryInfoBo>> loadIndustryInfo() {
        // Sends an empty body, as loadIndustryType and loadNGProvinceList do.
        return service.industryInfoList(uri("bison.industryInfo.list"), body(null, null)).compose(ApiResult.content());
    }

    @Override
    public Observable<List<IndustryTypeRespModel.IndustryTypeModel>> loadIndustryType() {
        return service.industryTypeList(uri("bison.industryType.list"), body(null, null)).compose(ApiResult.content());
    }

    @Override
    public Observable<List<NGCityRespModel.NGCityModel>> loadNGCityList(int provinceId) {
        return service.cityList(uri("bison.ngCity.list"), body("provinceId", provinceId)).compose(ApiResult.content());
    }

    @Override
    public Observable<List<NGProvinceRespModel.NGProvinceModel>> loadNGProvinceList() {
        return service.provinceList(uri("bison.ngProvince.list"), body(null, null)).compose(ApiResult.content());
    }
}
