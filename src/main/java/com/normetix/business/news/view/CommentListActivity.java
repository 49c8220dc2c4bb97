/*
 * Shows an article's comments in two lists: hot comments in a header view's RecyclerView and
 * recent comments in the main RecyclerView with load-more paging. The presenter calls back
 * receiveHotComment, receiveRecentComment and noMoreComment. currentPageNum records the last
 * recent page requested and decides whether a result replaces or extends the list. Publishing a
 * comment resets it to 1 and reloads the recent list.
 */
package com.normetix.business.news.view;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityCommentListBinding;
import com.normetix.business.news.model.item.CommentItem;
import com.normetix.business.news.presenter.CommentListPresenter;
import com.normetix.business.news.view.adapter.CommentRecyclerAdapter;
import com.normetix.common.NoScrollLinearLayoutManager;
import com.normetix.common.view.lpmasrecyclerviewbottomview.NormetixRecyclerViewBottomView;

import java.util.List;

import javax.inject.Inject;

public class CommentListActivity extends BaseActivity<ActivityCommentListBinding>
        implements CommentListView, BaseQuickAdapter.RequestLoadMoreListener {


    @Extra("extra_data")
    public int articleId;

    /**
     * Page of recent comments last requested; while it is 1, the next result replaces the list.
     */
    public int currentPageNum = 1;

    @Inject
    CommentListPresenter presenter;

    @Inject
    UserInfoModel userInfoModel;

    private CommentRecyclerAdapter hotCommentAdapter;

    private CommentRecyclerAdapter recentCommentAdapter;

    @Override
    @InjectComponent("NewsComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        setTitle(R.string.title_comment);

        hotCommentAdapter = new CommentRecyclerAdapter(R.layout.item_news_comment_normal);
        CommentListHeaderView headerView = new CommentListHeaderView(this);
        headerView.getRecyclerView().setAdapter(hotCommentAdapter);
        // The hot list lives in the header of the recent list, so it scrolls as part of that outer
        // list.
        headerView.getRecyclerView().setLayoutManager(new NoScrollLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        recentCommentAdapter = new CommentRecyclerAdapter(R.layout.item_news_comment_normal);
        recentCommentAdapter.setLoadMoreView(new NormetixRecyclerViewBottomView());

        viewBinding.latestCommentRecycler.setAdapter(recentCommentAdapter);
        viewBinding.latestCommentRecycler.setLayoutManager(new LinearLayoutManager(this));

        recentCommentAdapter.setOnLoadMoreListener(this);
        recentCommentAdapter.openLoadAnimation(1);
        // Adding the header puts the hot comments above the recent ones in a single scrolling
        // list.
        recentCommentAdapter.addHeaderView(headerView);

        // The bar's text is published for the current user; the result arrives through
        // publishCommentSuccess or publishCommentFail.
        viewBinding.viewWriteCommontBar.setOnClickPublishListener(commontContent -> publishCommont(commontContent));
        //热评
        presenter.loadHotCommentList(articleId, currentPageNum);
        //最近
        presenter.loadRecentCommentList(articleId, currentPageNum);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_list;
    }

    @Override
    public void receiveHotComment(List<CommentItem> commentItemModels) {
        hotCommentAdapter.setNewData(commentItemModels);
    }

    @Override
    public void receiveRecentComment(List<CommentItem> commentItems) {
        // Page 1 replaces the data, on first load or after publishing; later pages append and end
        // the load-more indicator. For example, after two load-more requests currentPageNum is 3
        // and page 3 is appended.
        if (currentPageNum == 1) {
            recentCommentAdapter.setNewData(commentItems);
        } else {
            recentCommentAdapter.addData(commentItems);
            recentCommentAdapter.loadMoreComplete();
        }
        // Load-more is re-enabled after every batch so the next scroll to the bottom can request
        // another page.
        recentCommentAdapter.setEnableLoadMore(true);
    }

    @Override
    public void noMoreComment() {
        // Stops further load-more requests for the recent list once the presenter reports no more
        // comments.
        recentCommentAdapter.loadMoreEnd(false);
    }

    @Override
    public void onLoadMoreRequested() {
        loadMoreRecentComment();
    }

    private void loadMoreRecentComment() {
        // The page is incremented before the request, so from page 1 the next request is page 2.
        presenter.loadRecentCommentList(articleId, ++currentPageNum);
    }

    private void publishCommont(String commentContent) {

        presenter.publishComment(articleId, userInfoModel.getUserId(), commentContent);
    }

    @Override
    public void publishCommentSuccess() {
        showToast(getString(R.string.toast_publish_comment_success));
        viewBinding.viewWriteCommontBar.setPublishCommontSuccessStatus();
        // Resetting to page 1 makes receiveRecentComment replace the list instead of appending to
        // it.
        currentPageNum = 1;
        presenter.loadRecentCommentList(articleId, currentPageNum);
    }

    @Override
    public void publishCommentFail(String errMsg) {
        showToast(errMsg);
    }
}
