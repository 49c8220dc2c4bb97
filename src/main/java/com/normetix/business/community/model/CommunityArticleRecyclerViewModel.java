/*
 * Community article recycler data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.community.model;

import java.io.Serializable;
import java.util.List;

/**
 * Describes one row of the community article lists along with the display flags that shape it.
 * getItemType turns those flags into a row layout code, and a non-zero itemType overrides them.
 * relevantArticle nests another instance of this same type. Gson fills the public fields from
 * JSON, while ranking is private and can only be read through getRanking.
 */
public class CommunityArticleRecyclerViewModel implements IInfomationItem, Serializable {
    public String articleId;
    public String audioUrl;
    public String auditMessage;
    public String auditStatus;
    public String city;
    public int columnId;
    public String columnName;
    public int commentCount;
    public String content;
    public String createTime;
    public boolean deletable;
    public boolean hasClickedLike;
    public boolean hasSubscribed;
    public String infoType;
    public boolean isAgricultureType;
    public boolean isMyServiceAnswerType;
    public boolean isNewItem;
    public boolean isServiceLogType;
    public boolean isShowPlayerProgressBar;
    public boolean isShowUserSubscribeBtn;
    public boolean isTop;
    public boolean isVideo;
    public boolean isVideoPlaying;
    public boolean isVisible;
    public int likeCount;
    public String pictureThumbnailUrl;
    public String pictureUrl;
    public int postMode;
    public String province;
    public String publishTime;
    /**
     * Same type nested inside itself, so it can carry its own relevantArticle in turn.
     */
    public CommunityArticleRecyclerViewModel relevantArticle;
    public String relevantArticleId;
    public int shareCount;
    public int shareType;
    public boolean showDivider;
    public boolean showTopDivider;
    public boolean showTopDivider8dp;
    public String source;
    public String testTime;
    public List<String> threadImgList;
    public List<String> threadImgThumbnailList;
    public int threadStatus;
    public int threadType;
    public String threadUrl;
    public String title;
    public SNSTopicItemViewModel topicInfo;
    public String userAvatarUrl;
    public int userID;
    public String userName;
    public int userType;
    public String videoImage;
    public int videoPlayeStatus;
    public String videoTitle;
    public String videoUrl;
    private String ranking;

    public CommunityArticleRecyclerViewModel() {
    }

    public String getRanking() {
        return ranking;
    }
    public static final int PLAY_STATUS_PAUSE = 0;

    // row layout in the article lists; 0 = chosen from the flags below
    public int itemType;

    @Override
    public int getItemType() {
        // A non-zero itemType wins outright. Otherwise the flags are tried in the order isNewItem,
        // isMyServiceAnswerType, isServiceLogType, isAgricultureType, the first true one decides,
        // and 18 is the fallback; for example, isNewItem and isAgricultureType both true gives 14
        // or 15, never 23.
        if (itemType != 0) {
            return itemType;
        }
        // rows of the topic article lists: one picture or several
        if (isNewItem) {
            // Three images give 15, while a single image, an empty list or a null list all give
            // 14.
            return threadImgList != null && threadImgList.size() > 1 ? 15 : 14;
        }
        if (isMyServiceAnswerType) {
            return 24;
        }
        if (isServiceLogType) {
            return 22;
        }
        if (isAgricultureType) {
            return 23;
        }
        return 18;
    }
}
