/*
 * Declares Retrofit calls that fetch picker option lists. Each posts a Map<String, Object> body to
 * a per-call url and returns a cold Observable of BaseRespModel wrapping a List. The element types
 * are mostly nested classes of the module's response models, and the list payload is parsed
 * straight into those nested types.
 */
package com.normetix.api.service;

import com.normetix.base.model.BaseRespModel;
import com.normetix.business.profarmer.model.IndustryInfoRespModel;
import com.normetix.business.profarmer.model.IndustryTypeRespModel;
import com.normetix.business.profarmer.model.NGCityRespModel;
import com.normetix.business.profarmer.model.NGCountyRespModel;
import com.normetix.business.profarmer.model.NGProvinceRespModel;
import com.normetix.business.profarmer.model.SimpleValueViewModel;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

import java.util.List;
import java.util.Map;

/**
 * The profarmer module's server methods: the option lists of the pickers (regions, industries,
 * expert majors).
 */
public interface ProFarmerService {
    /**
     * The province, city and county calls each parse into a nested model class, for example
     * NGProvinceRespModel.NGProvinceModel, not into the outer RespModel. The reply's payload must
     * therefore be the bare list.
     */
    @POST
    Observable<BaseRespModel<List<NGProvinceRespModel.NGProvinceModel>>> provinceList(@Url String url, @Body Map<String, Object> body);

    @POST
    Observable<BaseRespModel<List<NGCityRespModel.NGCityModel>>> cityList(@Url String url, @Body Map<String, Object> body);

    @POST
    Observable<BaseRespModel<List<NGCountyRespModel.NGCountyModel>>> countyList(@Url String url, @Body Map<String, Object> body);

    @POST
    Observable<BaseRespModel<List<IndustryTypeRespModel.IndustryTypeModel>>> industryTypeList(@Url String url, @Body Map<String, Object> body);

    @POST
    Observable<BaseRespModel<List<IndustryInfoRespModel.IndustryInfoBo>>> industryInfoList(@Url String url, @Body Map<String, Object> body);

    /**
     * Expert majors use SimpleValueViewModel, the same element type that
     * ServiceSkillService.valueList returns.
     */
    @POST
    Observable<BaseRespModel<List<SimpleValueViewModel>>> expertMajorList(@Url String url, @Body Map<String, Object> body);
}
