/*
 * Community bottom tool data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.community.model;

import java.io.Serializable;

/**
 * Implements Serializable, so a whole instance can be put into an Intent extra or a Bundle.
 */
public class CommunityBottomToolViewModel implements Serializable {
    public String articleId;
    public String articleInfo;
    public boolean articleIsTop;
    public String articleTitle;
    public int articleUserId;
    public String articleUserNickName;
    public int commentCount;
    public String imgUrl;
    public boolean isCollect;
    public boolean isLike;
    public int likeCount;
    public String publishTime;
    public String relevantArticleId;
    public int shareCount;
    public boolean showBlockExtrance;
    public boolean threadExist;
    public int threadMode;
    public String threadPlace;
    public int threadType;
    public String threadUrl;
    public int userType;

    /**
     * Gson builds instances through this no-argument constructor. Any key missing from the JSON
     * leaves its field at the Java default: false for the booleans, 0 for the ints and null for
     * the strings.
     */
    public CommunityBottomToolViewModel() {
    }
}
