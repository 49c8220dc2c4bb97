/*
 * What the presenter reports to the community self special column screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.community.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.community.model.CommunityArticleRecyclerViewModel;
import com.normetix.business.community.model.CommunityUserDetailViewModel;

import java.util.List;

public interface CommunitySelfSpecialColumnView extends BaseView {
    void loadMoreSpecialArticles(List<CommunityArticleRecyclerViewModel> dynamicArticleList);

    void noMoreArticles();

    void showUserInfo(CommunityUserDetailViewModel communityUserDetailViewModel);
}
