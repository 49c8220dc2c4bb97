/*
 * Builds each community request as a server method name plus a body, sends it through the injected
 * CommunityService, and turns the reply into the model the interface promises. Addresses come from
 * url(), and bodies come from the body() and page() maps or from the caller's own request model.
 * Replies pass through ApiResult.content(), or through ApiResult.simple() for the write calls that
 * use simple(). Mixed feeds go through itemList(), which reads each JSON item into a model chosen
 * by its infoType. The only state is the final service and a static Gson; calls keep nothing
 * between them, though loadRecommendCommunityUserList writes paging into the caller's model.
 */
package com.normetix.business.community.interactor;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.normetix.api.ApiResult;
import com.normetix.api.ServerUrlUtil;
import com.normetix.api.service.CommunityService;
import com.normetix.base.model.SimpleViewModel;
import com.normetix.business.community.model.AgriculturalExpertDetailViewModel;
import com.normetix.business.community.model.ArticleCommentViewModel;
import com.normetix.business.community.model.ArticleDetailViewModel;
import com.normetix.business.community.model.BannerItemRequestModel;
import com.normetix.business.community.model.CommentDetailViewModel;
import com.normetix.business.community.model.CommunityArticlePostViewModel;
import com.normetix.business.community.model.CommunityArticleRecyclerViewModel;
import com.normetix.business.community.model.CommunityMailBoxMainViewModel;
import com.normetix.business.community.model.CommunitySpecialDetailViewModel;
import com.normetix.business.community.model.CommunityUserDetailViewModel;
import com.normetix.business.community.model.CommunityUserViewModel;
import com.normetix.business.community.model.HomeSubjectCourseItemViewModel;
import com.normetix.business.community.model.HotInfomationBannaerItemViewModel;
import com.normetix.business.community.model.IInfomationItem;
import com.normetix.business.community.model.NgHotTopicItemViewModel;
import com.normetix.business.community.model.RecomendInfoListRequestModel;
import com.normetix.business.community.model.ReportTypeViewModel;
import com.normetix.business.community.model.SNSSubjectListRequestModel;
import com.normetix.business.community.model.SNSTopicItemViewModel;
import com.normetix.business.community.model.SpecialColumnViewModel;
import com.normetix.business.community.model.ThreadListRequestModel;
import com.normetix.business.companyregion.model.ThreadListWithTotalCountViewModel;
import com.normetix.business.course.model.viewmodel.IRecommendCourse;
import com.normetix.business.user.model.ExpertInfoModel;
import com.normetix.common.adapter.item.CommonGridItem;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the community module's calls on the server through CommunityService.
 */
public class CommunityInteractorImpl implements CommunityInteractor {
    /**
     * One Gson serves every call: items() uses it to read feed items into models, and
     * loadNgHotInfomation uses it to turn a request model into a JSON tree. Gson instances can be
     * shared across threads.
     */
    private static final Gson GSON = new Gson();
    /**
     * Set once in the constructor, which CommunityModule calls with a service that Retrofit
     * creates.
     */
    private final CommunityService service;

    public CommunityInteractorImpl(CommunityService service) {
        this.service = service;
    }

    /**
     * Every request address comes from here: the server method name plus "POST" and "1.1".
     * Changing either string changes every call in this class.
     */
    private static String url(String method) {
        return ServerUrlUtil.getUri(method, "POST", "1.1");
    }

    /** A request body of alternating keys and values. */
    private static HashMap<String, Object> body(Object... keysAndValues) {
        // Keys sit at even positions and must be Strings, each followed by its value. An odd count
        // throws ArrayIndexOutOfBoundsException at the last key, and a non-String key throws
        // ClassCastException. A repeated key keeps its later value, null values stay as entries,
        // and no arguments give an empty map. Example: body("userId", 7, "columnId", 3) yields
        // {userId=7, columnId=3}.
        HashMap<String, Object> body = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return body;
    }

    /**
     * Example: page(2, 20, 7) gives {pageNum=2, pageSize=20, userId=7}. The map is mutable, so
     * callers add keys such as mailType or lastSyncTime to it.
     */
    private static HashMap<String, Object> page(int pageNum, int pageSize, int userId) {
        return body("pageNum", pageNum, "pageSize", pageSize, "userId", userId);
    }

    /** Each item of a mixed list as the model its infoType names. */
    private static List<IInfomationItem> items(List<JsonObject> list) {
        List<IInfomationItem> items = new ArrayList<>();
        for (JsonObject json : list) {
            // A missing infoType counts as THREAD. An infoType that holds JSON null makes
            // getAsString throw, which fails the whole list.
            String type = json.has("infoType") ? json.get("infoType").getAsString() : "THREAD";
            // Matching is exact and case-sensitive: "TOPIC" gives NgHotTopicItemViewModel and
            // "EXPERT" gives CommunityUserViewModel. THREAD, or any other value including "topic",
            // gives CommunityArticleRecyclerViewModel. Each of these classes must implement
            // IInfomationItem for this line to compile.
            Class<? extends IInfomationItem> model = "TOPIC".equals(type) ? NgHotTopicItemViewModel.class
                    : "EXPERT".equals(type) ? CommunityUserViewModel.class : CommunityArticleRecyclerViewModel.class;
            // Keeps the server's order; an empty list gives an empty list.
            items.add(GSON.fromJson(json, model));
        }
        return items;
    }

    private Observable<List<IInfomationItem>> itemList(String method, Object body) {
        // Shared by every mixed-feed call. The body may be a map, a JSON tree or a request model;
        // the reply's content from ApiResult.content() is mapped by items(), and an error passes
        // through map unchanged.
        return service.itemList(url(method), body).compose(ApiResult.content()).map(CommunityInteractorImpl::items);
    }

    private Observable<SimpleViewModel> simple(String method, Object body) {
        // Write calls go through here and emit whatever ApiResult.simple() makes of the reply,
        // with no further mapping.
        return service.simple(url(method), body).compose(ApiResult.simple());
    }

    @Override
    public Observable<SimpleViewModel> addSpecialColumn(int userId, String topicName, String subjectDesc, String subjectCoverUrl) {
        // The fields are renamed on the way: topicName goes as columnName, subjectDesc as
        // columnDesc and subjectCoverUrl as columnCover.
        return simple("bison.specialColumn.add", body("userId", userId, "columnName", topicName,
                "columnDesc", subjectDesc, "columnCover", subjectCoverUrl));
    }

    @Override
    public Observable<SimpleViewModel> articleReport(HashMap<String, Object> map) {
        // The caller's map is sent as it is, so its keys must already be the server's.
        return simple("bison.report.add", map);
    }

    @Override
    public Observable<List<CommunityArticleRecyclerViewModel>> clickLikeMessageList(int pageNumber, int pageSize, int userId) {
        // Uses the same paging body as the comment, mention and subscribe message lists; only the
        // server method differs.
        return service.threadList(url("bison.message.likeList"), page(pageNumber, pageSize, userId)).compose(ApiResult.content());
    }

    @Override
    public Observable<List<CommunityArticleRecyclerViewModel>> commentMessageList(int pageNumber, int pageSize, int userId) {
        return service.threadList(url("bison.message.commentList"), page(pageNumber, pageSize, userId)).compose(ApiResult.content());
    }

    @Override
    public Observable<ExpertInfoModel> getExpertInfo(int userId) {
        return service.expertInfo(url("bison.expert.info"), body("userId", userId)).compose(ApiResult.content());
    }

    @Override
    public Observable<List<CommunityArticleRecyclerViewModel>> getQuestionMessageList(HashMap<String, Object> param) {
        return service.threadList(url("bison.message.questionList"), param).compose(ApiResult.content());
    }

    @Override
    public Observable<List<HomeSubjectCourseItemViewModel>> getRegionBannerData(String province, String city, String region) {
        // The arguments go out in order as province, city and region.
        return service.courseList(url("bison.regionCourse.list"), body("province", province, "city", city, "region", region))
                .compose(ApiResult.content());
    }

    @Override
    public Observable<List<ReportTypeViewModel>> getReportTypesList() {
        // The body is an empty map rather than null.
        return service.reportTypeList(url("bison.reportType.list"), body()).compose(ApiResult.content());
    }

    @Override
    public Observable<SpecialColumnViewModel> getSpecialColumnInfo(int userId, int columnId) {
        return service.specialColumn(url("bison.specialColumn.get"), body("userId", userId, "columnId", columnId))
                .compose(ApiResult.content());
    }

    @Override
    public Observable<AgriculturalExpertDetailViewModel> loadAgriculturalExpertDetail(HashMap<String, Object> params) {
        return service.expertDetail(url("bison.expert.detail"), params).compose(ApiResult.content());
    }

    @Override
    public Observable<List<IInfomationItem>> loadAgriculturalSituationList(HashMap<String, Object> params) {
        return itemList("bison.agriculturalSituation.list", params);
    }

    @Override
    public Observable<List<HotInfomationBannaerItemViewModel>> loadAlbumData(HashMap<String, Object> params) {
        return service.bannerList(url("bison.topicPicture.list"), params).compose(ApiResult.content());
    }

    @Override
    public Observable<List<HotInfomationBannaerItemViewModel>> loadBannerList(BannerItemRequestModel itemRequestModel) {
        return service.bannerList(url("bison.banner.list"), itemRequestModel).compose(ApiResult.content());
    }

    @Override
    public Observable<CommentDetailViewModel> loadCommentDetail(int pageSize, int pageNum, String commentId, int relevantType,
                                                                String publicStatus, int withReply, int replyType, String threadId, String orderBy) {
        // pageSize comes before pageNum here, the reverse of page(). replyType and orderBy travel
        // with the other filters.
        return service.commentDetail(url("bison.post.detail"), body("pageSize", pageSize, "pageNum", pageNum,
                "commentId", commentId, "relevantType", relevantType, "publicStatus", publicStatus, "withReply", withReply,
                "replyType", replyType, "threadId", threadId, "orderBy", orderBy)).compose(ApiResult.content());
    }

    @Override
    public Observable<List<CommunityArticleRecyclerViewModel>> loadDynamicList(int pageNum, int pageSize, int userId, String userIdentity, int threadType) {
        // Starts from page() and adds userIdentity and threadType, so the first int is the page
        // number and the third is the user id.
        HashMap<String, Object> body = page(pageNum, pageSize, userId);
        body.put("userIdentity", userIdentity);
        body.put("threadType", threadType);
        return service.threadList(url("bison.thread.userList"), body).compose(ApiResult.content());
    }

    @Override
    public Observable<List<IInfomationItem>> loadExpertListV2(Map<String, Object> postData) {
        return itemList("bison.expert.list", postData);
    }

    @Override
    public Observable<List<CommonGridItem>> loadExpertMajorList(Map<String, Object> postData) {
        return service.gridItemList(url("bison.expertMajor.search"), postData).compose(ApiResult.content());
    }

    @Override
    public Observable<List<IInfomationItem>> loadHotInfomation(ThreadListRequestModel requestModel) {
        // Same server method as loadNgHotInfomation, but the model is sent as it is, without
        // hotType.
        return itemList("bison.thread.hotList", requestModel);
    }

    @Override
    public Observable<List<HotInfomationBannaerItemViewModel>> loadHotInfomationBannerItems(String placeKey, int pageNum, int pageSize) {
        return service.bannerList(url("bison.banner.list"), body("placeKey", placeKey, "pageNum", pageNum, "pageSize", pageSize))
                .compose(ApiResult.content());
    }

    @Override
    public Observable<List<IInfomationItem>> loadNgHotInfomation(ThreadListRequestModel requestModel, int type) {
        // The model becomes a JSON tree so hotType can be added without touching the model class.
        // Gson leaves null fields out by default, and a null model makes getAsJsonObject throw.
        // Example: type 2 sends the model's fields plus "hotType": 2.
        JsonObject body = GSON.toJsonTree(requestModel).getAsJsonObject();
        body.addProperty("hotType", type);
        return itemList("bison.thread.hotList", body);
    }

    @Override
    public Observable<List<NgHotTopicItemViewModel>> loadNgRecommendTopicList(RecomendInfoListRequestModel model) {
        return service.topicList(url("bison.topic.list"), model).compose(ApiResult.content());
    }

    @Override
    public Observable<List<IInfomationItem>> loadNgTopArticleInfoList(ThreadListRequestModel threadListRequestModel) {
        return itemList("bison.topContent.list", threadListRequestModel);
    }

    @Override
    public Observable<List<IInfomationItem>> loadNgTopicSectionInfoList(HashMap<String, Object> params) {
        return itemList("bison.topicSection.threadList", params);
    }

    @Override
    public Observable<List<IInfomationItem>> loadRandomThreadList(HashMap<String, Object> parameters) {
        return itemList("bison.thread.randomList", parameters);
    }

    @Override
    public Observable<List<CommunityUserDetailViewModel>> loadRecommendCommunityUserList(RecomendInfoListRequestModel requestModel, int pageNum, int pageSize) {
        // Overwrites the caller's pageNumber and pageSize before sending, so the caller sees them
        // changed afterwards; a null model throws here, before any request is made.
        requestModel.pageNumber = pageNum;
        requestModel.pageSize = pageSize;
        return service.userDetailList(url("bison.recommend.userList"), requestModel).compose(ApiResult.content());
    }

    @Override
    public Observable<List<IInfomationItem>> loadRecommendExpertList(RecomendInfoListRequestModel requestModel) {
        return itemList("bison.recommend.expertList", requestModel);
    }

    /** The majors come as grid items, which the search screen reads them as. */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Observable<List<IInfomationItem>> loadRecommendExpertMajorList(RecomendInfoListRequestModel requestModel) {
        // The raw cast only changes the list's static type. No element is converted or checked, so
        // readers receive the CommonGridItem objects themselves.
        return service.gridItemList(url("bison.recommend.majorList"), requestModel).compose(ApiResult.content())
                .map(list -> (List<IInfomationItem>) (List) list);
    }

    @Override
    public Observable<List<CommunityArticleRecyclerViewModel>> loadRecommendedThreadList(ThreadListRequestModel requestModel) {
        return service.threadList(url("bison.thread.recommendList"), requestModel).compose(ApiResult.content());
    }

    @Override
    public Observable<List<SNSTopicItemViewModel>> loadSNSSubjectList(SNSSubjectListRequestModel subjectListRequestModel) {
        return service.subjectList(url("bison.subject.list"), subjectListRequestModel).compose(ApiResult.content());
    }

    @Override
    public Observable<List<IInfomationItem>> loadServiceLogList(HashMap<String, Object> params) {
        return itemList("bison.serviceLog.threadList", params);
    }

    @Override
    public Observable<List<HotInfomationBannaerItemViewModel>> loadSpecialPictureList(int subjectId, int pageNum, int pageSize) {
        // subjectId goes under topicId, to the same server method that loadAlbumData calls with a
        // caller-built map.
        return service.bannerList(url("bison.topicPicture.list"), body("topicId", subjectId, "pageNum", pageNum, "pageSize", pageSize))
                .compose(ApiResult.content());
    }

    @Override
    public Observable<List<SNSTopicItemViewModel>> loadSubjectList(int pageNum, int pageSize, String searchWord) {
        // Shares the subject-list method with loadSNSSubjectList but builds the body from loose
        // values; searchWord goes as subjectName.
        return service.subjectList(url("bison.subject.list"), body("pageNum", pageNum, "pageSize", pageSize, "subjectName", searchWord))
                .compose(ApiResult.content());
    }

    @Override
    public Observable<List<CommunityArticleRecyclerViewModel>> loadThreadList(ThreadListRequestModel model) {
        return service.threadList(url("bison.thread.list"), model).compose(ApiResult.content());
    }

    @Override
    public Observable<ThreadListWithTotalCountViewModel> loadThreadListRetureTotalCount(ThreadListRequestModel requestModel) {
        // Unlike loadThreadList, this calls the page-list method, whose reply model carries a
        // total count.
        return service.threadPage(url("bison.thread.pageList"), requestModel).compose(ApiResult.content());
    }

    @Override
    public Observable<List<SNSTopicItemViewModel>> loadTopTopicList(ThreadListRequestModel topTopicRequestModel) {
        // The thread request model is sent as the body of the top-subject list.
        return service.subjectList(url("bison.subject.topList"), topTopicRequestModel).compose(ApiResult.content());
    }

    @Override
    public Observable<CommunitySpecialDetailViewModel> loadTopicDetailInfo(int subjectId, int userId) {
        // subjectId travels as topicId.
        return service.topicDetail(url("bison.topic.detail"), body("topicId", subjectId, "userId", userId)).compose(ApiResult.content());
    }

    @Override
    public Observable<List<SNSTopicItemViewModel>> loadUserFavoriteSNSSubjectList(int pageNum, int pageSize, int userId, long lastSyncTime) {
        // lastSyncTime is added to the paging body, and its long value goes out unchanged.
        HashMap<String, Object> body = page(pageNum, pageSize, userId);
        body.put("lastSyncTime", lastSyncTime);
        return service.subjectList(url("bison.subjectFavorite.list"), body).compose(ApiResult.content());
    }

    @Override
    public Observable<List<IRecommendCourse>> loadUserThreadFavoriteList(int pageNum, int pageSize, int userId) {
        // ArrayList's copy constructor accepts a collection of any subtype, so the copy can be
        // typed as List<IRecommendCourse>; the elements are the same objects.
        return service.shortVideoList(url("bison.threadFavorite.list"), page(pageNum, pageSize, userId))
                .compose(ApiResult.content()).map(ArrayList::new);
    }

    @Override
    public Observable<List<CommunityArticleRecyclerViewModel>> messageOnlineStudyList(HashMap<String, Object> param) {
        return service.threadList(url("bison.message.onlineStudyList"), param).compose(ApiResult.content());
    }

    @Override
    public Observable<CommunityMailBoxMainViewModel> pigeonLatestMessageBox(int userId) {
        // Only userId is sent; the reply uses the same mailbox model that pigeonMessageList emits.
        return service.mailBox(url("bison.message.box"), body("userId", userId)).compose(ApiResult.content());
    }

    @Override
    public Observable<SimpleViewModel> pigeonMessageBoxClear(int userId, String mailType) {
        // The string parameter goes as mailType.
        return simple("bison.message.clear", body("userId", userId, "mailType", mailType));
    }

    @Override
    public Observable<CommunityMailBoxMainViewModel> pigeonMessageList(int userId, String mailType, int pageNumber, int pageSize) {
        // The paging body plus mailType.
        HashMap<String, Object> body = page(pageNumber, pageSize, userId);
        body.put("mailType", mailType);
        return service.mailBox(url("bison.message.list"), body).compose(ApiResult.content());
    }

    @Override
    public Observable<SimpleViewModel> pigeonMessageReadStatusUpdate(int userId, String pigeonMessageId) {
        return simple("bison.message.read", body("userId", userId, "messageId", pigeonMessageId));
    }

    @Override
    public Observable<SimpleViewModel> postAdd(String relevantArticleID, int postType, int userId, String content, int postMode,
                                               String publicStatus, String ipAddress, String relevantPostID, String pagePath, List<String> imageList) {
        // Each argument travels under its own key; imageList goes in as the list itself, null
        // included.
        return simple("bison.post.add", body("relevantArticleID", relevantArticleID, "postType", postType, "userId", userId,
                "content", content, "postMode", postMode, "publicStatus", publicStatus, "ipAddress", ipAddress,
                "relevantPostID", relevantPostID, "pagePath", pagePath, "imageList", imageList));
    }

    @Override
    public Observable<SimpleViewModel> postLike(String commentId, int userId, String ipAddress, int operation) {
        // The third argument is sent as ipAddress.
        return simple("bison.postLike.update", body("commentId", commentId, "userId", userId, "ipAddress", ipAddress, "operation", operation));
    }

    @Override
    public Observable<List<Integer>> postLikeStatus(int userId, List<String> commentIds) {
        // Ids go as commentIds. The thread like, thread favorite, subject favorite and subscribe
        // status calls follow the same pattern, each with its own id key.
        return service.statusList(url("bison.postLike.status"), body("userId", userId, "commentIds", commentIds)).compose(ApiResult.content());
    }

    @Override
    public Observable<SNSTopicItemViewModel> querySNSSubjectInfo(int subjectId) {
        // Only subjectId is sent.
        return service.subject(url("bison.subject.get"), body("subjectId", subjectId)).compose(ApiResult.content());
    }

    @Override
    public Observable<SimpleViewModel> removeThread(String threadId) {
        // threadId is sent under the key articleId.
        return simple("bison.thread.remove", body("articleId", threadId));
    }

    @Override
    public Observable<List<CommunityUserViewModel>> subscribeMessageList(int pageNumber, int pageSize, int userId) {
        return service.userList(url("bison.message.subscribeList"), page(pageNumber, pageSize, userId)).compose(ApiResult.content());
    }

    @Override
    public Observable<SimpleViewModel> threadAdd(CommunityArticlePostViewModel viewModel) {
        // The whole post model is the body.
        return simple("bison.thread.add", viewModel);
    }

    @Override
    public Observable<SimpleViewModel> threadClickLike(String articleId, int userId, int operation) {
        // The article id goes as threadId, and the int goes as operation.
        return simple("bison.threadLike.update", body("threadId", articleId, "userId", userId, "operation", operation));
    }

    @Override
    public Observable<List<ArticleCommentViewModel>> threadCommentList(int pageSize, int pageNum, String articleId, int relevantType,
                                                                      String publicStatus, int withReply, int replyCount, String userId, String orderBy) {
        // Sends the same request as threadCommentListIncludeTotalCount and keeps only
        // commentViewModels. If that field is null, RxJava's map turns it into a
        // NullPointerException error.
        return threadCommentListIncludeTotalCount(pageSize, pageNum, articleId, relevantType, publicStatus, withReply, replyCount, userId, orderBy)
                .map(detail -> detail.commentViewModels);
    }

    @Override
    public Observable<ArticleDetailViewModel> threadCommentListIncludeTotalCount(int pageSize, int pageNum, String articleId, int relevantType,
                                                                                 String publicStatus, int withReply, int replyCount, String userId, String orderBy) {
        // The userId string goes as postUserId. The reply is read into ArticleDetailViewModel, the
        // same type threadDetail emits, though it comes from another server method.
        return service.articleDetail(url("bison.post.list"), body("pageSize", pageSize, "pageNum", pageNum, "articleId", articleId,
                "relevantType", relevantType, "publicStatus", publicStatus, "withReply", withReply, "replyCount", replyCount,
                "postUserId", userId, "orderBy", orderBy)).compose(ApiResult.content());
    }

    @Override
    public Observable<ArticleDetailViewModel> threadDetail(String articleId) {
        return service.articleDetail(url("bison.thread.detail"), body("articleId", articleId)).compose(ApiResult.content());
    }

    @Override
    public Observable<SimpleViewModel> threadFavorite(String threadId, int userId, int operation) {
        // The last int goes as operation.
        return simple("bison.threadFavorite.update", body("threadId", threadId, "userId", userId, "operation", operation));
    }

    @Override
    public Observable<List<Integer>> threadFavoriteStatus(int userId, List<String> articleIds) {
        // Ids go under threadIds, as in threadLikeStatus.
        return service.statusList(url("bison.threadFavorite.status"), body("userId", userId, "threadIds", articleIds)).compose(ApiResult.content());
    }

    @Override
    public Observable<List<Integer>> threadLikeStatus(int userId, List<?> threadIdList) {
        return service.statusList(url("bison.threadLike.status"), body("userId", userId, "threadIds", threadIdList)).compose(ApiResult.content());
    }

    @Override
    public Observable<SimpleViewModel> threadShareAdd(String articleId, int shareType, String shareText, String shareAddress) {
        return simple("bison.threadShare.add", body("threadId", articleId, "shareType", shareType, "shareText", shareText, "shareAddress", shareAddress));
    }

    @Override
    public Observable<List<Integer>> userFavoriteSubjectStatus(int userId, List<Integer> subjectIds) {
        return service.statusList(url("bison.subjectFavorite.status"), body("userId", userId, "subjectIds", subjectIds)).compose(ApiResult.content());
    }

    @Override
    public Observable<SimpleViewModel> userFavoriteTopic(int subjectId, String sessionKey, int collectType) {
        // The user is identified by sessionKey, not a user id; collectType goes as operation and
        // subjectId as topicId.
        return simple("bison.topicFavorite.update", body("topicId", subjectId, "sessionKey", sessionKey, "operation", collectType));
    }

    @Override
    public Observable<List<CommunityUserViewModel>> userFollowerList(int pageNumber, int pageSize, int userId) {
        return service.userList(url("bison.userSubscribe.fansList"), page(pageNumber, pageSize, userId)).compose(ApiResult.content());
    }

    @Override
    public Observable<CommunityUserDetailViewModel> userInfoQuery(int userId) {
        // Sends only userId and reads the reply into the user detail model.
        return service.userDetail(url("bison.snsUser.detail"), body("userId", userId)).compose(ApiResult.content());
    }

    @Override
    public Observable<List<CommunityUserViewModel>> userList(int pageSize, int pageNum, String keyword, String sessionKey, String userType, List<Integer> userIdList) {
        // The keyword, sessionKey, userType and userIds keys take the four trailing arguments in
        // order.
        return service.userList(url("bison.snsUser.list"), body("pageSize", pageSize, "pageNum", pageNum, "keyword", keyword,
                "sessionKey", sessionKey, "userType", userType, "userIds", userIdList)).compose(ApiResult.content());
    }

    @Override
    public Observable<List<CommunityArticleRecyclerViewModel>> userMentionMessageList(int pageNumber, int pageSize, int userId) {
        return service.threadList(url("bison.message.mentionList"), page(pageNumber, pageSize, userId)).compose(ApiResult.content());
    }

    @Override
    public Observable<SimpleViewModel> userSave(int userId, String userName) {
        return simple("bison.snsUser.save", body("userId", userId, "userName", userName));
    }

    @Override
    public Observable<SimpleViewModel> userSubscribe(int userId, int targetUserId, int operation) {
        // The target user goes as subscribeUserId.
        return simple("bison.userSubscribe.update", body("userId", userId, "subscribeUserId", targetUserId, "operation", operation));
    }

    @Override
    public Observable<List<Integer>> userSubscribeStatus(int userId, List<Integer> userIdList) {
        return service.statusList(url("bison.userSubscribe.status"), body("userId", userId, "userIds", userIdList)).compose(ApiResult.content());
    }

    @Override
    public Observable<List<CommunityUserViewModel>> userSubscriberList(int pageNumber, int pageSize, int userId) {
        return service.userList(url("bison.userSubscribe.list"), page(pageNumber, pageSize, userId)).compose(ApiResult.content());
    }

    @Override
    public Observable<SimpleViewModel> postRemove(String commentId, int userId) {
        return simple("bison.post.remove", body("commentId", commentId, "userId", userId));
    }

    @Override
    public Observable<SimpleViewModel> subjectSubscribe(int userId, int subjectId, int operation) {
        // Uses the subject-favorite update method with subjectId, whereas userFavoriteTopic uses
        // the topic-favorite method with topicId.
        return simple("bison.subjectFavorite.update", body("userId", userId, "subjectId", subjectId, "operation", operation));
    }

    @Override
    public Observable<SimpleViewModel> threadViewAdd(String threadId, int userId) {
        return simple("bison.threadView.add", body("threadId", threadId, "userId", userId));
    }

    @Override
    public Observable<SimpleViewModel> userBlock(int userId, int blockUserId, String threadId) {
        // threadId is sent along with the block.
        return simple("bison.block.add", body("userId", userId, "blockUserId", blockUserId, "threadId", threadId));
    }

    @Override
    public Observable<List<CommunityUserViewModel>> loadMyGuideExpertList(int userId) {
        // No paging keys are sent, only userId.
        return service.userList(url("bison.guideExpert.expertList"), body("userId", userId)).compose(ApiResult.content());
    }

    @Override
    public Observable<SimpleViewModel> classDynamicRemove(String id, int type) {
        // Type 1 removes a dynamic, keyed by articleId. Any other value, not just 2, removes a
        // comment keyed by id; for example, type 0 calls the comment removal.
        return type == 1 ? simple("bison.classDynamic.remove", body("articleId", id))
                : simple("bison.classDynamicComment.remove", body("id", id));
    }
}
