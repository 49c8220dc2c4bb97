/*
 * Fills one community article row of a RecyclerView from a CommunityArticleRecyclerViewModel:
 * avatar, text, picture, video, related-article block, bottom tool bar, dividers and delete menu.
 * Callers configure an instance through the nested Builder. Its build() checks the required
 * context, view holder, item, listener and index, then copies the optional display flags across.
 * convert() does all the binding in one pass, and user actions are forwarded to the
 * ArticleItemAction listener with the item's ids and the holder's adapter position. convert() also
 * writes back into the model: it strips line tags from content and records the video play state.
 */
package com.normetix.business.community.view.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.appcompat.app.AlertDialog;

import cn.jzvd.Jzvd;

import com.normetix.base.application.NormetixApp;
import com.normetix.business.BR;
import com.normetix.business.R;
import com.normetix.business.community.model.CommunityArticleRecyclerViewModel;
import com.normetix.business.community.model.CommunityBottomToolViewModel;
import com.normetix.business.community.tool.ArticleItemTool;
import com.normetix.business.community.view.adapter.CommunityArticleRecyclerAdapter.ArticleItemAction;
import com.normetix.business.databinding.ItemCommunityArticleBinding;
import com.normetix.common.adapter.RecyclerViewBaseViewHolder;
import com.normetix.common.utils.ImageUtil;
import com.normetix.common.utils.UIUtil;
import com.normetix.common.utils.ValueUtil;
import com.normetix.common.view.PinchImageView.PinchImageActivity;
import com.normetix.common.view.jzvd.NormetixVideoPlayer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Instances are created only through Builder, because the constructor is private and takes just
 * the required values.
 */
public class CommunityArticleItemViewTool {
    private Context context;
    private RecyclerViewBaseViewHolder helper;
    private CommunityArticleRecyclerViewModel item;
    private ArticleItemAction articleItemActionListener;
    /**
     * The header row appears only when this is true and the row's index is 0.
     */
    private Boolean needArticleTitleHeader = false;
    private float headerHeightDP = 34;
    private int headerTextSizeSP = 12;
    /**
     * These initializers read strings through NormetixApp.getCurrentActivity(), so a current activity
     * must exist when an instance is created. build() then replaces them with the Builder's
     * values, which are read the same way.
     */
    private String headerText = NormetixApp.getCurrentActivity().getResources().getString(R.string.label_all_dynamic);
    @ColorRes
    private int headerTextColor = R.color.normetix_text_color_subtitle;
    private Boolean needToolBar = true;
    private String articleTitle = NormetixApp.getCurrentActivity().getResources().getString(R.string.label_all_dynamic);
    /**
     * The constructor replaces this default. The Builder starts at -1 instead, so a missing
     * setIndex call fails build().
     */
    private int index = 0;
    private Boolean needDivider = true;
    /**
     * Passed to onDeleteArticle. It stays 1 when item.relevantArticle is null; convert() switches
     * it to 2, together with dialogMessage, when a related article exists.
     */
    private int deleteType = 1;
    private String dialogMessage = NormetixApp.getCurrentActivity()
            .getResources().getString(R.string.dialog_confirm_to_delete_article);
    /**
     * Forwarded unchanged to the content click callbacks and to the bottom tool bar view model.
     */
    private String threadPlace = "";

    private CommunityArticleItemViewTool(Context context, RecyclerViewBaseViewHolder helper,
                                         CommunityArticleRecyclerViewModel item, ArticleItemAction articleItemActionListener, int index) {
        this.context = context;
        this.helper = helper;
        this.item = item;
        this.articleItemActionListener = articleItemActionListener;
        this.index = index;
    }

    /**
     * A value of 1 hides the author info row; any other value shows it.
     */
    private int bindUser = 0;
    /**
     * Applied near the end of convert(), so it overrides the tool bar visibility chosen from
     * needToolBar. It also sets the divider's top margin.
     */
    private boolean needBottomBar = true;

    public static class Builder {
        private Context context;
        private RecyclerViewBaseViewHolder helper;
        private CommunityArticleRecyclerViewModel item;
        private ArticleItemAction articleItemActionListener;
        private Boolean needArticleTitleHeader = false;
        private float headerHeightDP = 34;
        private int headerTextSizeSP = 12;
        private String headerText = NormetixApp.getCurrentActivity().getResources().getString(R.string.label_all_dynamic);
        @ColorRes
        private int headerTextColor = R.color.normetix_text_color_subtitle;
        private Boolean needToolBar = true;
        private String articleTitle = NormetixApp.getCurrentActivity().getResources().getString(R.string.label_all_dynamic);
        /**
         * Negative sentinel: build() rejects any index below 0, so setIndex must be called with a
         * real row index.
         */
        private int index = -1;
        private Boolean needDivider = true;
        private String threadPlace = "";
        private int bindUser = 0;
        private boolean needBottomBar = true;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public CommunityArticleItemViewTool.Builder setNeedArticleTitleHeader(Boolean needArticleTitleHeader) {
            this.needArticleTitleHeader = needArticleTitleHeader;
            return this;
        }

        public CommunityArticleItemViewTool.Builder setHeaderHeightDP(float headerHeightDP) {
            this.headerHeightDP = headerHeightDP;
            return this;
        }

        public CommunityArticleItemViewTool.Builder setHeaderTextSizeSP(int headerTextSizeSP) {
            this.headerTextSizeSP = headerTextSizeSP;
            return this;
        }

        public CommunityArticleItemViewTool.Builder setHeaderText(String headerText) {
            this.headerText = headerText;
            return this;
        }

        public CommunityArticleItemViewTool.Builder setHeaderTextColor(int headerTextColor) {
            this.headerTextColor = headerTextColor;
            return this;
        }

        public Builder setNeedToolBar(Boolean needToolBar) {
            this.needToolBar = needToolBar;
            return this;
        }

        public CommunityArticleItemViewTool.Builder setArticleTitle(String articleTitle) {
            this.articleTitle = articleTitle;
            return this;
        }

        public CommunityArticleItemViewTool.Builder setHelper(RecyclerViewBaseViewHolder helper) {
            this.helper = helper;
            return this;
        }

        public CommunityArticleItemViewTool.Builder setItem(CommunityArticleRecyclerViewModel item) {
            this.item = item;
            return this;
        }

        public CommunityArticleItemViewTool.Builder setActionListener(ArticleItemAction articleItemActionListener) {
            this.articleItemActionListener = articleItemActionListener;
            return this;
        }

        public CommunityArticleItemViewTool.Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        public CommunityArticleItemViewTool.Builder setNeedDivider(Boolean needDivider) {
            this.needDivider = needDivider;
            return this;
        }

        public CommunityArticleItemViewTool.Builder setThreadPlace(String threadPlace) {
            this.threadPlace = threadPlace;
            return this;
        }

        public CommunityArticleItemViewTool.Builder setBindUser(int bindUser) {
            this.bindUser = bindUser;
            return this;
        }

        public CommunityArticleItemViewTool.Builder setNeedBottomBar(boolean needBottomBar) {
            this.needBottomBar = needBottomBar;
            return this;
        }

        /**
         * Fails fast with IllegalStateException, naming the first missing requirement in the order
         * context, holder, item, listener, index. Optional fields keep their defaults if never
         * set.
         */
        public CommunityArticleItemViewTool build() {
            if (this.context == null) {
                throw new IllegalStateException("Current Context required.");
            } else if (this.helper == null) {
                throw new IllegalStateException("RecyclerViewBaseViewHolder required.");
            } else if (this.item == null) {
                throw new IllegalStateException("Article item required.");
            } else if (this.articleItemActionListener == null) {
                throw new IllegalStateException("ArticleItemAction listener required.");
            } else if (this.index < 0) {
                throw new IllegalStateException("Item index required.");
            }

            CommunityArticleItemViewTool communityArticleItemViewTool = new CommunityArticleItemViewTool(
                    this.context, this.helper, this.item, this.articleItemActionListener, this.index);

            // Optional settings are copied after construction because the private constructor
            // accepts only the required values.
            communityArticleItemViewTool.needArticleTitleHeader = this.needArticleTitleHeader;
            communityArticleItemViewTool.headerHeightDP = this.headerHeightDP;
            communityArticleItemViewTool.headerTextSizeSP = this.headerTextSizeSP;
            communityArticleItemViewTool.headerText = this.headerText;
            communityArticleItemViewTool.headerTextColor = this.headerTextColor;
            communityArticleItemViewTool.needToolBar = this.needToolBar;
            communityArticleItemViewTool.articleTitle = this.articleTitle;
            communityArticleItemViewTool.needDivider = this.needDivider;
            communityArticleItemViewTool.threadPlace = this.threadPlace;
            communityArticleItemViewTool.bindUser = this.bindUser;
            communityArticleItemViewTool.needBottomBar = this.needBottomBar;
            return communityArticleItemViewTool;
        }
    }

    /**
     * Order matters here: the data binding is applied first, then individual views are adjusted.
     * Later steps override earlier ones for the same view, as with the bottom tool bar and the
     * delete button.
     */
    public void convert() {
        ItemCommunityArticleBinding binding = helper.getBinding(R.id.view_community_article_item);
        binding.setVariable(BR.article_item, item);
        // Applies the pending binding now, before the manual helper calls below change the same
        // row's views.
        binding.executePendingBindings();
        helper.setUrlAvatar(R.id.img_user_avatar, item.userAvatarUrl);
        // Avatar and name both open the author's profile through the listener. Every click handler
        // also reports the view to the analytics helper.
        helper.getView(R.id.img_user_avatar).setOnClickListener(v -> {
            if (articleItemActionListener != null) {
                articleItemActionListener.onShowUserDetailAction(item.userID);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        helper.getView(R.id.txt_user_name).setOnClickListener(v -> {
            if (articleItemActionListener != null) {
                articleItemActionListener.onShowUserDetailAction(item.userID);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // setGone takes true for visible and false for hidden, as the branches show. A null or
        // empty pictureUrl hides the picture.
        if (TextUtils.isEmpty(item.pictureUrl)) {
            helper.setGone(R.id.img_article_picture, false);
        } else {
            helper.setGone(R.id.img_article_picture, true);
            helper.setUrlImage(R.id.img_article_picture, item.pictureUrl, true);
        }
        ArticleItemTool.getDefault().configUserVIPiCon(item.userType, helper.getView(R.id.img_vip));
        // Content taps reach the listener only when threadStatus is 1; otherwise the tap is only
        // recorded by analytics. The position is read at click time, so it reflects the holder's
        // current adapter position rather than the one at bind time.
        helper.getView(R.id.llayout_content).setOnClickListener(v -> {
            if (articleItemActionListener != null && item.threadStatus == 1) {
                int position = helper.getAdapterPosition();
                articleItemActionListener.onClickContentAction(position, item.articleId, false, threadPlace, item.threadType, item.title);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        helper.getView(R.id.img_article_picture).setOnClickListener(v -> {
            // Passes the picture's visible on-screen rectangle and its URL to the full-screen
            // image viewer.
            Rect viewRect = new Rect();
            helper.getView(R.id.img_article_picture).getGlobalVisibleRect(viewRect);
            PinchImageActivity.startActivity(context, item.pictureUrl, viewRect, ImageView.ScaleType.FIT_CENTER);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // With a related article, the tool bar acts on the related article's id and also stores it
        // as relevantArticleId. Without one, it uses the item's own id and an empty
        // relevantArticleId. Counters, like state and metadata always come from the outer item.
        CommunityBottomToolViewModel viewModel = new CommunityBottomToolViewModel();
        CommunityArticleRecyclerViewModel relevantArticle = item.relevantArticle;
        viewModel.articleId = (relevantArticle == null) ? item.articleId : relevantArticle.articleId;
        viewModel.relevantArticleId =(relevantArticle == null) ? "" : relevantArticle.articleId;
        viewModel.commentCount = item.commentCount;
        viewModel.likeCount = item.likeCount;
        viewModel.shareCount = item.shareCount;
        viewModel.isLike = item.hasClickedLike;
        viewModel.articleInfo = item.content;
        viewModel.articleTitle = item.title;
        viewModel.imgUrl = item.pictureUrl;
        viewModel.articleUserNickName = item.userName;
        viewModel.threadType = item.threadType;
        // Mirrors the gate on content taps above: only threadStatus 1 counts as an existing
        // thread.
        viewModel.threadExist = (item.threadStatus == 1);
        viewModel.articleUserId = item.userID;
        viewModel.userType = item.userType;
        viewModel.threadPlace = threadPlace;
        viewModel.publishTime = item.testTime;
        viewModel.threadMode = item.postMode;
        viewModel.threadUrl = item.threadUrl;
        binding.bottomToolBar.setViewModel(viewModel, true);
        binding.bottomToolBar.setWriteComment(true);

        // The header text view is first set to articleTitle and then to headerText, so headerText
        // is what remains visible. The height is converted from dp and the color is resolved from
        // the resource id on every bind.
        if (index == 0 && this.needArticleTitleHeader) {
            helper.setGone(R.id.llayout_article_header, true);
            helper.setText(R.id.txt_article_header, articleTitle);
            LinearLayout headerBarLayout = (LinearLayout) helper.getView(R.id.llayout_article_header);
            headerBarLayout.getLayoutParams().height = UIUtil.dip2pixel(context, headerHeightDP);
            TextView textView = helper.getView(R.id.txt_article_header);
            textView.setTextColor(context.getResources().getColor(headerTextColor));
            textView.setTextSize(headerTextSizeSP);
            textView.setText(headerText);
        } else {
            helper.setGone(R.id.llayout_article_header, false);
        }

        // The cleaned text is written back into the item, so the model keeps the stripped content
        // after this bind. An empty result hides the summary view.
        item.content = removeAllHtmlTag(item.content);
        if (!TextUtils.isEmpty(item.content)) {
            ArticleItemTool.getDefault().setHtmlText(helper.getView(R.id.txt_article_summary), item.content, true, true, false, true, false, "", false);
            helper.setGone(R.id.txt_article_summary, true);
        } else {
            helper.setGone(R.id.txt_article_summary, false);
        }

        // The notice for an invisible related article starts hidden and is shown only in the
        // branch where a related article exists but is not visible.
        helper.setGone(R.id.rlayout_invisible_info, false);
        if (item.relevantArticle == null) {
            //没有相关联的文章内容
            helper.setGone(R.id.llayout_relevant, false);
        } else {
            // Any related article, visible or not, switches the delete callback type to 2 and the
            // dialog text to the post wording.
            deleteType = 2;
            dialogMessage = context.getString(R.string.dialog_confirm_to_delete_post);
            if (item.relevantArticle.isVisible) {
                //存在相关联文章的内容，且允许显示
                helper.setGone(R.id.llayout_relevant, true);
                helper.setUrlAvatar(R.id.img_relevant_user_avatar, item.relevantArticle.userAvatarUrl);
                helper.getView(R.id.img_relevant_user_avatar).setOnClickListener(v -> {
                    if (articleItemActionListener != null) {
                        articleItemActionListener.onShowUserDetailAction(item.relevantArticle.userID);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                helper.getView(R.id.txt_relevant_user_name).setOnClickListener(v -> {
                    if (articleItemActionListener != null) {
                        articleItemActionListener.onShowUserDetailAction(item.relevantArticle.userID);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                if (TextUtils.isEmpty(item.relevantArticle.pictureUrl)) {
                    helper.setGone(R.id.img_relevant_article_picture, false);
                } else {
                    helper.setGone(R.id.img_relevant_article_picture, true);
                    helper.setUrlImage(R.id.img_relevant_article_picture, item.relevantArticle.pictureUrl, true);
                }

                ArticleItemTool.getDefault().configUserVIPiCon(item.relevantArticle.userType, helper.getView(R.id.img_relevant_vip));

                // Related content is passed as is, without the tag stripping applied to the outer
                // item's content.
                ArticleItemTool.getDefault().setHtmlText(helper.getView(R.id.txt_relevant_article_summary), item.relevantArticle.content,
                        true, true, false, true, false, "", false);

                // Unlike the outer content tap, this one is not gated on threadStatus. It sends
                // item.relevantArticleId with true as the flag, plus the related article's type
                // and title.
                helper.getView(R.id.llayout_relevant_content).setOnClickListener(v -> {
                    if (articleItemActionListener != null) {
                        int position = helper.getAdapterPosition();
                        articleItemActionListener.onClickContentAction(position, item.relevantArticleId, true, threadPlace, item.relevantArticle.threadType, item.relevantArticle.title);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

                helper.getView(R.id.img_relevant_article_picture).setOnClickListener(v -> {
                    Rect viewRect = new Rect();
                    helper.getView(R.id.img_relevant_article_picture).getGlobalVisibleRect(viewRect);
                    PinchImageActivity.startActivity(context, item.relevantArticle.pictureUrl, viewRect, ImageView.ScaleType.FIT_CENTER);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

                // Only visibility is decided here; this method never sets the title text itself.
                if (TextUtils.isEmpty(item.relevantArticle.title)) {
                    helper.setGone(R.id.txt_relevant_article_title, false);
                } else {
                    helper.setGone(R.id.txt_relevant_article_title, true);
                }
            } else {
                helper.setGone(R.id.llayout_relevant, false);
                helper.setGone(R.id.rlayout_invisible_info, true);
            }
        }

        // Example: postMode 22 with source "EDU" hides the bar even when needToolBar is true,
        // while postMode 22 with any other source shows it. The needBottomBar step further down
        // may still replace this result.
        if (needToolBar) {
            //来源为EDU且postMode为22的帖子不显示底部工具栏
            if (item.postMode == 22 && item.source.equals("EDU")) {
                helper.setGone(R.id.bottom_tool_bar, false);
            } else {
                helper.setGone(R.id.bottom_tool_bar, true);
            }
        } else {
            helper.setGone(R.id.bottom_tool_bar, false);
        }

        // When needDivider is false, only the main-page divider is hidden; the two top lines are
        // left untouched.
        if (needDivider) {
            if (item.showDivider) {
                helper.setGone(R.id.view_div_for_news_main_page, true);
            } else {
                helper.setGone(R.id.view_div_for_news_main_page, false);
            }

            if (item.showTopDivider) {
                helper.setGone(R.id.view_line_for_first, true);
            } else {
                helper.setGone(R.id.view_line_for_first, false);
            }
            if (item.showTopDivider8dp) {
                helper.setGone(R.id.view_line_for_society, true);
            } else {
                helper.setGone(R.id.view_line_for_society, false);
            }
        } else {
            helper.setGone(R.id.view_div_for_news_main_page, false);
        }

        // The column tag shows only for threadType 11 with a nonzero columnId. A tap forwards the
        // author id and the column id.
        if (item.threadType == 11 && item.columnId != 0) {
            helper.setGone(R.id.txt_type_long_tag, true);
            helper.setText(R.id.txt_type_long_tag, item.columnName);
            helper.getView(R.id.txt_type_long_tag).setOnClickListener(v -> {

                articleItemActionListener.onColumnClick(item.userID, item.columnId);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

        } else {
            helper.setGone(R.id.txt_type_long_tag, false);
        }

        // Only one video block is handled per row: the outer video when there is no related
        // article, otherwise the related article's video. The play icon is visible only while the
        // model's status is PLAY_STATUS_PAUSE, which configPlayer's stop path writes back.
        if (item.relevantArticle == null) {
            if (!TextUtils.isEmpty(item.videoUrl)) {
                helper.setGone(R.id.rlayout_video, true);
                helper.setGone(R.id.flayout_video_title, true);
                helper.setVisible(R.id.img_play, item.videoPlayeStatus == CommunityArticleRecyclerViewModel.PLAY_STATUS_PAUSE);
                configPlayer(R.id.video_player, R.id.img_play, item);
                helper.setText(R.id.txt_video_title, item.videoTitle);
            } else {
                helper.setGone(R.id.rlayout_video, false);
                helper.setGone(R.id.flayout_video_title, false);
            }
        } else {
            if (!TextUtils.isEmpty(item.relevantArticle.videoUrl)) {
                helper.setGone(R.id.rlayout_relevant_video, true);
                helper.setGone(R.id.flayout_relevant_video_title, true);
                helper.setVisible(R.id.img_play_relevant, item.relevantArticle.videoPlayeStatus == CommunityArticleRecyclerViewModel.PLAY_STATUS_PAUSE);
                configPlayer(R.id.video_player_relevant, R.id.img_play_relevant, item.relevantArticle);
                helper.setText(R.id.txt_relevant_video_title, item.relevantArticle.videoTitle);
            } else {
                helper.setGone(R.id.rlayout_relevant_video, false);
                helper.setGone(R.id.flayout_relevant_video_title, false);
            }
        }

        if (item.deletable) {
            helper.setGone(R.id.btn_down_delete_menu, true);
        } else {
            helper.setGone(R.id.btn_down_delete_menu, false);
        }
        // This check runs after the deletable check and sets the same view in both branches. The
        // final visibility of the delete button is therefore decided by whether the logged-in
        // user's id equals item.userID.
        if (NormetixApp.getAppComponent().getUserInfo().getUserId() == item.userID) {
            //当前用户是发布者时，显示删除按钮
            helper.setGone(R.id.btn_down_delete_menu, true);
        } else {
            helper.setGone(R.id.btn_down_delete_menu, false);
        }

        // Hides the author row when the list is bound to a single user (bindUser 1).
        if (bindUser == 1) {
            helper.setGone(R.id.rlayout_user_info, false);
        } else {
            helper.setGone(R.id.rlayout_user_info, true);
        }

        // The divider's top margin is 0 with the bottom bar and 10 dp converted to pixels without
        // it. The layout params are reassigned so the change takes effect.
        LinearLayout.LayoutParams bottomParams = (LinearLayout.LayoutParams) helper.getView(R.id.view_div_for_news_main_page).getLayoutParams();
        if (needBottomBar) {
            bottomParams.topMargin = 0;
            helper.getView(R.id.view_div_for_news_main_page).setLayoutParams(bottomParams);
            helper.setGone(R.id.bottom_tool_bar, true);
        } else {
            bottomParams.topMargin = ValueUtil.dp2px(context, 10);
            helper.getView(R.id.view_div_for_news_main_page).setLayoutParams(bottomParams);
            helper.setGone(R.id.bottom_tool_bar, false);
        }

        ((RelativeLayout) helper.getView(R.id.btn_down_delete_menu)).setOnClickListener(v -> {
            // The message and deleteType are read when the dialog is built on click, so they
            // reflect what convert() set. Confirming dismisses the dialog and passes the outer
            // item's id and this row's builder index, not the adapter position.
            AlertDialog alertDialog = new AlertDialog.Builder(context)
                    .setTitle(context.getString(R.string.txt_delete_article))
                    .setMessage(dialogMessage)
                    .setPositiveButton(context.getString(R.string.label_confirm), (dialog, which) -> {
                        dialog.dismiss();
                        if (articleItemActionListener!= null) {
                            articleItemActionListener.onDeleteArticle(item.articleId, deleteType, index);
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);

                    })
                    .setNegativeButton(context.getString(R.string.hint_cancel), (dialog, which) -> {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    })
                    .create();
            alertDialog.show();
            // Button colors are set after show() because the dialog's buttons are set up when it
            // is shown.
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.colorPrimary));
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.normetix_text_color_placeholder));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Prepares one embedded player for the given model: it loads the URL and thumbnail and hides
     * the player's own full-screen, start and top controls. It also installs a listener that keeps
     * the row's separate play icon and the model's play status in step with playback. The outer
     * and related video blocks share this method, each passing its own view ids and model.
     */
    private void configPlayer(@IdRes int videoPlayerId, @IdRes int playButtonId, CommunityArticleRecyclerViewModel item) {
        NormetixVideoPlayer videoPlayer = helper.getView(videoPlayerId);
        videoPlayer.setUp(item.videoUrl, "", 0);
        videoPlayer.fullscreenButton.setVisibility(View.GONE);
        videoPlayer.startButton.setVisibility(View.GONE);
        videoPlayer.topContainer.setVisibility(View.INVISIBLE);
        ImageUtil.showLargeImage(context, videoPlayer.thumbImageView, item.videoImage);
        videoPlayer.setOnPlayStateChangeListener(new NormetixVideoPlayer.OnPlayStateChangeListener() {

            @Override
            public void preparing() {
                // While preparing and once prepared, the row's own play icon is hidden so it does
                // not overlap the player.
                helper.setVisible(playButtonId, false);
            }

            @Override
            public void playing() {

            }

            @Override
            public void prepared() {
                helper.setVisible(playButtonId, false);
                videoPlayer.resetProgressAndTime();
            }

            @Override
            public void controllerVisibilityChanged(int visibilityStatus) {
            }
            @Override
            public void pause() {
                // Pause, error and completion share the same stop handling. Each also clears
                // stored progress for this URL, so a later start does not resume from a saved
                // position.
                setStopVideoView();
                Jzvd.clearSavedProgress(context, item.videoUrl);
            }

            @Override
            public void playingError() {
                setStopVideoView();
                Jzvd.clearSavedProgress(context, item.videoUrl);
            }

            @Override
            public void autoComplete() {
                setStopVideoView();
                Jzvd.clearSavedProgress(context, item.videoUrl);
            }

            // Marks the model paused, which makes convert() show the play icon on the next bind,
            // and hides the start and replay controls. When the player's state is 4, it also
            // clicks the start button programmatically.
            private void setStopVideoView() {
                videoPlayer.startButton.setVisibility(View.GONE);
                videoPlayer.replayTextView.setVisibility(View.GONE);
                item.videoPlayeStatus = CommunityArticleRecyclerViewModel.PLAY_STATUS_PAUSE;

                if (videoPlayer.state == 4) {
                    videoPlayer.startButton.performClick();
                }
            }


            @Override
            protected void finalize() throws Throwable {
                super.finalize();
            }

        });
    }

    /**
     * Removes only paragraph and line-break tags in the six listed spellings and leaves other
     * markup in place. replaceAll treats each pattern as a regex, but none contains special
     * characters, so they match literally. Example: "<p>a<br/>b</p>" becomes "ab". The input must
     * not be null, since calling contains on null throws a NullPointerException.
     */
    private String removeAllHtmlTag(String originContent) {
        String content = originContent;
        if (content.contains("<p>")) {
            content = content.replaceAll("<p>", "");
        }
        if (content.contains("</p>")) {
            content = content.replaceAll("</p>", "");
        }
        if (content.contains("<br/>")) {
            content = content.replaceAll("<br/>", "");
        }
        if (content.contains("<br />")) {
            content = content.replaceAll("<br />", "");
        }
        if (content.contains("</br>")) {
            content = content.replaceAll("</br>", "");
        }
        if (content.contains("<br>")) {
            content = content.replaceAll("<br>", "");
        }
        return content;
    }

}
