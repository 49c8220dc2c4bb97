/*
 * What the presenter reports to the community mail user subscribe screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.community.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.community.model.CommunityUserViewModel;

import java.util.List;

public interface CommunityMailUserSubscribeView extends BaseView {
    void clearBoxFailed(String message);

    void clearBoxSuccess();

    void noMoreData();

    void receiveData(List<CommunityUserViewModel> arrayList);

    void receiveDataError(String localizedMessage);

    void subscribeUserOperateFailed(int operation, String message);

    void subscribeUserOperateSuccess(int operation);
}
