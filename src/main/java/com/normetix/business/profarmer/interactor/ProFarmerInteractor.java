/*
 * The ProFarmer module calls that presenters make; each emits the server's answer as a view model.
 */
package com.normetix.business.profarmer.interactor;

import com.normetix.base.interactor.BaseInteractor;
import com.normetix.business.profarmer.model.IndustryInfoRespModel;
import com.normetix.business.profarmer.model.IndustryTypeRespModel;
import com.normetix.business.profarmer.model.NGCityRespModel;
import com.normetix.business.profarmer.model.NGCountyRespModel;
import com.normetix.business.profarmer.model.NGProvinceRespModel;
import com.normetix.business.profarmer.model.SimpleValueViewModel;

import io.reactivex.Observable;

import java.util.List;

/**
 * Three calls narrow their list by an id (majors by parentId, counties by cityId, cities by
 * provinceId). The other three take nothing and return whole lists.
 */
public interface ProFarmerInteractor extends BaseInteractor {
    Observable<List<SimpleValueViewModel>> getExpertMajorList(int parentId);

    Observable<List<NGCountyRespModel.NGCountyModel>> loadCountyList(int cityId);

    Observable<List<IndustryInfoRespModel.IndustryInfoBo>> loadIndustryInfo();

    Observable<List<IndustryTypeRespModel.IndustryTypeModel>> loadIndustryType();

    Observable<List<NGCityRespModel.NGCityModel>> loadNGCityList(int provinceId);

    /**
     * A province id chosen from this list is what loadNGCityList takes, and a city id from that
     * list is what loadCountyList takes.
     */
    Observable<List<NGProvinceRespModel.NGProvinceModel>> loadNGProvinceList();
}
