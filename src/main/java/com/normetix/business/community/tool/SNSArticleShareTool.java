/*
 * Shares a post or a video to a social platform. The platforms' SDKs are not in the app: this plain
 * stand-in hands the title and link to the system's share sheet, and a shared post is counted on
 * the server.
 */
package com.normetix.business.community.tool;

import android.content.Intent;

import com.normetix.api.ServerUrlUtil;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.community.interactor.CommunityInteractor;
import com.normetix.business.community.model.CommunityArticleRecyclerViewModel;
import com.normetix.business.community.model.CompanyVideoDetailHeadViewModel;

public class SNSArticleShareTool {
    private static final SNSArticleShareTool DEFAULT = new SNSArticleShareTool();

    public static SNSArticleShareTool getDefault() {
        return DEFAULT;
    }

    /** shareType: 0 WeChat friend, 1 moments, 2 QQ friend, 3 QQ zone. */
    public void shareVideoToSNS(BaseActivity<?> activity, String shareType, CommunityArticleRecyclerViewModel article) {
        String title = article.title != null && !article.title.isEmpty() ? article.title : article.videoTitle;
        String link = ServerUrlUtil.getServerHost() + "share/thread?articleId=" + article.articleId;
        share(activity, title, link);
        BasePresenter.getAnotherInteractor(CommunityInteractor.class)
                .threadShareAdd(article.articleId, Integer.parseInt(shareType), title, link)
                .subscribe(result -> {
                }, throwable -> {
                });
    }

    public void shareVideoToSNS(BaseActivity<?> activity, String shareType, CompanyVideoDetailHeadViewModel video) {
        CommunityArticleRecyclerViewModel article = new CommunityArticleRecyclerViewModel();
        article.articleId = video.articleId;
        article.title = video.title;
        shareVideoToSNS(activity, shareType, article);
    }

    private static void share(BaseActivity<?> activity, String title, String link) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, link.isEmpty() ? title : title + " " + link);
        activity.startActivity(Intent.createChooser(send, title));
    }
}
