/*
 * What the presenter reports to the discovery main screen (implemented by ContactUsActivity).
 */
package com.normetix.business.discovery.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.community.model.HotInfomationBannaerItemViewModel;

import java.util.List;

public interface DiscoveryMainView extends BaseView {
    void receiveDataSuccess(List<HotInfomationBannaerItemViewModel> dataList);

    void receiveDataFailed(String message);
}
