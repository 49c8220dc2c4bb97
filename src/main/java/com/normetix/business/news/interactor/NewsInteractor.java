/*
 * The News module calls that presenters make; each emits the server's answer as a view model.
 */
package com.normetix.business.news.interactor;

import com.normetix.base.interactor.BaseInteractor;
import com.normetix.base.model.SimpleViewModel;
import com.normetix.business.community.model.CommunityArticleRecyclerViewModel;
import com.normetix.business.news.model.NewsCategoryViewModel;
import com.normetix.business.news.model.item.CommentItem;

import io.reactivex.Observable;

import java.util.List;

/**
 * The news calls made by presenters. Each returns an Observable that emits the server's answer,
 * already turned into a view model or a list.
 */
public interface NewsInteractor extends BaseInteractor {
    /**
     * The third argument is sent to the server under the key "ip".
     */
    Observable<Integer> articleReadStatistics(int accountId, int newsId, String currentActivity);

    Observable<CommunityArticleRecyclerViewModel> loadNewsDetail(int newId);

    Observable<NewsCategoryViewModel> loadSectionList();

    Observable<NewsCategoryViewModel> queryArticleSection(String queryString);

    /**
     * pageNum and pageSize go to the server as given. The hot and recent lists take the same
     * arguments.
     */
    Observable<List<CommentItem>> loadHotCommentList(int articleId, int pageNum, int pageSize);

    Observable<List<CommentItem>> loadRecentCommentList(int articleId, int pageNum, int pageSize);

    /**
     * Emits a SimpleViewModel built by ApiResult.simple(), not content taken from the answer.
     */
    Observable<SimpleViewModel> publishComment(int articleId, int userId, String content);
}
