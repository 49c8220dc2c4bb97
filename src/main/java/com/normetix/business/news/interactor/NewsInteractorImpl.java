/*
 * Builds each news request as a POST to a named server method at version 1.1, with a body map made
 * from key and value pairs, and sends it through the NewsService that NewsModule creates from
 * Retrofit. Each call then turns the server's answer into the emitted value: six of them with
 * ApiResult.content(), and publishComment with ApiResult.simple(). Nothing is cached here, so
 * every method returns a fresh Observable over its own request.
 */
package com.normetix.business.news.interactor;

import com.normetix.api.ApiResult;
import com.normetix.api.ServerUrlUtil;
import com.normetix.api.service.NewsService;
import com.normetix.base.model.SimpleViewModel;
import com.normetix.business.community.model.CommunityArticleRecyclerViewModel;
import com.normetix.business.news.model.NewsCategoryViewModel;
import com.normetix.business.news.model.item.CommentItem;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

/**
 * Runs the news module's calls on the server through NewsService.
 */
public class NewsInteractorImpl implements NewsInteractor {
    /**
     * Created by NewsModule from Retrofit, and used by every call in this class.
     */
    private final NewsService service;

    public NewsInteractorImpl(NewsService service) {
        this.service = service;
    }

    /**
     * Every request is a POST to the given method name at version 1.1.
     */
    private static String uri(String method) {
        return ServerUrlUtil.getUri(method, "POST", "1.1");
    }

    /**
     * Expects pairs of a String key followed by its value, so the argument count must be even. For
     * example, body("newsId", 5) gives {newsId=5}, and body() gives an empty map.
     */
    private static HashMap<String, Object> body(Object... keysAndValues) {
        HashMap<String, Object> body = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return body;
    }

    @Override
    public Observable<Integer> articleReadStatistics(int accountId, int newsId, String currentActivity) {
        // currentActivity is sent under the key "ip".
        return service.readCount(uri("bison.newsRead.add"), body("accountId", accountId, "newsId", newsId, "ip", currentActivity))
                .compose(ApiResult.content());
    }

    @Override
    public Observable<CommunityArticleRecyclerViewModel> loadNewsDetail(int newId) {
        return service.newsDetail(uri("bison.news.detail"), body("newsId", newId)).compose(ApiResult.content());
    }

    @Override
    public Observable<NewsCategoryViewModel> loadSectionList() {
        // The section list needs no parameters, so its body map is empty.
        return service.sectionList(uri("bison.newsSection.list"), body()).compose(ApiResult.content());
    }

    @Override
    public Observable<NewsCategoryViewModel> queryArticleSection(String queryString) {
        // Search uses the same sectionList endpoint as the full list. Only the method name and the
        // keyword differ.
        return service.sectionList(uri("bison.newsSection.search"), body("keyword", queryString)).compose(ApiResult.content());
    }

    @Override
    public Observable<List<CommentItem>> loadHotCommentList(int articleId, int pageNum, int pageSize) {
        return service.commentList(uri("bison.newsComment.hotList"), body("articleId", articleId, "pageNum", pageNum, "pageSize", pageSize))
                .compose(ApiResult.content());
    }

    @Override
    public Observable<List<CommentItem>> loadRecentCommentList(int articleId, int pageNum, int pageSize) {
        // Same body as the hot list. Only the server method name differs.
        return service.commentList(uri("bison.newsComment.list"), body("articleId", articleId, "pageNum", pageNum, "pageSize", pageSize))
                .compose(ApiResult.content());
    }

    @Override
    public Observable<SimpleViewModel> publishComment(int articleId, int userId, String content) {
        // The body carries the article, the author's userId and the comment text.
        return service.commentAdd(uri("bison.newsComment.add"), body("articleId", articleId, "userId", userId, "content", content))
                .compose(ApiResult.simple());
    }
}
