/*
 * Article detail data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.community.model;

import java.io.Serializable;
import java.util.List;

/**
 * Holds one article's detail as plain public fields with no logic of its own; comments and
 * mentions reuse ArticleCommentViewModel, and the linked article reuses the list-row type.
 */
public class ArticleDetailViewModel implements Serializable {
    public String articleContent;
    public int articleID;
    public boolean articleIsLike;
    public String articlePublishDate;
    public String articleTitle;
    public String audioUrl;
    public CommunityArticleRecyclerViewModel relevantArticle;
    public String videoImage;
    public String videoUrl;
    /**
     * Sent apart from commentViewModels, so it need not equal that list's size.
     */
    public int commentTotalCount;
    public List<ArticleCommentViewModel> commentViewModels;
    public CommunityBottomToolViewModel communityViewModel;
    public boolean isAllowComment;
    public boolean isConcern;
    public List<ArticleCommentViewModel> mentionUserPostList;
    public String source;
    public List<String> threadImgList;
    public List<String> threadImgThumbnailList;
    public SNSTopicItemViewModel topicInfo;
    public CommunityUserViewModel userViewModel;

    public ArticleDetailViewModel() {
    }
}
