/*
 * Article comment data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.community.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class ArticleCommentViewModel implements MultiItemEntity, Serializable {
    public String articleId;
    public int comment;
    public String commentContent;
    public String commentId;
    public boolean commentStatus;
    public boolean hideBottomOperation;
    public boolean isAllowComment;
    public boolean isAuthor;
    public boolean isLike;
    public int itemType;
    public int likeCount;
    public String masterReplyId;
    public List<String> nineImageList = new java.util.ArrayList<>();
    public List<String> nineImageThumbnailList;
    public int postion;
    public int praise;
    public String publicTime;
    public List<ArticleCommentViewModel> relevantPost;
    public int replyCount;
    public String replyId;
    public List<ArticleCommentViewModel> replyPostList;
    public int threadType;
    public int transpond;
    public CommunityUserViewModel userViewModel;

    public ArticleCommentViewModel() {
    }

    /** Row of the comment lists: 1 a comment, 2 the counts row above them. */
    @Override
    public int getItemType() {
        return itemType;
    }
}
