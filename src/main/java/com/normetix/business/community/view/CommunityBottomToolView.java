/*
 * What the presenter reports to the community bottom tool screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.community.view;

import com.normetix.base.model.SimpleViewModel;
import com.normetix.base.view.BaseView;
import com.normetix.business.community.model.CommunityBottomToolViewModel;

public interface CommunityBottomToolView extends BaseView {
    void articleClickLike(SimpleViewModel clickLikeModel);

    void receiveDataError(String localizedMessage);

    void setIsVideoPage(boolean flag);

    void setViewModel(CommunityBottomToolViewModel communityBottomToolViewModel, boolean flag1);
}
