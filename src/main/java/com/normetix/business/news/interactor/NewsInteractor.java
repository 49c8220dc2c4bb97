/*
 * The News module calls that presenters make; each emits the server's answer as a view model.
 */
package com.normetix.business.news.interactor;

import com.normetix.base.interactor.BaseInteractor;
import com.normetix.business.community.model.CommunityArticleRecyclerViewModel;
import com.normetix.business.news.model.NewsCategoryViewModel;

import io.reactivex.Observable;

public interface NewsInteractor extends BaseInteractor {
    Observable<Integer> articleReadStatistics(int accountId, int newsId, String currentActivity);

    Observable<CommunityArticleRecyclerViewModel> loadNewsDetail(int newId);

    Observable<NewsCategoryViewModel> loadSectionList();

    Observable<NewsCategoryViewModel> queryArticleSection(String queryString);
}
