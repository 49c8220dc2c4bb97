/*
 * Thread list with total count data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.companyregion.model;

import com.normetix.business.community.model.CommunityArticleRecyclerViewModel;

import java.io.Serializable;
import java.util.List;

public class ThreadListWithTotalCountViewModel implements Serializable {
    public List<CommunityArticleRecyclerViewModel> threadList;
    public int totalCount;
}
