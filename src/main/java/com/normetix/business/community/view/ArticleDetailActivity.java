/*
 * A post with its comments: the author (follow), the text with pictures or audio, the
 * forwarded post, the topic (subscribe), then the comments page by page (like, reply, delete own,
 * open a comment's thread); the bottom bar comments, likes, collects, forwards and reports.
 */
package com.normetix.business.community.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.CheckLogin;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.base.model.SimpleViewModel;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.community.model.ArticleCommentViewModel;
import com.normetix.business.community.model.ArticleDetailViewModel;
import com.normetix.business.community.presenter.ArticleDetailPresenter;
import com.normetix.business.community.tool.ArticleItemTool;
import com.normetix.business.community.view.adapter.NewNgArticleCommentAdapter;
import com.normetix.business.databinding.ActivityArticleDetailBinding;
import com.normetix.business.databinding.ViewArticleDetailHeaderBinding;
import com.normetix.common.RxBus;
import com.normetix.common.utils.ImageUtil;
import com.normetix.common.view.lpmasrecyclerviewbottomview.NormetixRecyclerViewBottomView;
import com.normetix.common.view.ninegirdview.NormetixImageInfo;
import com.normetix.common.view.ninegirdview.NormetixNineGridViewClickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Shows one post with its comments and keeps the header and bottom bar in step with what the user
 * does to it. The post id and the class-dynamic flag arrive as intent extras. onCreateSubView
 * wires the header into the comment adapter and asks the presenter for the post, and
 * receiveArticleInfo stores the answer in detail. Later comment pages, refreshes, likes, collects,
 * follows and subscriptions come back through the ArticleDetailView callbacks, which change detail
 * and redraw through showStates. Between creation and destruction the screen also listens on RxBus
 * for comment likes, replies, new comments and deletions.
 */
public class ArticleDetailActivity extends BaseActivity<ActivityArticleDetailBinding> implements ArticleDetailView {
    /**
     * Post id from the launching intent; every request, jump and report on this screen uses it.
     */
    @Extra("extra_id")
    public String articleId;
    /**
     * Given both to the comment adapter and to the first load.
     */
    @Extra("extra_type")
    public boolean isClassDynamic;
    @Inject
    ArticleDetailPresenter presenter;
    @Inject
    UserInfoModel userInfoModel;

    /**
     * Inflated without a parent so that the adapter can own it as its header view.
     */
    private ViewArticleDetailHeaderBinding header;
    private NewNgArticleCommentAdapter adapter;
    /**
     * Post as last loaded; null until receiveArticleInfo runs, which is why the bar and header
     * handlers return early when it is null.
     */
    private ArticleDetailViewModel detail;
    /**
     * Comment whose like request is waiting for its result. likeComment sets it and
     * commentClickLike flips it on success. Only one is remembered, so a second like sent before
     * the first result arrives replaces it.
     */
    private ArticleCommentViewModel likedComment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_article_detail;
    }

    @Override
    @InjectComponent("CommunityComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        // Registered before the first load so that bus events are caught from the start; onDestroy
        // unregisters.
        RxBus.getDefault().register(this);
        setTitle(R.string.label_article_detail);
        header = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.view_article_detail_header, null, false);
        adapter = new NewNgArticleCommentAdapter(1, isClassDynamic);
        adapter.addHeaderView(header.getRoot());
        adapter.setLoadMoreView(new NormetixRecyclerViewBottomView());
        // Reaching the end of the list asks for the next page. receiveCommentList, noMoreData and
        // receiveDataError each end the loading state of the footer.
        adapter.setOnLoadMoreListener(() -> presenter.loadArticleInfo(articleId), viewBinding.recyclerView);
        adapter.setOnItemChildClickListener((a, view, position) -> {
            ArticleCommentViewModel comment = adapter.getData().get(position);
            // The reply button opens the comment editor aimed at that comment. Every other child
            // view goes to the adapter's shared click handling.
            if (view.getId() == R.id.txt_reply) {
                reply(comment);
            } else {
                adapter.globalClickAction(view, position, comment);
            }
        });
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.recyclerView.setAdapter(adapter);
        viewBinding.txtWriteComment.setOnClickListener(v -> writeComment());
        // The like area and the thumb button both run the same toggle.
        viewBinding.llayoutLike.setOnClickListener(v -> like());
        viewBinding.thumbButton.setOnClickListener(v -> like());
        viewBinding.llayoutCollect.setOnClickListener(v -> collect());
        viewBinding.llayoutForward.setOnClickListener(v -> forward());
        viewBinding.llayoutReport.setOnClickListener(v -> report());
        header.btnFollow.setOnClickListener(v -> follow());
        header.txtTopicSubscribe.setOnClickListener(v -> subscribeTopic());
        // The avatar does nothing until the post has loaded.
        header.imageAvatar.setOnClickListener(v -> {
            if (detail != null) {
                ArticleItemTool.getDefault().showUserInfoView(this, detail.userViewModel.userId);
            }
        });
        // Starts the first load, passing the class-dynamic flag along with the id.
        presenter.reloadArticleInfo(articleId, isClassDynamic);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void receiveArticleInfo(ArticleDetailViewModel detail, List<ArticleCommentViewModel> comments) {
        // Stored first, since showStates and every toggle below read it.
        this.detail = detail;
        header.txtUserName.setText(detail.userViewModel.userName);
        ImageUtil.showUserAvatar(this, header.imageAvatar, detail.userViewModel.avatarUrl);
        ArticleItemTool.getDefault().configUserVIPiCon(detail.userViewModel.userType, header.imageVip);
        header.txtPublishTime.setText(detail.articlePublishDate);
        header.txtTitle.setText(detail.articleTitle);
        // A blank title hides the title line instead of leaving an empty gap.
        header.txtTitle.setVisibility(TextUtils.isEmpty(detail.articleTitle) ? View.GONE : View.VISIBLE);
        ArticleItemTool.getDefault().setHtmlText(header.txtContent, detail.articleContent);
        // Each picture address serves as both the thumbnail and the big image. A null list gives
        // an empty grid, which is then hidden.
        List<NormetixImageInfo> images = new ArrayList<>();
        if (detail.threadImgList != null) {
            for (String url : detail.threadImgList) {
                NormetixImageInfo image = new NormetixImageInfo();
                image.setThumbnailUrl(url);
                image.setBigImageUrl(url);
                images.add(image);
            }
        }
        header.nineGridView.setAdapter(new NormetixNineGridViewClickAdapter(this, images));
        header.nineGridView.setVisibility(images.isEmpty() ? View.GONE : View.VISIBLE);
        // The player is shown, and given an address, only when the post has audio.
        header.audioPlayer.setVisibility(TextUtils.isEmpty(detail.audioUrl) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(detail.audioUrl)) {
            header.audioPlayer.setAudio(detail.audioUrl);
        }
        // The forwarded-post block appears only when there is one; tapping it opens that post.
        header.llayoutRelevant.setVisibility(detail.relevantArticle == null ? View.GONE : View.VISIBLE);
        if (detail.relevantArticle != null) {
            header.txtRelevantUserName.setText("@" + detail.relevantArticle.userName);
            ArticleItemTool.getDefault().setHtmlText(header.txtRelevantContent, detail.relevantArticle.content);
            header.llayoutRelevant.setOnClickListener(v -> ArticleItemTool.getDefault().jumpToArticleDetail(this, detail.relevantArticle));
        }
        // The topic row hides both when there is no topic and when its subjectId is 0. With id 0
        // the name is still set, but the row stays hidden.
        header.llayoutTopic.setVisibility(detail.topicInfo == null || detail.topicInfo.subjectId == 0 ? View.GONE : View.VISIBLE);
        if (detail.topicInfo != null) {
            header.txtTopicName.setText(detail.topicInfo.subjectName);
        }
        showStates();
        // The first page replaces whatever the adapter held before.
        adapter.setNewData(comments);
        adapter.loadMoreComplete();
    }

    /** Follow, subscription, like and collect as the detail has them now. */
    private void showStates() {
        // The follow button is hidden on your own post: the author's id is compared with the
        // signed-in user's id.
        boolean own = detail.userViewModel.userId == userInfoModel.getUserId();
        header.btnFollow.setVisibility(own ? View.GONE : View.VISIBLE);
        header.btnFollow.setText(detail.isConcern ? R.string.label_has_followed : R.string.label_follow);
        header.txtTopicSubscribe.setText(detail.topicInfo != null && detail.topicInfo.hasSubscribed ? R.string.title_has_subscribed : R.string.title_subscribe);
        viewBinding.thumbButton.setLiked(detail.communityViewModel.isLike);
        viewBinding.txtLikeCount.setText(String.valueOf(detail.communityViewModel.likeCount));
        viewBinding.imgCollect.setSelected(detail.communityViewModel.isCollect);
        // While the post is collected, the label reuses the collect-success string.
        viewBinding.txtCollect.setText(detail.communityViewModel.isCollect ? R.string.toast_collect_success : R.string.label_collect);
        header.txtCommentTotal.setText(getString(R.string.label_comment_total, detail.commentTotalCount));
    }

    @Override
    public void receiveCommentList(List<ArticleCommentViewModel> comments) {
        // Later pages are appended after the rows already shown.
        adapter.addData(comments);
        adapter.loadMoreComplete();
    }

    @Override
    public void refreshCommentListSuccess(ArticleDetailViewModel comments) {
        // A refresh after a comment is added or deleted always replaces the list. The total is
        // updated only once the post has loaded.
        if (detail != null) {
            detail.commentTotalCount = comments.commentTotalCount;
            showStates();
        }
        adapter.setNewData(comments.commentViewModels);
        adapter.loadMoreComplete();
    }

    @Override
    public void noMoreData() {
        adapter.loadMoreEnd(false);
    }

    @Override
    public void receiveDataError(String message) {
        showToast(message);
        // A failed page puts the load-more footer into its failed state.
        adapter.loadMoreFail();
    }

    @Override
    public void getLatestComment(ArticleCommentViewModel comment) {
    }

    @Override
    public void buildLocalComment(ArticleCommentViewModel comment, int operation) {
    }

    @CheckLogin
    private void writeComment() {
        if (detail == null) {
            return;
        }
        // writeComment, reply and forward all open the same editor. They differ in the code passed
        // (2, 3, 0) and in the author or commenter named. Forward also passes the post text, and
        // reply passes the comment id.
        ArticleItemTool.getDefault().jumpToPostComment(this, articleId, 2, null, detail.userViewModel.userId, detail.userViewModel.userName, null, null);
    }

    @CheckLogin
    private void reply(ArticleCommentViewModel comment) {
        ArticleItemTool.getDefault().jumpToPostComment(this, articleId, 3, null, comment.userViewModel.userId, comment.userViewModel.userName,
                null, comment.commentId);
    }

    @CheckLogin
    private void forward() {
        if (detail == null) {
            return;
        }
        ArticleItemTool.getDefault().jumpToPostComment(this, articleId, 0, null, detail.userViewModel.userId, detail.userViewModel.userName,
                detail.articleContent, null);
    }

    @CheckLogin
    private void like() {
        if (detail != null) {
            // Sends the opposite of the current state, 0 when liked and 1 when not; the answer
            // arrives in articleClickLike.
            presenter.articleLike(articleId, detail.communityViewModel.isLike ? 0 : 1);
        }
    }

    @Override
    public void articleClickLike(SimpleViewModel result, int operation) {
        if (!result.isSuccess) {
            showToast(result.message);
            return;
        }
        // Local state follows the operation only after success. For example, likeCount 5 with
        // operation 1 becomes 6 and liked, and operation 0 from 6 gives 5.
        detail.communityViewModel.isLike = operation == 1;
        detail.communityViewModel.likeCount += operation == 1 ? 1 : -1;
        showStates();
        // The post id and operation are posted on the bus so that lists showing this post can
        // update its like state.
        HashMap<String, Object> change = new HashMap<>();
        change.put("threadId", articleId);
        change.put("operation", operation);
        RxBus.getDefault().post("farm_example_refresh_list_praise_status", change);
    }

    @CheckLogin
    private void collect() {
        if (detail != null) {
            // Same toggle pattern as like; the result arrives in threadVideoFavoriteSuccess.
            presenter.articleCollect(articleId, detail.communityViewModel.isCollect ? 0 : 1);
        }
    }

    @Override
    public void threadVideoFavoriteSuccess(int operation) {
        detail.communityViewModel.isCollect = operation == 1;
        showStates();
    }

    @CheckLogin
    private void follow() {
        if (detail != null) {
            // Follows or unfollows the author as the signed-in user, sending the inverse of
            // isConcern.
            presenter.subscribeUser(userInfoModel.getUserId(), detail.userViewModel.userId, detail.isConcern ? 0 : 1);
        }
    }

    @Override
    public void subscribeUserOperateSuccess(int operation) {
        detail.isConcern = operation == 1;
        showStates();
    }

    @Override
    public void subscribeUserOperateFailed(int operation, String message) {
        // On failure only the message is shown; the follow state is left as it was.
        showToast(message);
    }

    @CheckLogin
    private void subscribeTopic() {
        if (detail == null) {
            return;
        }
        int subjectId = detail.topicInfo.subjectId;
        // hasSubscribed flips only on success, so a failed request leaves the label unchanged.
        ArticleItemTool.getDefault().subscribeSNSTopic(subjectId, detail.topicInfo.hasSubscribed ? 0 : 1, result -> {
            if (result.isSuccess) {
                detail.topicInfo.hasSubscribed = !detail.topicInfo.hasSubscribed;
                showStates();
            } else {
                showToast(result.message);
            }
        });
    }

    @CheckLogin
    private void report() {
        if (detail == null) {
            return;
        }
        // The report screen receives the author's id and name and the post id.
        startActivity(new Intent(this, ReportActivity.class)
                .putExtra("extra_id", detail.userViewModel.userId)
                .putExtra("extra_data", detail.userViewModel.userName)
                .putExtra("extra_code", articleId));
    }

    @Override
    public void commentClickLike(SimpleViewModel result) {
        // On success the remembered comment flips and its count moves by one. The whole list
        // redraws because the comment's position is not kept.
        if (result.isSuccess && likedComment != null) {
            likedComment.isLike = !likedComment.isLike;
            likedComment.likeCount += likedComment.isLike ? 1 : -1;
            adapter.notifyDataSetChanged();
        } else if (!result.isSuccess) {
            showToast(result.message);
        }
    }

    @Subscribe(tags = {@Tag("community_article_comment_praise")}, thread = EventThread.MAIN_THREAD)
    public void likeComment(ArticleCommentViewModel comment) {
        // Likes tapped in a comment row arrive over the bus. The comment is kept so the result can
        // be applied to it, and the opposite of its current state is sent.
        likedComment = comment;
        presenter.commentLike(comment.commentId, comment.isLike ? 0 : 1);
    }

    @Subscribe(tags = {@Tag("bottom_dialog_comment_reply")}, thread = EventThread.MAIN_THREAD)
    public void replyComment(ArticleCommentViewModel comment) {
        reply(comment);
    }

    @Subscribe(tags = {@Tag("community_article_comment_success")}, thread = EventThread.MAIN_THREAD)
    public void commented(String commentedArticleId) {
        // A new comment reloads this post's comment list through refreshCommentListSuccess.
        presenter.refreshCommentList(articleId);
    }

    @Subscribe(tags = {@Tag("delete_article_comment_success")}, thread = EventThread.MAIN_THREAD)
    public void commentDeleted(String message) {
        // A deleted comment reloads the list the same way, which also updates the total.
        presenter.refreshCommentList(articleId);
    }
}
