/*
 * What the presenter reports to the community special detail screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.community.view;

import com.normetix.base.model.SimpleViewModel;
import com.normetix.base.view.BaseView;
import com.normetix.business.community.model.CommunitySpecialDetailViewModel;

import java.util.HashMap;

public interface CommunitySpecialDetailView extends BaseView {
    void favoriteResult(SimpleViewModel result);

    void receiveData(CommunitySpecialDetailViewModel arrayList);

    void receiveDataError(String localizedMessage);

    void updateLikeStatus(HashMap resultMap);
}
