/*
 * What the presenter reports to the community system mail screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.community.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.community.model.CommunityMailBoxMainViewModel;

public interface CommunitySystemMailView extends BaseView {
    void clearBoxFailed(String message);

    void clearBoxSuccess();

    void noMoreData();

    void receiveData(CommunityMailBoxMainViewModel arrayList);

    void receiveDataError(String localizedMessage);
}
