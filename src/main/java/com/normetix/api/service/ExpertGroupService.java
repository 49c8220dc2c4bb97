/*
 * Declares the expert-group module's Retrofit POST calls; each posts its body to the given url and
 * returns the server's envelope as a cold Observable, which ApiResult unwraps.
 */
package com.normetix.api.service;

import com.normetix.base.model.BaseRespModel;
import com.normetix.business.community.model.CommunityUserViewModel;
import com.normetix.business.community.model.CommunityArticleRecyclerViewModel;
import com.normetix.business.expertgroup.model.ExpertGroupDetailViewModel;
import com.normetix.business.serviceskill.model.ServiceLogDetailViewModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The expert-group module's server calls (group page, members, guide experts, questions, service logs).
 */
public interface ExpertGroupService {
    @POST
    Observable<BaseRespModel<ExpertGroupDetailViewModel>> groupDetail(@Url String url, @Body Object body);

    /**
     * Members and guide experts both come as the community user list model.
     */
    @POST
    Observable<BaseRespModel<List<CommunityUserViewModel>>> userList(@Url String url, @Body Object body);

    /**
     * The group's questions use the community post model, so the community list code can show
     * them.
     */
    @POST
    Observable<BaseRespModel<List<CommunityArticleRecyclerViewModel>>> threadList(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<List<ServiceLogDetailViewModel>>> serviceLogList(@Url String url, @Body Object body);

    /**
     * Changes whose content is not read; unwrap with ApiResult.simple(), since an empty content
     * becomes a null that RxJava 2 rejects.
     */
    @POST
    Observable<BaseRespModel<Object>> update(@Url String url, @Body Object body);
}
