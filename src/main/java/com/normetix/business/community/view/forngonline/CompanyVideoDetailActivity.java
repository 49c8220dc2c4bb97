/*
 * A video post's page: the video plays on top, then its title, time, views and comment count
 * with the share row, then the comments; the bar below writes a comment and collects the video.
 */
package com.normetix.business.community.view.forngonline;

import android.os.Bundle;
import android.text.TextUtils;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.CheckLogin;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.base.model.SimpleViewModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.community.model.ArticleCommentViewModel;
import com.normetix.business.community.model.ArticleDetailViewModel;
import com.normetix.business.community.model.CommunityArticleRecyclerViewModel;
import com.normetix.business.community.model.CompanyVideoDetailHeadViewModel;
import com.normetix.business.community.presenter.ArticleDetailPresenter;
import com.normetix.business.community.presenter.CompanyVideoDetailBottomViewPresenter;
import com.normetix.business.community.view.ArticleDetailView;
import com.normetix.business.community.view.adapter.NewNgArticleCommentAdapter;
import com.normetix.business.databinding.ActivityCompanyVideoDetailBinding;
import com.normetix.common.RxBus;
import com.normetix.common.utils.ImageUtil;

import java.util.List;

import javax.inject.Inject;

public class CompanyVideoDetailActivity extends BaseActivity<ActivityCompanyVideoDetailBinding>
        implements ArticleDetailView, CompanyVideoDetailBottomView {
    /**
     * Filled from the intent's "extra_data". onCreateSubView reads it with no null check, so the
     * intent that opens this screen must carry it.
     */
    @Extra("extra_data")
    public CommunityArticleRecyclerViewModel video;
    @Inject
    ArticleDetailPresenter presenter;
    @Inject
    CompanyVideoDetailBottomViewPresenter bottomPresenter;
    private CompanyVideoDetailHeaderView header;
    private final NewNgArticleCommentAdapter adapter = new NewNgArticleCommentAdapter(1, false);
    private final CompanyVideoDetailHeadViewModel headModel = new CompanyVideoDetailHeadViewModel();
    /**
     * Null until receiveArticleInfo stores it; collect does nothing until then.
     */
    private ArticleDetailViewModel detail;

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_video_detail;
    }

    @Override
    @InjectComponent("CommunityComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        // Registered here and unregistered in onDestroy, so writeComment can receive events for
        // the whole life of the activity.
        RxBus.getDefault().register(this);
        setTitle(video.title);
        viewBinding.videoPlayer.videoSetUp(video.videoUrl, video.title, 0, false, 0);
        ImageUtil.showLargeImage(this, viewBinding.videoPlayer.thumbImageView, video.videoImage);
        header = new CompanyVideoDetailHeaderView(this);
        headModel.articleId = video.articleId;
        // Falls back to videoTitle when title is empty.
        headModel.title = TextUtils.isEmpty(video.title) ? video.videoTitle : video.title;
        headModel.date = video.publishTime;
        headModel.hit = video.getRanking();
        // This first count comes from the list item; showComments later replaces it with the total
        // sent by the server.
        headModel.commentCount = String.valueOf(video.commentCount);
        header.loadData(headModel);
        // Because the header sits inside the adapter, it scrolls with the comments, and setNewData
        // in showComments replaces the comments but leaves the header.
        adapter.addHeaderView(header);
        adapter.setOnItemChildClickListener((a, view, position) -> adapter.globalClickAction(view, position, adapter.getData().get(position)));
        viewBinding.recyclerView.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(this));
        viewBinding.recyclerView.setAdapter(adapter);
        viewBinding.txtSend.setOnClickListener(v -> send());
        viewBinding.llayoutCollect.setOnClickListener(v -> collect());
        // Its answer arrives in receiveArticleInfo, which fills in detail, the collect button and
        // the first page of comments.
        presenter.reloadArticleInfo(video.articleId, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @CheckLogin
    private void send() {
        // Sends the text as typed, empty or not. The result comes back through postComment.
        bottomPresenter.addComment(video.articleId, viewBinding.edtComment.getText().toString(), 2, "", "", "");
    }

    @Override
    public void postComment(SimpleViewModel result) {
        // On success the box is cleared and the whole comment list is fetched again; the reply
        // lands in refreshCommentListSuccess.
        if (result.isSuccess) {
            viewBinding.edtComment.setText("");
            presenter.refreshCommentList(video.articleId);
        } else {
            showToast(result.message);
        }
    }

    @CheckLogin
    private void collect() {
        if (detail != null) {
            // Asks for the opposite of the current state: 0 when already collected, 1 when not.
            // The answer comes back through threadVideoFavoriteSuccess with that same operation.
            presenter.articleCollect(video.articleId, detail.communityViewModel.isCollect ? 0 : 1);
        }
    }

    @Override
    public void threadVideoFavoriteSuccess(int operation) {
        // Operation 1 means collected. This method also paints the starting state from
        // receiveArticleInfo, and it dereferences detail, so it must run only after detail is set.
        detail.communityViewModel.isCollect = operation == 1;
        viewBinding.imgCollect.setSelected(detail.communityViewModel.isCollect);
        viewBinding.txtCollect.setText(detail.communityViewModel.isCollect ? R.string.toast_collect_success : R.string.label_collect);
    }

    @Override
    public void receiveArticleInfo(ArticleDetailViewModel detail, List<ArticleCommentViewModel> comments) {
        this.detail = detail;
        // Runs after detail is stored, because threadVideoFavoriteSuccess reads detail.
        threadVideoFavoriteSuccess(detail.communityViewModel.isCollect ? 1 : 0);
        showComments(comments, detail.commentTotalCount);
    }

    @Override
    public void refreshCommentListSuccess(ArticleDetailViewModel comments) {
        showComments(comments.commentViewModels, comments.commentTotalCount);
    }

    /**
     * Replaces the list rather than appending to it, and shows the header's empty view only when
     * the list is empty; comments must not be null.
     */
    private void showComments(List<ArticleCommentViewModel> comments, int total) {
        adapter.setNewData(comments);
        header.refreshCommentCount(String.valueOf(total));
        header.setEmptyViewVisibility(comments.isEmpty());
    }

    /** The header's empty view asks for a comment. */
    @Subscribe(tags = {@Tag("video_post_comment")}, thread = EventThread.MAIN_THREAD)
    public void writeComment(String message) {
        // The message is ignored; the event only moves focus to the comment box.
        viewBinding.edtComment.requestFocus();
    }

    @Override
    public void receiveCommentList(List<ArticleCommentViewModel> comments) {
        // Appends, unlike showComments, which replaces.
        adapter.addData(comments);
    }

    @Override
    public void receiveDataError(String message) {
        showToast(message);
    }

    @Override
    public void noMoreData() {
    }

    @Override
    public void articleClickLike(SimpleViewModel result, int operation) {
    }

    @Override
    public void commentClickLike(SimpleViewModel result) {
    }

    @Override
    public void getLatestComment(ArticleCommentViewModel comment) {
    }

    @Override
    public void buildLocalComment(ArticleCommentViewModel comment, int operation) {
    }

    @Override
    public void subscribeUserOperateSuccess(int operation) {
    }

    @Override
    public void subscribeUserOperateFailed(int operation, String message) {
    }
}
