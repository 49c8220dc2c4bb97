/*
 * Declares Retrofit calls for news articles. Each body is a Map<String, Object>, so callers build
 * request fields as map entries for the converter to write. Each call returns a cold Observable of
 * a BaseRespModel.
 */
package com.normetix.api.service;

import com.normetix.base.model.BaseRespModel;
import com.normetix.business.community.model.CommunityArticleRecyclerViewModel;
import com.normetix.business.news.model.NewsCategoryViewModel;
import com.normetix.business.news.model.item.CommentItem;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

import java.util.List;
import java.util.Map;

/**
 * The news module's server methods: articles and their reads, sections, comments.
 */
public interface NewsService {
    @POST
    Observable<BaseRespModel<Integer>> readCount(@Url String url, @Body Map<String, Object> body);

    /**
     * Article detail is parsed into the community module's CommunityArticleRecyclerViewModel, so
     * news and community share one article model.
     */
    @POST
    Observable<BaseRespModel<CommunityArticleRecyclerViewModel>> newsDetail(@Url String url, @Body Map<String, Object> body);

    @POST
    Observable<BaseRespModel<NewsCategoryViewModel>> sectionList(@Url String url, @Body Map<String, Object> body);

    @POST
    Observable<BaseRespModel<List<CommentItem>>> commentList(@Url String url, @Body Map<String, Object> body);

    @POST
    Observable<BaseRespModel<Object>> commentAdd(@Url String url, @Body Map<String, Object> body);
}
