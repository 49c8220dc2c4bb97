/*
 * A news article (its id comes as extra_id): title, source, time and text, with the bottom bar
 * for praise, the comment list, sharing and writing a comment. Opening it records a read.
 */
package com.normetix.business.news.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;

import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.community.model.CommunityArticleRecyclerViewModel;
import com.normetix.business.databinding.ActivityNewsDetailBinding;
import com.normetix.business.news.interactor.NewsInteractor;
import com.normetix.business.news.model.item.CommentItem;
import com.normetix.business.news.presenter.CommentListPresenter;
import com.normetix.business.news.presenter.NewsDetailRouterPresenter;
import com.normetix.business.news.tool.INewsDetailRouter;
import com.normetix.common.utils.DateUtil;
import com.normetix.common.utils.share.NormetixShareParams;

import java.util.List;

import javax.inject.Inject;

/**
 * Serves as the router callback for the loaded article and as the comment view for publishing. The
 * three comment-list callbacks do nothing here, since the list itself is opened in
 * CommentListActivity.
 */
public class NewsDetailActivity extends BaseActivity<ActivityNewsDetailBinding> implements INewsDetailRouter, CommentListView {
    @Extra("extra_id")
    public int newsId;

    @Inject
    NewsInteractor interactor;
    @Inject
    CommentListPresenter commentPresenter;
    @Inject
    UserInfoModel userInfoModel;

    /**
     * Stays null until the detail arrives. share checks for null, so a share tap before loading
     * does nothing.
     */
    private CommunityArticleRecyclerViewModel article;

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_detail;
    }

    @InjectComponent("NewsComponent")
    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        setTitle(R.string.title_news_detail);
        // The detail presenter is built by hand with this activity as its INewsDetailRouter, so
        // the article comes back through receivedNewsDetail. The read is recorded before the
        // detail is requested.
        NewsDetailRouterPresenter presenter = new NewsDetailRouterPresenter(interactor, this);
        presenter.readArticleStatics(newsId);
        presenter.loadNewsDetail(newsId);

        NewsBottomBarView bar = viewBinding.viewBottomBar;
        // Whether the praise image is selected decides which call runs: a selected image calls
        // unPraise, any other state calls praise. receivedNewsDetail sets the starting state from
        // the server.
        bar.setOnClickPraiseListener(() -> {
            if (bar.binding.imgPraise.isSelected()) {
                bar.unPraise();
            } else {
                bar.praise();
            }
        });
        // The comment list gets the article id under extra_data, not under extra_id as this screen
        // does.
        bar.setOnClickCommontListListener(() -> startActivity(new Intent(this, CommentListActivity.class).putExtra("extra_data", newsId)));
        bar.setOnClickShareListener(this::share);
        // The user id is read when publish is tapped. A blank comment is turned away by the
        // presenter and comes back through publishCommentFail.
        bar.setOnClickPublishCommentListener(comment -> commentPresenter.publishComment(newsId, userInfoModel.getUserId(), comment));
    }

    @Override
    public void receivedNewsDetail(CommunityArticleRecyclerViewModel model) {
        article = model;
        viewBinding.txtNewsTitle.setText(model.title);
        viewBinding.txtNewsSource.setText(model.source);
        viewBinding.txtNewsTime.setText(DateUtil.getArticlePublishTime(model.publishTime));
        // A null body shows as empty text instead of going to Html.fromHtml. Compact mode puts
        // single line breaks between block elements.
        viewBinding.txtNewsContent.setText(model.content == null ? "" : Html.fromHtml(model.content, Html.FROM_HTML_MODE_COMPACT));
        viewBinding.viewBottomBar.setPraiseNum(model.likeCount);
        // Seeds the bar's count and praise state, so the toggle above starts from what the server
        // reports.
        viewBinding.viewBottomBar.setPraiseStatus(model.hasClickedLike);
    }

    /**
     * shareType is passed on unchanged. The article is shared as a web page, with its source as
     * the text and its thread URL as the link.
     */
    private void share(int shareType) {
        if (article == null) {
            return;
        }
        new NormetixShareParams.Builder()
                .setTitle(article.title)
                .setText(article.source)
                .setArticleUrl(article.threadUrl)
                .setArticleId(article.articleId)
                .setType(shareType)
                .setWebPage(true)
                .share();
    }

    @Override
    public void publishCommentSuccess() {
        showToast(getString(R.string.toast_publish_comment_success));
        // Clears the editor and hides the keyboard, ready for another comment.
        viewBinding.viewBottomBar.setPublishCommontSuccessStatus();
    }

    @Override
    public void publishCommentFail(String errMsg) {
        // errMsg may be the server's message, an exception message or the empty-comment text set
        // by the presenter.
        showToast(errMsg);
    }

    @Override
    public void receiveHotComment(List<CommentItem> commentItemModels) {
    }

    @Override
    public void receiveRecentComment(List<CommentItem> commentItems) {
    }

    @Override
    public void noMoreComment() {
    }
}
