/*
 * What the presenter reports to the community special picture screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.community.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.community.model.HotInfomationBannaerItemViewModel;

import java.util.List;

public interface CommunitySpecialPictureView extends BaseView {
    void noMoreData();

    void receiveData(List<HotInfomationBannaerItemViewModel> arrayList);

    void receiveDataError(String localizedMessage);
}
