/*
 * Declares the company-region module's Retrofit POST calls; each returns the server's envelope as
 * a cold Observable, which is unwrapped with ApiResult.
 */
package com.normetix.api.service;

import com.normetix.base.model.BaseRespModel;
import com.normetix.business.community.model.SimpleSectionViewModel;
import com.normetix.business.companyregion.model.CompanyForumModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The company-region module's server calls (company forum sections, recommended subjects).
 */
public interface CompanyRegionService {
    @POST
    Observable<BaseRespModel<CompanyForumModel>> forum(@Url String url, @Body Object body);

    /**
     * The recommended subjects, as a list of plain section models.
     */
    @POST
    Observable<BaseRespModel<List<SimpleSectionViewModel>>> subjectList(@Url String url, @Body Object body);
}
