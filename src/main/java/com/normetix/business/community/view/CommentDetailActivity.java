/*
 * A comment's thread: the comment, or a question with the asked expert's answers (extra_type
 * 2), then its replies page by page with their like states; replying, liking a reply and following
 * the commenter are at hand.
 */
package com.normetix.business.community.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.CheckLogin;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.api.RequestCallBack;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.community.model.ArticleCommentViewModel;
import com.normetix.business.community.presenter.CommentDetailPresenter;
import com.normetix.business.community.tool.ArticleItemTool;
import com.normetix.business.community.view.adapter.NewNgArticleCommentAdapter;
import com.normetix.business.community.view.farmexample.CommentDetailView;
import com.normetix.business.databinding.ActivityCommentDetailBinding;
import com.normetix.business.databinding.ViewCommentDetailHeaderBinding;
import com.normetix.common.RxBus;
import com.normetix.common.utils.ImageUtil;
import com.normetix.common.view.lpmasrecyclerviewbottomview.NormetixRecyclerViewBottomView;
import com.normetix.common.view.ninegirdview.NormetixImageInfo;
import com.normetix.common.view.ninegirdview.NormetixNineGridViewClickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class CommentDetailActivity extends BaseActivity<ActivityCommentDetailBinding> implements CommentDetailView {
    /**
     * Must be non-null when onCreateSubView runs, since its userViewModel, content and ids are
     * read there without checks.
     */
    @Extra("extra_data")
    public ArticleCommentViewModel comment;
    /**
     * The value 2 does three things: it requests the invited answers, it sends that type to
     * getCommentDetail, and it makes a reply to the top comment carry no comment id.
     */
    @Extra("extra_type")
    public int detailType;
    @Inject
    CommentDetailPresenter presenter;
    @Inject
    UserInfoModel userInfoModel;
    private ViewCommentDetailHeaderBinding header;
    private NewNgArticleCommentAdapter adapter;
    /**
     * Holds the invited answers so that a reload of page 1, which replaces the whole adapter list
     * through setNewData, can put them back at the top.
     */
    private final List<ArticleCommentViewModel> invited = new ArrayList<>();
    /**
     * This is a 1-based page number. The load-more listener increments it, load() stores it, and
     * receiveDataError steps it back after a failed load-more.
     */
    private int page = 1;
    /**
     * The last known follow state. It picks the operation sent by follow() and is flipped when
     * that call succeeds.
     */
    private boolean followed;

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_detail;
    }

    @Override
    @InjectComponent("CommunityComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        // Registers this activity for the replied and likeReply events. onDestroy unregisters it.
        RxBus.getDefault().register(this);
        setTitle(R.string.label_comment_detail);
        // The header is inflated with no parent because the adapter adds it as its header view
        // below.
        header = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.view_comment_detail_header, null, false);
        ImageUtil.showUserAvatar(this, header.imageAvatar, comment.userViewModel.avatarUrl);
        header.txtName.setText(comment.userViewModel.userName);
        header.txtTime.setText(comment.publicTime);
        ArticleItemTool.getDefault().setHtmlText(header.txtContent, comment.commentContent);
        List<NormetixImageInfo> images = new ArrayList<>();
        if (comment.nineImageList != null) {
            // Each URL serves as both the thumbnail and the large image. A null list leaves the
            // grid empty, and the grid is then hidden.
            for (String url : comment.nineImageList) {
                NormetixImageInfo image = new NormetixImageInfo();
                image.setThumbnailUrl(url);
                image.setBigImageUrl(url);
                images.add(image);
            }
        }
        header.nineGridView.setAdapter(new NormetixNineGridViewClickAdapter(this, images));
        header.nineGridView.setVisibility(images.isEmpty() ? View.GONE : View.VISIBLE);
        // Nobody can follow themselves, so the button is hidden when the commenter is the current
        // user.
        header.btnFollow.setVisibility(comment.userViewModel.userId == userInfoModel.getUserId() ? View.GONE : View.VISIBLE);
        header.btnFollow.setOnClickListener(v -> follow());
        adapter = new NewNgArticleCommentAdapter(2, false);
        adapter.addHeaderView(header.getRoot());
        adapter.setLoadMoreView(new NormetixRecyclerViewBottomView());
        // The pre-increment means the request is for the next page. For example, page 1 becomes 2
        // before load(2) runs.
        adapter.setOnLoadMoreListener(() -> load(++page), viewBinding.recyclerView);
        // Tapping an item's reply text answers that item. Taps on the root layout are ignored, and
        // any other child view goes to the adapter's shared click handling.
        adapter.setOnItemChildClickListener((a, view, position) -> {
            if (view.getId() == R.id.txt_reply) {
                reply(adapter.getData().get(position));
            } else if (view.getId() != R.id.llayout_root) {
                adapter.globalClickAction(view, position, adapter.getData().get(position));
            }
        });
        viewBinding.recyclerView.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(this));
        viewBinding.recyclerView.setAdapter(adapter);
        viewBinding.txtWriteReply.setOnClickListener(v -> reply(comment));
        // The invited answers and page 1 are requested independently and may arrive in either
        // order. getInviteCommentListSuccess inserts the answers at the top, and a later page-1
        // result puts them back first.
        if (detailType == 2) {
            presenter.getInviteCommentList(comment.articleId);
        }
        // Guests get no follow-state request, so the button keeps the text from its layout.
        if (!userInfoModel.isGuest()) {
            presenter.getUserSubscribeStatus(comment.userViewModel.userId);
        }
        load(page);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    private void load(int page) {
        this.page = page;
        presenter.getCommentDetail(detailType, comment.commentId, comment.articleId, page);
    }

    @Override
    public void receiveData(List<ArticleCommentViewModel> replies) {
        List<ArticleCommentViewModel> shown = new ArrayList<>();
        if (page == 1) {
            shown.addAll(invited);
        }
        shown.addAll(replies);
        if (page == 1) {
            adapter.setNewData(shown);
        } else {
            adapter.addData(shown);
        }
        adapter.loadMoreComplete();
        // Like states are requested only for the replies of this page, not for the invited
        // answers, and guests skip the request.
        List<String> ids = new ArrayList<>();
        for (ArticleCommentViewModel reply : replies) {
            ids.add(reply.commentId);
        }
        if (!userInfoModel.isGuest()) {
            presenter.getCommentClickLikeStatus(comment.articleId, ids);
        }
    }

    @Override
    public void getCommentDetailSuccess(int count) {
        header.txtReplyCount.setText(getString(R.string.label_reply_count, count));
    }

    @Override
    public void getInviteCommentListSuccess(List<ArticleCommentViewModel> answers) {
        // Clearing first keeps a repeated callback from doubling the kept list. The adapter insert
        // at position 0 still adds rows on every call.
        invited.clear();
        invited.addAll(answers);
        adapter.addData(0, answers);
    }

    @Override
    public void loadCommentClickLikeStatusSuccess(String articleId, HashMap<String, Integer> likeStates) {
        // Only replies whose id appears in the map are changed. A state of 1 means liked, and any
        // other value means not liked.
        for (ArticleCommentViewModel reply : adapter.getData()) {
            Integer state = likeStates.get(reply.commentId);
            if (state != null) {
                reply.isLike = state == 1;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getUserSubscribeStatusSuccess(boolean followed) {
        // Also called by follow() on success with the negated state, which is how the button text
        // flips after a follow or unfollow.
        this.followed = followed;
        header.btnFollow.setText(followed ? R.string.label_has_followed : R.string.label_follow);
    }

    @Override
    public void getArticleClickLikeStatus(boolean liked) {
    }

    @Override
    public void noMoreData() {
        adapter.loadMoreEnd(false);
    }

    @Override
    public void receiveDataError(String message) {
        showToast(message);
        // Only a failed load-more gives back its page. For example, page 3 fails and page becomes
        // 2, so the next ++page asks for 3 again. A failure on page 1 keeps page at 1.
        if (page > 1 && adapter.isLoading()) {
            page--;
        }
        adapter.loadMoreFail();
    }

    @CheckLogin
    private void reply(ArticleCommentViewModel to) {
        ArticleItemTool.getDefault().jumpToPostComment(this, comment.articleId, 3, null, to.userViewModel.userId,
                to.userViewModel.userName, null, detailType == 2 && to == comment ? null : to.commentId);
    }

    @CheckLogin
    private void follow() {
        ArticleItemTool.getDefault().subscribeExpert(comment.userViewModel.userId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String message) {
                getUserSubscribeStatusSuccess(!followed);
            }

            @Override
            public void onError(String errorCode, String message) {
                showToast(message);
            }

            @Override
            public void onNetworkError(Throwable ex, boolean isOnCallback) {
                showToast(ex.getMessage());
            }
        }, followed ? 0 : 1);
    }

    @Subscribe(tags = {@Tag("community_article_comment_success")}, thread = EventThread.MAIN_THREAD)
    public void replied(String articleId) {
        load(1);
    }

    @Subscribe(tags = {@Tag("community_article_comment_praise")}, thread = EventThread.MAIN_THREAD)
    public void likeReply(ArticleCommentViewModel reply) {
        // Sends the opposite of the current like state and flips it only on success. For example,
        // isLike false with likeCount 4 sends 1, and success makes isLike true and likeCount 5.
        ArticleItemTool.getDefault().likeComment(reply.commentId, reply.isLike ? 0 : 1, result -> {
            if (result.isSuccess) {
                reply.isLike = !reply.isLike;
                reply.likeCount += reply.isLike ? 1 : -1;
                adapter.notifyDataSetChanged();
            } else {
                showToast(result.message);
            }
        });
    }
}
