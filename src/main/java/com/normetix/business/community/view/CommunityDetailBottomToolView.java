/*
 * What the presenter reports to the community detail bottom tool screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.community.view;

import com.normetix.base.model.SimpleViewModel;
import com.normetix.base.view.BaseView;

public interface CommunityDetailBottomToolView extends BaseView {
    void articleClickLike(SimpleViewModel clickLikeModel);

    void receiveDataError(String localizedMessage);
}
