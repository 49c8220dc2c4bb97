/*
 * Callback through which results reach the caller (implemented by CompanyDetailInfoActivity).
 */
package com.normetix.business.community.tool;

import com.normetix.business.community.model.CommunityUserViewModel;

import java.util.List;

public interface RefreshRecommendExpertContract {
    void refreshExpertListSuccess(List<CommunityUserViewModel> expertList);

    void subscribeUserSuccess(int resultValue);

    void getSubscribeStatusSuccess(List<Integer> expertList);

    void refreshExpertListFailed(String errorMessage);
}
