/*
 * Forwards news-detail work for an INewsDetailRouter without the BasePresenter machinery: the
 * interactor and router come in through the constructor. One method reports an article read
 * together with the client IP, the other fetches the article and hands it to the router.
 */
package com.normetix.business.news.presenter;

import com.normetix.base.application.NormetixApp;
import com.normetix.business.news.interactor.NewsInteractor;
import com.normetix.business.news.tool.INewsDetailRouter;
import com.normetix.common.utils.IpHelper;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

public class NewsDetailRouterPresenter {
    private INewsDetailRouter router;
    private NewsInteractor interactor;

    public NewsDetailRouterPresenter(NewsInteractor interactor, INewsDetailRouter router) {
        this.interactor = interactor;
        this.router = router;
    }
    /**
     * 新闻阅读数统计
     *
     * @param newsId 新闻id
     */
    public void readArticleStatics(int newsId) {
        // Every read report uses account id 1.
        int accountId = 1;// 固定数据
        // The IP is taken from the current activity through IpHelper.
        interactor.articleReadStatistics(
                accountId, newsId, IpHelper.getIp(NormetixApp.getCurrentActivity())
        ).subscribe(new Consumer<Integer>() {
            // The returned count is ignored.
            @Override
            public void accept(Integer i) throws Exception {
            }
        }, err -> Timber.e("articleReadStatistics:" + err.getMessage()));
    }
    public void loadNewsDetail(int newId){
        interactor.loadNewsDetail(newId).subscribe(model -> {
                router.receivedNewsDetail(model);
        },err -> {
            // Errors are only logged; the router receives nothing.
            Timber.e("loadNewsDetail:" + err.getMessage());
        });
    }
}
