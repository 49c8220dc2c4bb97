/*
 * The bar under a post in the lists: forward, comment and like with their counts. A like goes to
 * the server (CommunityBottomToolPresenter) and is announced on RxBus; forwarding and commenting
 * open the comment screen, or the post when the bar does not write comments itself.
 */
package com.normetix.business.community.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normetix.annotation.aspect.CheckLogin;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.base.injection.BaseModule;
import com.normetix.base.model.SimpleViewModel;
import com.normetix.business.R;
import com.normetix.business.community.model.CommunityArticleRecyclerViewModel;
import com.normetix.business.community.model.CommunityBottomToolViewModel;
import com.normetix.business.community.presenter.CommunityBottomToolPresenter;
import com.normetix.business.community.tool.ArticleItemTool;
import com.normetix.common.RxBus;
import com.normetix.common.view.likebutton.LikeButton;

import java.util.HashMap;

import javax.inject.Inject;

public class CommunityBottomToolBar extends LinearLayout implements CommunityBottomToolView {
    @Inject
    CommunityBottomToolPresenter presenter;

    private final TextView txtShareCount;
    private final TextView txtCommentCount;
    private final TextView txtLikeCount;
    private final LikeButton likeButton;
    private final View llayoutShare;
    /**
     * Stays null until setViewModel is called. Clicks on like, forward or comment do nothing until
     * then.
     */
    private CommunityBottomToolViewModel model;
    /**
     * Defaults to false, so the comment button opens the post unless a caller turns writing on.
     */
    private boolean writeComment;

    public CommunityBottomToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_community_bottom_tool_bar, this);
        txtShareCount = findViewById(R.id.txt_share_count);
        txtCommentCount = findViewById(R.id.txt_comment_count);
        txtLikeCount = findViewById(R.id.txt_like_count);
        likeButton = findViewById(R.id.thumb_button);
        llayoutShare = findViewById(R.id.llayout_share);
        llayoutShare.setOnClickListener(v -> transmit());
        findViewById(R.id.llayout_comment).setOnClickListener(v -> comment());
        findViewById(R.id.llayout_like).setOnClickListener(v -> like());
        likeButton.setOnClickListener(v -> like());
        // Skipped in the layout editor preview, so presenter stays null there.
        if (!isInEditMode()) {
            inject();
        }
    }

    @InjectComponent("CommunityComponent")
    private void inject() {
    }

    @Override
    public void setViewModel(CommunityBottomToolViewModel model, boolean showCounts) {
        this.model = model;
        // A label replaces the number when counts are hidden or the count is 0. For example,
        // shareCount 0 shows the share_transpond text.
        txtShareCount.setText(showCounts && model.shareCount > 0 ? String.valueOf(model.shareCount) : getContext().getString(R.string.share_transpond));
        txtCommentCount.setText(showCounts && model.commentCount > 0 ? String.valueOf(model.commentCount) : getContext().getString(R.string.label_comment));
        showLike();
    }

    /** Videos are shared from their player, not forwarded. */
    @Override
    public void setIsVideoPage(boolean isVideoPage) {
        llayoutShare.setVisibility(isVideoPage ? GONE : VISIBLE);
    }

    /** Whether the comment button writes a comment (else it opens the post). */
    public void setWriteComment(boolean writeComment) {
        this.writeComment = writeComment;
    }

    private void showLike() {
        likeButton.setLiked(model.isLike);
        // A like count of 0 shows the praise label instead of the number.
        txtLikeCount.setText(model.likeCount > 0 ? String.valueOf(model.likeCount) : getContext().getString(R.string.label_praise));
    }

    @CheckLogin
    private void like() {
        if (model != null) {
            // Sends 0 to remove a like and 1 to add one. The model is not changed until
            // articleClickLike reports success.
            presenter.articleLike(model.articleId, model.isLike ? 0 : 1);
        }
    }

    @CheckLogin
    private void transmit() {
        if (model != null) {
            // Forwarding uses post type 0. An empty relevantArticleId is passed as null.
            ArticleItemTool.getDefault().jumpToPostComment(getContext(), model.articleId, 0,
                    TextUtils.isEmpty(model.relevantArticleId) ? null : model.relevantArticleId, model.articleUserId,
                    model.articleUserNickName, model.articleInfo, null);
        }
    }

    private void comment() {
        if (model == null) {
            return;
        }
        if (writeComment) {
            writeComment();
        } else {
            CommunityArticleRecyclerViewModel article = new CommunityArticleRecyclerViewModel();
            article.articleId = model.articleId;
            ArticleItemTool.getDefault().jumpToArticleDetail(getContext(), article);
        }
    }

    @CheckLogin
    private void writeComment() {
        // Writing a comment uses post type 2, with no related article and no parent comment.
        ArticleItemTool.getDefault().jumpToPostComment(getContext(), model.articleId, 2, null, model.articleUserId,
                model.articleUserNickName, null, null);
    }

    @Override
    public void articleClickLike(SimpleViewModel result) {
        if (!result.isSuccess) {
            receiveDataError(result.message);
            return;
        }
        // The operation is derived again from the current model rather than taken from the
        // request, so this assumes the model has not changed since like() ran. For example, isLike
        // false with likeCount 3 gives operation 1, isLike true and likeCount 4.
        int operation = model.isLike ? 0 : 1;
        model.isLike = operation == 1;
        model.likeCount += model.isLike ? 1 : -1;
        showLike();
        HashMap<String, Object> change = new HashMap<>();
        change.put("threadId", model.articleId);
        change.put("operation", operation);
        // List screens listening on this tag, such as CommunityArticleListFragment.likeChanged,
        // apply the same change to their rows.
        RxBus.getDefault().post("farm_example_refresh_list_praise_status", change);
    }

    @Override
    public void receiveDataError(String message) {
        showToast(message);
    }

    @Override
    public BaseModule getBaseModule() {
        // Builds the module for injection from this view's context and the view itself.
        return new BaseModule(getContext(), this);
    }

    @Override
    public void showProgressText(CharSequence text, boolean cancelable) {
    }

    @Override
    public void dismissProgressText() {
    }

    @Override
    public void showToast(CharSequence text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLongToast(CharSequence text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_LONG).show();
    }

    @Override
    public void viewFinish() {
    }
}
