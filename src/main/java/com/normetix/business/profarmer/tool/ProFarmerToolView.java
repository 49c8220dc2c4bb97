/*
 * Callback through which results reach the caller (implemented by ProFarmerTool).
 */
package com.normetix.business.profarmer.tool;

import com.normetix.business.profarmer.model.IndustryInfoRespModel;
import com.normetix.business.profarmer.model.IndustryTypeRespModel;
import com.normetix.business.profarmer.model.JobInfoRespModel;
import com.normetix.business.profarmer.model.JobTypeRespModel;
import com.normetix.business.profarmer.model.NGCityRespModel;
import com.normetix.business.profarmer.model.NGCountyRespModel;
import com.normetix.business.profarmer.model.NGProvinceRespModel;
import com.normetix.business.profarmer.model.SimpleValueViewModel;

import java.util.List;

/**
 * Screen-side callbacks for loading picker data: each "Success" method hands over one list, and
 * getDataFailure carries the error message instead.
 */
public interface ProFarmerToolView {
    /**
     * Receives the message of a failed load in place of a success call.
     */
    void getDataFailure(String msg);

    /**
     * The SimpleValueViewModel lists are ISelectAble items whose id is their index and whose name
     * is the shown text.
     */
    void getFarmerLevelSuceess(List<SimpleValueViewModel> models);

    void getNationalCertificationGradeSuceess(List<SimpleValueViewModel> models);

    void getEducationLevelSueess(List<SimpleValueViewModel> models);

    /**
     * Industry type and then industry info lists, each delivered through its own method.
     */
    void getIndustryTypeSuccess(List<IndustryTypeRespModel.IndustryTypeModel> models);

    void getIndustryInfoSuccess(List<IndustryInfoRespModel.IndustryInfoBo> models);

    /**
     * Province, city and county lists arrive in three separate calls; each model gives getId and
     * getName from its own id and name fields and returns itself from getArg, so a picker can hand
     * the whole model back.
     */
    void getNGProvicenListSuccess(List<NGProvinceRespModel.NGProvinceModel> models);

    void getNGCityListSuccess(List<NGCityRespModel.NGCityModel> models);

    void getNGCountyListSuccess(List<NGCountyRespModel.NGCountyModel> models);

    /**
     * Service and job lists share the same two model types: JobTypeViewModel for types and
     * JobInfoViewModel for entries.
     */
    void getServiceTypeListSuccess(List<JobTypeRespModel.JobTypeViewModel> models);

    void getServiceInfoListSuccess(List<JobInfoRespModel.JobInfoViewModel> models);

    void getJobTypeListSuccess(List<JobTypeRespModel.JobTypeViewModel> models);

    void getJobInfoListSuccess(List<JobInfoRespModel.JobInfoViewModel> models);

    void getPersonCategoryList(List<SimpleValueViewModel> models);

    void getPoliticalStatusSuccess(List<SimpleValueViewModel> models);

    void getNationalityListSuccess(List<SimpleValueViewModel> models);

    void getCompanyList(List<SimpleValueViewModel> models);

    void getServiceTargetListSuccess(List<SimpleValueViewModel> models);

    void getExpertMajorListSuccess(List<SimpleValueViewModel> models);
}
