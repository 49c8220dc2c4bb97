/*
 * What the presenter reports to the hot infomation screen (implemented by HotInfomationFragment).
 */
package com.normetix.business.community.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.community.model.CommunityUserViewModel;
import com.normetix.business.community.model.HomeSubjectCourseItemViewModel;
import com.normetix.business.community.model.HotInfomationBannaerItemViewModel;
import com.normetix.business.community.model.IInfomationItem;

import java.util.HashMap;
import java.util.List;

/**
 * These are declarations only; the implementing screen decides how each result is shown. Alongside
 * the paged feed (receiveData, noMoreData, receiveDataError), separate calls deliver the banners,
 * company topics, random threads, recommended experts and recommended courses.
 */
public interface HotInfomationView extends BaseView {
    void doubleClickRefresh();

    void getThreadListTotalCount(int totalCount);

    void noMoreData();

    void receiveData(List<IInfomationItem> list);

    void receiveDataError(String errorMessage);

    /**
     * Like states arrive as a map with String keys and Integer values, not as items.
     */
    void updateLikeStatus(HashMap<String, Integer> articleLster);

    void receiveUserBannerViewMode(List<HotInfomationBannaerItemViewModel> list);

    void loadCompanyRecommendTopic(List<IInfomationItem> list);

    void receiveRandomThreadList(List<IInfomationItem> list);

    void loadRecommendExpertListSuccess(List<CommunityUserViewModel> list);

    void loadRecommendCourseListSuccess(List<HomeSubjectCourseItemViewModel> list);
}
