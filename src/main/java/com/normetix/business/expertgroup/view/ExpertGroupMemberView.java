/*
 * What the presenter reports to the expert member list (implemented by ExpertGroupMemberFragment).
 */
package com.normetix.business.expertgroup.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.community.model.CommunityUserViewModel;

import java.util.List;

public interface ExpertGroupMemberView extends BaseView {
    void loadMembersSuccess(List<CommunityUserViewModel> members, boolean firstPage, boolean lastPage);

    void loadFailed(String message);
}
