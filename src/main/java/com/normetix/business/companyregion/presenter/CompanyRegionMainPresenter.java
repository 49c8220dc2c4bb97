/*
 * Feeds the company region main screen with recommended subjects and its tab list.
 * loadCompanySubject fills a request from the app code, the service language and the user's
 * resolved location, then asks the interactor for one page. It turns each returned section into a
 * grid item. An empty page and an error both end as showRecommendSubject(null), so the view has a
 * single case for "nothing to show". loadRecommendCompanySubject supplies only one fixed tab.
 */
package com.normetix.business.companyregion.presenter;

import com.normetix.api.ServerUrlUtil;
import com.normetix.base.model.LocationModel;
import com.normetix.base.model.SimpleKeyValueModel;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.community.model.RecomendInfoListRequestModel;
import com.normetix.business.community.model.SimpleSectionViewModel;
import com.normetix.business.companyregion.interactor.CompanyRegionInteractor;
import com.normetix.business.companyregion.view.CompanyRegionMainView;
import com.normetix.business.location.tool.LocationTool;
import com.normetix.common.adapter.item.CommonGridItem;
import com.normetix.common.utils.Utility;
import com.normetix.common.utils.language.LanguageUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class CompanyRegionMainPresenter extends BasePresenter<CompanyRegionInteractor, CompanyRegionMainView> {
    @Inject
    public CompanyRegionMainPresenter() {
    }


    public void loadCompanySubject(int pageIndex, int pageSize) {
        RecomendInfoListRequestModel requestModel = new RecomendInfoListRequestModel();
        requestModel.appCode = ServerUrlUtil.APP_CODE;
        // The recommendation type is fixed, so this method only ever requests subject
        // recommendations.
        requestModel.recommendType = "SUBJECT";
        // The location comes from the user profile. Province, city and county names are read
        // straight off it, so each part must be present.
        LocationModel locationModel = LocationTool.getDefault().getNormetixLocation(userInfoModel.getLocation());
        requestModel.country = LanguageUtil.getServiceMessageLanguageByCode();
        requestModel.province = locationModel.getProvince().areaName;
        requestModel.city = locationModel.getCity().areaName;
        requestModel.region =locationModel.getCounty().areaName;
        interactor.loadRecommendSubjectList(requestModel, pageIndex, pageSize).subscribe(
                modelList -> {
                    if (Utility.listHasElement(modelList)) {
                        List<CommonGridItem> commonGridItemList = new ArrayList<>();
                        for (SimpleSectionViewModel subjectModel : modelList) {
                            CommonGridItem gridItem = new CommonGridItem.Builder()
                                    .setIconUrl(subjectModel.iconUrl)
                                    .setTitle(subjectModel.name)
                                    .setParameter(String.valueOf(subjectModel.sectionId))
                                    .build();
                            commonGridItemList.add(gridItem);
                        }
                        view.showRecommendSubject(commonGridItemList);
                    } else {
                        // An empty or null list gives the view null rather than an empty list.
                        view.showRecommendSubject(null);
                    }
                }, error -> {
                    Timber.e(error);
                    view.showRecommendSubject(null);
                });
    }

    public void loadRecommendCompanySubject() {
        List<SimpleKeyValueModel> simpleKeyValueModels = new ArrayList<>();
        // A single tab with key "0" and a fixed label; no request is made.
        simpleKeyValueModels.add(new SimpleKeyValueModel("0", "最热"));
        view.showCompanyTab(simpleKeyValueModels);
    }
}
