/*
 * Turns each company-region call into a request on CompanyRegionService: the method builds a body,
 * addresses it with a URI that ServerUrlUtil builds from a method name, POST and version 1.1, and
 * passes the reply through ApiResult.content() so callers get the typed model.
 */
package com.normetix.business.companyregion.interactor;

import com.normetix.api.ApiResult;
import com.normetix.api.ServerUrlUtil;
import com.normetix.api.service.CompanyRegionService;
import com.normetix.business.community.model.RecomendInfoListRequestModel;
import com.normetix.business.community.model.SimpleSectionViewModel;
import com.normetix.business.companyregion.model.CompanyForumModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

/**
 * Runs the company-region module's calls on the server through CompanyRegionService.
 */
public class CompanyRegionInteractorImpl implements CompanyRegionInteractor {
    private final CompanyRegionService service;

    public CompanyRegionInteractorImpl(CompanyRegionService service) {
        this.service = service;
    }

    @Override
    public Observable<CompanyForumModel> getCompanyForumList(String forumId, int userId) {
        // The forum body is a map that carries forumId as given and userId as a boxed Integer.
        HashMap<String, Object> body = new HashMap<>();
        body.put("forumId", forumId);
        body.put("userId", userId);
        return service.forum(ServerUrlUtil.getUri("bison.companyForum.get", "POST", "1.1"), body)
                .compose(ApiResult.content());
    }

    @Override
    public Observable<List<SimpleSectionViewModel>> loadRecommendSubjectList(RecomendInfoListRequestModel requestModel, int pageIndex, int pageSize) {
        // Paging is written into the caller's own request model, so that object keeps these values
        // after the call returns.
        requestModel.pageNumber = pageIndex;
        requestModel.pageSize = pageSize;
        return service.subjectList(ServerUrlUtil.getUri("bison.recommend.companySubjectList", "POST", "1.1"), requestModel)
                .compose(ApiResult.content());
    }
}
