/*
 * What the presenter reports to the farm example user search screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.community.view.farmexample;

import com.normetix.base.view.BaseView;
import com.normetix.business.community.model.CommunityUserViewModel;

import java.util.List;

public interface FarmExampleUserSearchView extends BaseView {
    void noMoreData();

    void receiveData(List<CommunityUserViewModel> arrayList);

    void receiveDataError(String localizedMessage);

    void showRecentAtUser(List<CommunityUserViewModel> first);
}
