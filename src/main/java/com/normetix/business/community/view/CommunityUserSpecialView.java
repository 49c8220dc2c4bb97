/*
 * What the presenter reports to the community user special screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.community.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.community.model.CommunityArticleRecyclerViewModel;
import com.normetix.business.community.model.CommunityUserDetailViewModel;

import java.util.List;

public interface CommunityUserSpecialView extends BaseView {
    void loadMoredynamicArticles(List<CommunityArticleRecyclerViewModel> dynamicArticleList);

    void noMoreArticles();

    void showUserInfo(CommunityUserDetailViewModel communityUserDetailViewModel);

    void subscribeUserOperateFailed(int operation, String message);

    void subscribeUserOperateSuccess(int operation);
}
