/*
 * Community article post data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.community.model;

import java.io.Serializable;
import java.util.List;

/**
 * Carries one community article post as plain public fields with no logic; Gson matches JSON keys
 * to the field names exactly as written, and the class is Serializable so it can be passed whole.
 */
public class CommunityArticlePostViewModel implements Serializable {
    public String articleId;
    public int askUserId;
    public String askUserName;
    public String city;
    public int classroomId;
    public int columnId;
    public String content;
    public String country;
    public String ipAddress;
    public int isSpecialColumn;
    public int postMode;
    public int postType;
    public String province;
    /**
     * A numeric long, unlike the text times kept in the other models here.
     */
    public long publishTime;
    public String region;
    public String relevantArticleID;
    public String subjectCover;
    public int subjectID;
    /**
     * Starts as an empty list rather than null, so a freshly built post can be added to or
     * iterated without a null check.
     */
    public List<Integer> subjectIdList = new java.util.ArrayList<>();
    public String subjectName;
    public List<String> threadImgList;
    public int threadIndustry;
    public String title;
    public int userID;
    public String videoImage;
    public String videoUrl;

    public CommunityArticlePostViewModel() {
    }
}
