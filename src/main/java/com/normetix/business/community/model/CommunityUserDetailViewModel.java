/*
 * A community user's page: the user fields plus counts, follow state, column, articles, an expert's
 * group and, for a company, its menus.
 */
package com.normetix.business.community.model;

import com.normetix.business.companyregion.model.viewmodel.CompanyMenuItemViewModel;

import java.util.List;

public class CommunityUserDetailViewModel extends CommunityUserViewModel {
    public int agriculturalExpertId;
    public int beFollowedUserCount;
    public int beSubscribedUserCount;
    public boolean belongToGroup;
    public List<CompanyMenuItemViewModel> companyApplicationList;
    public List<CompanyMenuItemViewModel> companyCommonMenuList;
    public String companyCoverURL;
    public String companyIntroduce;
    public String companyMenuMode;
    public List<CompanyMenuItemViewModel> companyPictureMenuList;
    public List<CommunityArticleRecyclerViewModel> dynamicArticleList;
    public int groupId;
    public Boolean hasFollowed;
    public boolean isExpert;
    public SpecialColumnViewModel specialColumnViewModel;
    public int threadQuantity;
    public String userCompanyName;
}
