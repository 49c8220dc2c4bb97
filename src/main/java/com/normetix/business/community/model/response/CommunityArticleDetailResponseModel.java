/*
 * Holds the detail of one community thread as returned in a response. The outer model carries a
 * single ArticleDetailModel in content. That model bundles the thread's text, media links, author,
 * counters and column data, plus nested models borrowed from the list, topic and comment response
 * classes. Nearly all accessors pass fields through unchanged, so unset strings and lists read as
 * null and unset numbers read as zero. Three getters differ: mention posts, user name and audio
 * URL never return null, and fall back to an empty list or empty string instead.
 */
package com.normetix.business.community.model.response;

import com.normetix.base.model.BaseRespModel;
import com.normetix.common.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class CommunityArticleDetailResponseModel extends BaseRespModel {
    /**
     * Has a getter but no setter in this class, so it stays null unless something writes the field
     * directly; callers of getContent() should allow for a null result.
     */
    private ArticleDetailModel content;

    public ArticleDetailModel getContent() {
        return content;
    }

    /**
     * Flat data holder for one thread with no validation, so ids, counts and flags keep whatever
     * values were set, including zero or negatives.
     */
    public static class ArticleDetailModel {
        private String threadId;
        private int threadType;
        private String threadTitle;
        private int threadMode;
        private int userId;
        private String userName;
        private String relevantThreadId;
        private String threadAuthor;
        private String threadUrl;
        /**
         * Kept as a raw long; this class does no unit conversion or formatting of the publish
         * time.
         */
        private long publishTime;
        private String sourceFrom;
        private int sourceId;
        private String publicStatus;
        private String ipAddress;
        private String threadContent;
        private String threadCoverImg;
        private int forwardQuantity;
        private int commentQuantity;
        private int likeQuantity;
        private String userNickName;
        private String videoImage;
        private String videoUrl;
        private String videoTitle;
        private String audioUrl;
        /**
         * Integer certificate codes for the author; the setter stores the caller's list reference
         * and the getter returns it as is, null included.
         */
        private List<Integer> userCertificateList;
        /**
         * Nested list-item model for a related thread. Like content, it has only a getter, so it
         * cannot be changed through this class and may be null. It is kept apart from
         * relevantThreadId, and nothing here keeps the two consistent.
         */
        private CommunityArticleListResponseModel.CommunityArticleListContent relevantThread;
        private int columnId;
        private String columnName;
        private String columnCover;
        private int columnThreadCount;
        private int status;
        private int ranking;
        private List<String> threadImgList;
        /**
         * Topic model reused from the topic list response; stored as given and returned without a
         * null fallback.
         */
        private SNSTopicListResponseModel.SNSTopicContentModel subjectInfo;
        /**
         * Comment models for users mentioned in the thread; see getMentionUserPostList for how an
         * empty value is presented to callers.
         */
        private List<CommunityArticleCommentResponseModel.CommentModel> mentionUserPostList;

        /**
         * isAllowPost and isLiveVideo are plain int flags with no conversion or checking here, so
         * they read as zero until set.
         */
        private int isAllowPost;
        private int isLiveVideo;

        public String getThreadId() {
            return threadId;
        }

        public void setThreadId(String threadId) {
            this.threadId = threadId;
        }

        public int getThreadType() {
            return threadType;
        }

        public void setThreadType(int threadType) {
            this.threadType = threadType;
        }

        public String getThreadTitle() {
            return threadTitle;
        }

        public void setThreadTitle(String threadTitle) {
            this.threadTitle = threadTitle;
        }

        public int getThreadMode() {
            return threadMode;
        }

        public void setThreadMode(int threadMode) {
            this.threadMode = threadMode;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getRelevantThreadId() {
            return relevantThreadId;
        }

        public void setRelevantThreadId(String relevantThreadId) {
            this.relevantThreadId = relevantThreadId;
        }

        public String getThreadAuthor() {
            return threadAuthor;
        }

        public void setThreadAuthor(String threadAuthor) {
            this.threadAuthor = threadAuthor;
        }

        public String getThreadUrl() {
            return threadUrl;
        }

        public void setThreadUrl(String threadUrl) {
            this.threadUrl = threadUrl;
        }

        public long getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(long publishTime) {
            this.publishTime = publishTime;
        }

        public String getSourceFrom() {
            return sourceFrom;
        }

        public void setSourceFrom(String sourceFrom) {
            this.sourceFrom = sourceFrom;
        }

        public int getSourceId() {
            return sourceId;
        }

        public void setSourceId(int sourceId) {
            this.sourceId = sourceId;
        }

        public String getPublicStatus() {
            return publicStatus;
        }

        public void setPublicStatus(String publicStatus) {
            this.publicStatus = publicStatus;
        }

        public String getIpAddress() {
            return ipAddress;
        }

        public void setIpAddress(String ipAddress) {
            this.ipAddress = ipAddress;
        }

        public String getThreadContent() {
            return threadContent;
        }

        public void setThreadContent(String threadContent) {
            this.threadContent = threadContent;
        }

        public String getThreadCoverImg() {
            return threadCoverImg;
        }

        public void setThreadCoverImg(String threadCoverImg) {
            this.threadCoverImg = threadCoverImg;
        }

        public int getForwardQuantity() {
            return forwardQuantity;
        }

        public void setForwardQuantity(int forwardQuantity) {
            this.forwardQuantity = forwardQuantity;
        }

        public int getCommentQuantity() {
            return commentQuantity;
        }

        public void setCommentQuantity(int commentQuantity) {
            this.commentQuantity = commentQuantity;
        }

        public int getLikeQuantity() {
            return likeQuantity;
        }

        public void setLikeQuantity(int likeQuantity) {
            this.likeQuantity = likeQuantity;
        }

        public String getUserNickName() {
            return userNickName;
        }

        public void setUserNickName(String userNickName) {
            this.userNickName = userNickName;
        }

        public List<Integer> getUserCertificateList() {
            return userCertificateList;
        }

        public void setUserCertificateList(List<Integer> userCertificateList) {
            this.userCertificateList = userCertificateList;
        }

        public CommunityArticleListResponseModel.CommunityArticleListContent getRelevantThread() {
            return relevantThread;
        }

        public String getVideoTitle() {
            return videoTitle;
        }

        public void setVideoTitle(String videoTitle) {
            this.videoTitle = videoTitle;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getVideoImage() {
            return videoImage;
        }

        public void setVideoImage(String videoImage) {
            this.videoImage = videoImage;
        }

        public int getColumnId() {
            return columnId;
        }

        public void setColumnId(int columnId) {
            this.columnId = columnId;
        }

        public String getColumnName() {
            return columnName;
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }

        public String getColumnCover() {
            return columnCover;
        }

        public void setColumnCover(String columnCover) {
            this.columnCover = columnCover;
        }

        public int getColumnThreadCount() {
            return columnThreadCount;
        }

        public void setColumnThreadCount(int columnThreadCount) {
            this.columnThreadCount = columnThreadCount;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getRanking() {
            return ranking;
        }

        public void setRanking(int ranking) {
            this.ranking = ranking;
        }

        public List<String> getThreadImgList() {
            return threadImgList;
        }

        /**
         * Stores the caller's list reference; unlike getMentionUserPostList, getThreadImgList can
         * return null.
         */
        public void setThreadImgList(List<String> threadImgList) {
            this.threadImgList = threadImgList;
        }

        public SNSTopicListResponseModel.SNSTopicContentModel getSubjectInfo() {
            return subjectInfo;
        }

        public void setSubjectInfo(SNSTopicListResponseModel.SNSTopicContentModel subjectInfo) {
            this.subjectInfo = subjectInfo;
        }

        /**
         * Returns a new empty ArrayList whenever Utility.listHasElement reports the stored list
         * has nothing, so callers can iterate without a null check. That fallback list is created
         * on each call and never stored, so items added to it are lost. A non-empty stored list is
         * returned as the same reference, so edits to it do persist.
         */
        public List<CommunityArticleCommentResponseModel.CommentModel> getMentionUserPostList() {
            if (!Utility.listHasElement(mentionUserPostList)) {
                return new ArrayList<>();
            } else {
                return mentionUserPostList;
            }
        }

        public void setMentionUserPostList(List<CommunityArticleCommentResponseModel.CommentModel> mentionUserPostList) {
            this.mentionUserPostList = mentionUserPostList;
        }

        /**
         * Maps a null name to an empty string so display code always gets a non-null value; the
         * field itself stays null, and userNickName has no such fallback.
         */
        public String getUserName() {
            return userName == null ? "" : userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        /**
         * Same null-to-empty fallback as getUserName, so an empty result can mean either unset or
         * explicitly set to an empty string.
         */
        public String getAudioUrl() {
            return audioUrl == null ? "" : audioUrl;
        }

        public void setAudioUrl(String audioUrl) {
            this.audioUrl = audioUrl;
        }

        public int getIsAllowPost() {
            return isAllowPost;
        }

        public void setIsAllowPost(int isAllowPost) {
            this.isAllowPost = isAllowPost;
        }

        public int getIsLiveVideo() {
            return isLiveVideo;
        }

        public void setIsLiveVideo(int isLiveVideo) {
            this.isLiveVideo = isLiveVideo;
        }
    }
}
