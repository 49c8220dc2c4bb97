/*
 * Recommend expert item data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.community.model;

import java.io.Serializable;
import java.util.List;

public class RecommendExpertItemViewModel implements IInfomationItem, Serializable {
    private List<CommunityUserViewModel> expertList;

    public RecommendExpertItemViewModel() {
    }

    public List<CommunityUserViewModel> getExpertList() {
        return expertList;
    }

    public void setExpertList(List<CommunityUserViewModel> expertList) {
        this.expertList = expertList;
    }

    @Override
    public int getItemType() {
        return 31;
    }
}
