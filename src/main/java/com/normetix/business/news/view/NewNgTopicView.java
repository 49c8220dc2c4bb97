/*
 * What the presenter reports to the new ng topic screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.news.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.community.model.HotInfomationBannaerItemViewModel;
import com.normetix.business.community.model.IInfomationItem;
import com.normetix.business.news.model.NgTopicDetailViewModel;

import java.util.List;

public interface NewNgTopicView extends BaseView {
    void loadAlubmDataSuccess(List<HotInfomationBannaerItemViewModel> albumEntityModels);

    void loadInfoFailed(String message);

    void loadTopicDetailSuccess(NgTopicDetailViewModel detailViewModel);

    void loadTopicSuccess(List<IInfomationItem> iInfomationItems);
}
