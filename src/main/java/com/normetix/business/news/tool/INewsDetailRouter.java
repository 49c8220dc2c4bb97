/*
 * Callback through which results reach the caller.
 */
package com.normetix.business.news.tool;

import com.normetix.business.community.model.CommunityArticleRecyclerViewModel;

public interface INewsDetailRouter {
    void receivedNewsDetail(CommunityArticleRecyclerViewModel model);
}
