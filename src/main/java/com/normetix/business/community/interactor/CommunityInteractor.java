/*
 * The Community module calls that presenters make; each emits the server's answer as a view model.
 */
package com.normetix.business.community.interactor;

import com.normetix.base.interactor.BaseInteractor;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Parameter names here do not always match the keys the implementation sends. Where they differ,
 * the comments below give the body key that each position goes out as.
 */
public interface CommunityInteractor extends BaseInteractor {
    Observable<SimpleViewModel> addSpecialColumn(int userId, String topicName, String subjectDesc, String subjectCoverUrl);

    Observable<SimpleViewModel> articleReport(HashMap<String, Object> map);

    /**
     * Sent as pageNum, pageSize and userId to the liked-messages list; the comment, mention,
     * subscribe, follower and subscriber lists build the same three-key body.
     */
    Observable<List<CommunityArticleRecyclerViewModel>> clickLikeMessageList(int pageNumber, int pageSize, int userId);

    Observable<List<CommunityArticleRecyclerViewModel>> commentMessageList(int pageNumber, int pageSize, int userId);

    /**
     * Only userId goes in the body.
     */
    Observable<ExpertInfoModel> getExpertInfo(int userId);

    Observable<List<CommunityArticleRecyclerViewModel>> getQuestionMessageList(HashMap<String, Object> param);

    /**
     * The three strings go out in order as province, city and region.
     */
    Observable<List<HomeSubjectCourseItemViewModel>> getRegionBannerData(String text, String text1, String text2);

    /**
     * Sends an empty body, not a null one.
     */
    Observable<List<ReportTypeViewModel>> getReportTypesList();

    /**
     * Sent as userId and columnId.
     */
    Observable<SpecialColumnViewModel> getSpecialColumnInfo(int userId, int columnId);

    Observable<AgriculturalExpertDetailViewModel> loadAgriculturalExpertDetail(HashMap<String, Object> params);

    Observable<List<IInfomationItem>> loadAgriculturalSituationList(HashMap<String, Object> params);

    /**
     * The caller's map goes to the same topic-picture list that loadSpecialPictureList fills from
     * loose values.
     */
    Observable<List<HotInfomationBannaerItemViewModel>> loadAlbumData(HashMap<String, Object> params);

    Observable<List<HotInfomationBannaerItemViewModel>> loadBannerList(BannerItemRequestModel itemRequestModel);

    /**
     * The positions go out as pageSize, pageNum, commentId, relevantType, publicStatus, withReply,
     * replyType, threadId and orderBy.
     */
    Observable<CommentDetailViewModel> loadCommentDetail(int pageSize, int currentPage, String identity, int value, String text, int value5, int value6, String threadId, String text8);

    /**
     * Whatever their names here, the first int is sent as pageNum, the second as pageSize and the
     * third as userId; the last two go as userIdentity and threadType.
     */
    Observable<List<CommunityArticleRecyclerViewModel>> loadDynamicList(int userId, int pageSize, int currentPage, String userIdentity, int followStatus);

    Observable<List<IInfomationItem>> loadExpertListV2(Map<String, Object> postData);

    Observable<List<CommonGridItem>> loadExpertMajorList(Map<String, Object> postData);

    Observable<List<IInfomationItem>> loadHotInfomation(ThreadListRequestModel requestModel);

    /**
     * Sent as placeKey, pageNum and pageSize to the banner list that loadBannerList also uses.
     */
    Observable<List<HotInfomationBannaerItemViewModel>> loadHotInfomationBannerItems(String text, int value, int value2);

    /**
     * Uses the same server list as loadHotInfomation, with type added to the model's fields as
     * hotType.
     */
    Observable<List<IInfomationItem>> loadNgHotInfomation(ThreadListRequestModel requestModel, int type);

    Observable<List<NgHotTopicItemViewModel>> loadNgRecommendTopicList(RecomendInfoListRequestModel model);

    Observable<List<IInfomationItem>> loadNgTopArticleInfoList(ThreadListRequestModel threadListRequestModel);

    Observable<List<IInfomationItem>> loadNgTopicSectionInfoList(HashMap<String, Object> params);

    Observable<List<IInfomationItem>> loadRandomThreadList(HashMap<String, Object> parameters);

    /**
     * Writes pageNum and pageSize into the given model's pageNumber and pageSize before sending,
     * so the caller's object is changed.
     */
    Observable<List<CommunityUserDetailViewModel>> loadRecommendCommunityUserList(RecomendInfoListRequestModel requestModel, int pageNum, int pageSize);

    Observable<List<IInfomationItem>> loadRecommendExpertList(RecomendInfoListRequestModel requestModel);

    /**
     * Emits the server's grid items under this list type without converting them.
     */
    Observable<List<IInfomationItem>> loadRecommendExpertMajorList(RecomendInfoListRequestModel requestModel);

    Observable<List<CommunityArticleRecyclerViewModel>> loadRecommendedThreadList(ThreadListRequestModel requestModel);

    Observable<List<SNSTopicItemViewModel>> loadSNSSubjectList(SNSSubjectListRequestModel subjectListRequestModel);

    Observable<List<IInfomationItem>> loadServiceLogList(HashMap<String, Object> params);

    Observable<List<HotInfomationBannaerItemViewModel>> loadSpecialPictureList(int subjectId, int pageNum, int pageSize);

    /**
     * Sent as pageNum, pageSize and subjectName.
     */
    Observable<List<SNSTopicItemViewModel>> loadSubjectList(int pageNum, int mAX_VALUE, String searchWord);

    Observable<List<CommunityArticleRecyclerViewModel>> loadThreadList(ThreadListRequestModel model);

    Observable<ThreadListWithTotalCountViewModel> loadThreadListRetureTotalCount(ThreadListRequestModel requestModel);

    Observable<List<SNSTopicItemViewModel>> loadTopTopicList(ThreadListRequestModel topTopicRequestModel);

    /**
     * subjectId travels as topicId, next to userId.
     */
    Observable<CommunitySpecialDetailViewModel> loadTopicDetailInfo(int subjectId, int userId);

    /**
     * The first int goes as pageNum, the second as pageSize, the third as userId and the long as
     * lastSyncTime.
     */
    Observable<List<SNSTopicItemViewModel>> loadUserFavoriteSNSSubjectList(int type, int pageNum, int userId, long timesmorning);

    /**
     * Sent as pageNum, pageSize and userId; the reply is copied into a new list typed as
     * IRecommendCourse.
     */
    Observable<List<IRecommendCourse>> loadUserThreadFavoriteList(int value, int limit, int userId);

    Observable<List<CommunityArticleRecyclerViewModel>> messageOnlineStudyList(HashMap<String, Object> param);

    /**
     * Only userId is sent; the reply uses the same mailbox model that pigeonMessageList emits.
     */
    Observable<CommunityMailBoxMainViewModel> pigeonLatestMessageBox(int userId);

    /**
     * The string goes out as mailType.
     */
    Observable<SimpleViewModel> pigeonMessageBoxClear(int userId, String threadType);

    /**
     * The string goes out as mailType, next to the paging keys.
     */
    Observable<CommunityMailBoxMainViewModel> pigeonMessageList(int userId, String text, int pageNumber, int pageSize);

    Observable<SimpleViewModel> pigeonMessageReadStatusUpdate(int userId, String pigeonMessageId);

    /**
     * The int after content goes as postMode, and the next two strings go as publicStatus and
     * ipAddress. Images go as imageList.
     */
    Observable<SimpleViewModel> postAdd(String relevantArticleID, int postType, int userId, String content, int value, String text, String text6, String relevantPostID, String pagePath, List<String> imageList);

    /**
     * The string is sent as ipAddress.
     */
    Observable<SimpleViewModel> postLike(String commentId, int userId, String text, int operation);

    /**
     * Ids go as commentIds; the other status calls send their ids under threadIds, subjectIds or
     * userIds.
     */
    Observable<List<Integer>> postLikeStatus(int userId, List<String> commentIds);

    Observable<SNSTopicItemViewModel> querySNSSubjectInfo(int subjectId);

    /**
     * The id is sent under the key articleId.
     */
    Observable<SimpleViewModel> removeThread(String threadId);

    Observable<List<CommunityUserViewModel>> subscribeMessageList(int pageNumber, int pageSize, int userId);

    Observable<SimpleViewModel> threadAdd(CommunityArticlePostViewModel viewModel);

    /**
     * The id goes as threadId, and the last int is sent as operation.
     */
    Observable<SimpleViewModel> threadClickLike(String articleId, int userId, int relevantType);

    /**
     * Sends the same request as threadCommentListIncludeTotalCount and keeps only the comment
     * list. The positions go as pageSize, pageNum, articleId, relevantType, publicStatus,
     * withReply, replyCount, postUserId and orderBy.
     */
    Observable<List<ArticleCommentViewModel>> threadCommentList(int value, int value1, String articleId, int value3, String text, int value5, int value6, String text7, String text8);

    Observable<ArticleDetailViewModel> threadCommentListIncludeTotalCount(int pageSize, int pageNumber, String articleId, int value, String text, int value5, int value6, String text7, String text8);

    Observable<ArticleDetailViewModel> threadDetail(String articleId);

    /**
     * The last int goes as operation.
     */
    Observable<SimpleViewModel> threadFavorite(String threadId, int userId, int likeType);

    Observable<List<Integer>> threadFavoriteStatus(int userId, List<String> articleIds);

    /**
     * Ids go as threadIds; the wildcard list type accepts any element type.
     */
    Observable<List<Integer>> threadLikeStatus(int userId, List<?> threadIdList);

    Observable<SimpleViewModel> threadShareAdd(String articleId, int shareType, String shareText, String shareAddress);

    Observable<List<Integer>> userFavoriteSubjectStatus(int userId, List<Integer> subjectIds);

    /**
     * The user is identified by sessionKey here instead of a user id. subjectId goes as topicId
     * and collectType as operation.
     */
    Observable<SimpleViewModel> userFavoriteTopic(int subjectId, String sessionKey, int collectType);

    Observable<List<CommunityUserViewModel>> userFollowerList(int pageNumber, int pageSize, int userId);

    Observable<CommunityUserDetailViewModel> userInfoQuery(int userId);

    /**
     * The parameters go as pageSize, pageNum, keyword, sessionKey, userType and userIds. The one
     * named content is sent as the keyword, and the one named keyword is sent as sessionKey.
     */
    Observable<List<CommunityUserViewModel>> userList(int pageSize, int pageNum, String content, String keyword, String text, List<Integer> userIdList);

    Observable<List<CommunityArticleRecyclerViewModel>> userMentionMessageList(int pageNumber, int pageSize, int userId);

    Observable<SimpleViewModel> userSave(int userId, String userName);

    /**
     * targetUserId goes as subscribeUserId.
     */
    Observable<SimpleViewModel> userSubscribe(int userId, int targetUserId, int operation);

    Observable<List<Integer>> userSubscribeStatus(int userId, List<Integer> userIdList);

    Observable<List<CommunityUserViewModel>> userSubscriberList(int pageNumber, int pageSize, int userId);

    // asked by the community tools (ArticleItemTool)
    Observable<SimpleViewModel> postRemove(String commentId, int userId);

    /**
     * Updates the subject-favorite record, keyed by subjectId, unlike userFavoriteTopic, which
     * uses topicId.
     */
    Observable<SimpleViewModel> subjectSubscribe(int userId, int subjectId, int operation);

    /**
     * Sends only threadId and userId.
     */
    Observable<SimpleViewModel> threadViewAdd(String threadId, int userId);

    /**
     * threadId goes along with the block.
     */
    Observable<SimpleViewModel> userBlock(int userId, int blockUserId, String threadId);

    /** A class dynamic (type 1) or a comment of one (2), kept by the course methods. */
    Observable<SimpleViewModel> classDynamicRemove(String id, int type);

    // asked by the presenters written with the community screens
    Observable<List<CommunityUserViewModel>> loadMyGuideExpertList(int userId);
}
