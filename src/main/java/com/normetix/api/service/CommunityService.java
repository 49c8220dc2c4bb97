/*
 * Declares the community module's Retrofit calls. Each is a POST to the url it is given, with a
 * body of any type that the Retrofit converter serializes: a map or a request model. The Java
 * method chosen decides only how the answer's content is parsed, so one of them serves every
 * server method with that answer shape. Every call returns the server's envelope as a cold
 * Observable, which sends nothing until subscribed. ApiResult.content() or ApiResult.simple()
 * unwraps it on the main thread.
 */
package com.normetix.api.service;

import com.google.gson.JsonObject;
import com.normetix.base.model.BaseRespModel;
import com.normetix.business.community.model.AgriculturalExpertDetailViewModel;
import com.normetix.business.community.model.ArticleCommentViewModel;
import com.normetix.business.community.model.ArticleDetailViewModel;
import com.normetix.business.community.model.CommentDetailViewModel;
import com.normetix.business.community.model.CommunityArticleRecyclerViewModel;
import com.normetix.business.community.model.CommunityMailBoxMainViewModel;
import com.normetix.business.community.model.CommunitySpecialDetailViewModel;
import com.normetix.business.community.model.CommunityUserDetailViewModel;
import com.normetix.business.community.model.CommunityUserViewModel;
import com.normetix.business.community.model.HomeSubjectCourseItemViewModel;
import com.normetix.business.community.model.HotInfomationBannaerItemViewModel;
import com.normetix.business.community.model.NgHotTopicItemViewModel;
import com.normetix.business.community.model.ReportTypeViewModel;
import com.normetix.business.community.model.SNSTopicItemViewModel;
import com.normetix.business.community.model.SpecialColumnViewModel;
import com.normetix.business.companyregion.model.ThreadListWithTotalCountViewModel;
import com.normetix.business.shortvideo.model.ShortVideoItemViewModel;
import com.normetix.business.user.model.ExpertInfoModel;
import com.normetix.common.adapter.item.CommonGridItem;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The community module's server calls, one per kind of answer; the method name is in the url.
 */
public interface CommunityService {
    /**
     * For calls whose content is not read. If the server sends no content, unwrap with
     * ApiResult.simple(), because content() would map it to null, which RxJava 2 rejects.
     */
    @POST
    Observable<BaseRespModel<Object>> simple(@Url String url, @Body Object body);

    /**
     * Only the posts; threadPage wraps them with the total count for paged lists.
     */
    @POST
    Observable<BaseRespModel<List<CommunityArticleRecyclerViewModel>>> threadList(@Url String url, @Body Object body);

    /** Mixed lists (posts, special topics, experts): each item says what it is in infoType. */
    @POST
    Observable<BaseRespModel<List<JsonObject>>> itemList(@Url String url, @Body Object body);

    /**
     * Use this when the screen needs the total to know whether more pages remain.
     */
    @POST
    Observable<BaseRespModel<ThreadListWithTotalCountViewModel>> threadPage(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<ArticleDetailViewModel>> articleDetail(@Url String url, @Body Object body);

    /**
     * The comments of one article; commentDetail is a single comment with its replies model.
     */
    @POST
    Observable<BaseRespModel<List<ArticleCommentViewModel>>> commentList(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<CommentDetailViewModel>> commentDetail(@Url String url, @Body Object body);

    /**
     * The content is a list of plain integers; their meaning depends on the server method named in
     * the url.
     */
    @POST
    Observable<BaseRespModel<List<Integer>>> statusList(@Url String url, @Body Object body);

    /**
     * Listings and single subjects share SNSTopicItemViewModel, so code that reads one can read
     * the other.
     */
    @POST
    Observable<BaseRespModel<List<SNSTopicItemViewModel>>> subjectList(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<SNSTopicItemViewModel>> subject(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<List<NgHotTopicItemViewModel>>> topicList(@Url String url, @Body Object body);

    /**
     * The detail of a special topic uses a different model from the hot topic list items of
     * topicList.
     */
    @POST
    Observable<BaseRespModel<CommunitySpecialDetailViewModel>> topicDetail(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<List<HotInfomationBannaerItemViewModel>>> bannerList(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<List<HomeSubjectCourseItemViewModel>>> courseList(@Url String url, @Body Object body);

    /**
     * The light user model for lists; userDetailList and userDetail use the detail model instead.
     */
    @POST
    Observable<BaseRespModel<List<CommunityUserViewModel>>> userList(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<List<CommunityUserDetailViewModel>>> userDetailList(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<CommunityUserDetailViewModel>> userDetail(@Url String url, @Body Object body);

    /**
     * The user's expert profile; expertDetail is the separate page model of an agricultural
     * expert.
     */
    @POST
    Observable<BaseRespModel<ExpertInfoModel>> expertInfo(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<AgriculturalExpertDetailViewModel>> expertDetail(@Url String url, @Body Object body);

    /**
     * Items for a grid of entries, in the common adapter's item type rather than a community
     * model.
     */
    @POST
    Observable<BaseRespModel<List<CommonGridItem>>> gridItemList(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<SpecialColumnViewModel>> specialColumn(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<List<ReportTypeViewModel>>> reportTypeList(@Url String url, @Body Object body);

    /**
     * Short video items from the short-video module's model, fetched through the community server
     * methods.
     */
    @POST
    Observable<BaseRespModel<List<ShortVideoItemViewModel>>> shortVideoList(@Url String url, @Body Object body);

    /**
     * A single model that holds the whole main page of the mailbox.
     */
    @POST
    Observable<BaseRespModel<CommunityMailBoxMainViewModel>> mailBox(@Url String url, @Body Object body);
}
