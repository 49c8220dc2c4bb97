/*
 * What the presenter reports to the community mail box screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.community.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.community.model.CommunityMailBoxMainViewModel;

public interface CommunityMailBoxView extends BaseView {
    void clearBoxFail(String message);

    void clearBoxSuccess();

    void lastestMailBoxInfo(CommunityMailBoxMainViewModel communityMailBoxMainViewModel);

    void receiveDataError(String localizedMessage);
}
