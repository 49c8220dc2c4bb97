/*
 * Callback through which results reach the caller.
 */
package com.normetix.business.community.tool;

import com.normetix.business.community.model.CommunityUserDetailViewModel;
import com.normetix.business.community.model.SpecialColumnViewModel;

/**
 * Callbacks a presenter reports to: a special column's owner through getUserId, a user's details
 * through showUserInfo, and a failure message through resposeError.
 */
public interface CommunityUserInfoContract {
    void getUserId(SpecialColumnViewModel viewModel);

    void resposeError(String message);

    void showUserInfo(CommunityUserDetailViewModel communityUserDetailViewModel);
}
