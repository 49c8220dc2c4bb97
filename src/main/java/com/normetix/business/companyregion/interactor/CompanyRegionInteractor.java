/*
 * The CompanyRegion module calls that presenters make; each emits the server's answer as a view model.
 */
package com.normetix.business.companyregion.interactor;

import com.normetix.base.interactor.BaseInteractor;
import com.normetix.business.community.model.RecomendInfoListRequestModel;
import com.normetix.business.community.model.SimpleSectionViewModel;
import com.normetix.business.companyregion.model.CompanyForumModel;

import io.reactivex.Observable;

import java.util.List;

public interface CompanyRegionInteractor extends BaseInteractor {
    Observable<CompanyForumModel> getCompanyForumList(String forumId, int userId);

    Observable<List<SimpleSectionViewModel>> loadRecommendSubjectList(RecomendInfoListRequestModel requestModel, int pageIndex, int pageSize);
}
