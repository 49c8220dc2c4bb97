/*
 * What the presenter reports to the agriculture service screen (implemented by AgricultureServiceMainFragment).
 */
package com.normetix.business.community.view.agricultureservice;

import com.normetix.base.view.BaseView;
import com.normetix.business.community.model.CommunityUserViewModel;

import java.util.List;

public interface AgricultureServiceView extends BaseView {
    void getDataSuccess(List<CommunityUserViewModel> result);

    void getDataFailed(String errorMessage);
}
