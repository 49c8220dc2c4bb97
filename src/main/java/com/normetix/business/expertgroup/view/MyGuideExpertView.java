/*
 * What the presenter reports to the my guide expert screen (implemented by MyGuideExpertActivity).
 */
package com.normetix.business.expertgroup.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.community.model.CommunityUserViewModel;

import java.util.List;

public interface MyGuideExpertView extends BaseView {
    void loadMyGuideExpertInfoSuccess(List<CommunityUserViewModel> list);

    void loadFailed(String msg);
}
