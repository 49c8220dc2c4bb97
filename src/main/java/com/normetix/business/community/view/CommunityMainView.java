/*
 * What the presenter reports to the community main screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.community.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.community.model.CommunityArticleRecyclerViewModel;
import com.normetix.business.community.model.HotInfomationBannaerItemViewModel;
import com.normetix.business.community.model.IndustrySectionPageViewModel;

import java.util.HashMap;
import java.util.List;

/**
 * The two receiveMainPageData overloads differ in whether section pages arrive together with the
 * article list.
 */
public interface CommunityMainView extends BaseView {
    void noMoreData();

    void receiveArticleListForExternalInterface(List<CommunityArticleRecyclerViewModel> communityArticleRecyclerViewModels);

    void receiveDataError(String localizedMessage);

    void receiveFailedForExternalInterface();

    void receiveMainPageData(List<CommunityArticleRecyclerViewModel> mainPageInfoViewModels);

    /**
     * Carries the section pages first and the article list as the second argument.
     */
    void receiveMainPageData(List<IndustrySectionPageViewModel> pageViewModelList, List<CommunityArticleRecyclerViewModel> second);

    void receiveUserBannerViewMode(List<HotInfomationBannaerItemViewModel> list);

    /**
     * Like states keyed by a string, each one given as an Integer.
     */
    void updateLikeStatus(HashMap<String, Integer> resultMap);
}
