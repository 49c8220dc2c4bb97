/*
 * What the presenter reports to the agriculture service search screen (implemented by AgricultureServiceSearchActivity).
 */
package com.normetix.business.community.view.agricultureservice;

import com.normetix.base.view.BaseView;
import com.normetix.business.community.model.CommunityUserViewModel;
import com.normetix.business.community.model.IInfomationItem;
import com.normetix.common.adapter.item.CommonGridItem;

import java.util.List;

/**
 * Callbacks the search presenter makes to its screen. They cover default categories and experts,
 * industry suggestions for typed text, keyword results holding both posts and experts, and the
 * paging trio receiveData, noMoreData and receiveDataError.
 */
public interface AgricultureServiceSearchView extends BaseView {
    void getSearchDefaultData(List<CommonGridItem> categories, List<CommunityUserViewModel> experts);

    /**
     * Receives the industries matching what is typed, to be shown as suggestions.
     */
    void indusryKeyWordMatchSuccess(List<CommonGridItem> items);

    /**
     * A keyword search returns posts and experts together in a single callback.
     */
    void searchKeyWordListSuccess(List<IInfomationItem> articleList, List<CommunityUserViewModel> experts);

    void noMoreData();

    void receiveData(List<IInfomationItem> data);

    void receiveDataError(String errorMsg);
}
