/*
 * Community user detail data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.community.model;

import java.io.Serializable;
import java.util.List;

public class CommunityUserDetailViewModel implements Serializable {
    public int agriculturalExpertId;
    public String avatarUrl;
    public int beFollowedUserCount;
    public int beSubscribedUserCount;
    public boolean belongToGroup;
    public List<Object> companyApplicationList;
    public List<Object> companyCommonMenuList;
    public String companyCoverURL;
    public String companyIntroduce;
    public String companyMenuMode;
    public List<Object> companyPictureMenuList;
    public List<CommunityArticleRecyclerViewModel> dynamicArticleList;
    public Boolean hasFollowed;
    public boolean isExpert;
    public SpecialColumnViewModel specialColumnViewModel;
    public int threadQuantity;
    public String userCompanyName;
    public int userId;
    public String userName;
    public int userType;
}
