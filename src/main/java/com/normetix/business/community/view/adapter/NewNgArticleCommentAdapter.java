/*
 * Binds ArticleCommentViewModel items into list rows. Each row shows a comment, its like state, up
 * to two inline replies, an optional related post, and delete or reply actions. convert fills each
 * row and wires listeners, while globalClickAction takes a clicked view, its position and the
 * row's data and dispatches by view id. Deletion runs in order: deleteComment opens a bottom menu,
 * deleteConfirm asks for confirmation, then either the class-dynamic path or the article path
 * runs. The article path changes getData() and refreshes the list. Likes and reply requests are
 * not handled here; they are posted as tagged RxBus events.
 */
package com.normetix.business.community.view.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.annotation.aspect.CheckLogin;
import com.normetix.apt.LPRouter;
import com.normetix.base.application.NormetixApp;
import com.normetix.business.R;
import com.normetix.business.community.model.ArticleCommentViewModel;
import com.normetix.business.community.tool.ArticleItemTool;
import com.normetix.business.community.tool.DeletePostItemContract;
import com.normetix.business.course.tool.ClassDynamicTool;
import com.normetix.common.RxBus;
import com.normetix.common.adapter.ImageScannerToolAdapter;
import com.normetix.common.adapter.RecyclerViewBaseViewHolder;
import com.normetix.common.utils.UIAction;
import com.normetix.common.utils.UIUtil;
import com.normetix.common.utils.Utility;
import com.normetix.common.utils.ValueUtil;
import com.normetix.common.view.NormetixSimpleDialog;
import com.normetix.common.view.PinchImageView.PinchImageActivity;
import com.normetix.common.view.likebutton.LikeButton;
import com.normetix.common.view.likebutton.OnLikeListener;
import com.normetix.common.view.popview.PopMenuItem;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Row adapter for item_ng_article_comment. pageType and isClassDynamic are fixed at construction
 * and change how every row is bound and how deletes are sent.
 */
public class NewNgArticleCommentAdapter extends BaseQuickAdapter<ArticleCommentViewModel, RecyclerViewBaseViewHolder> {
    /**
     * Only the value 2 matters in the code shown: it hides the related-post (fourth) block in
     * convert.
     */
    private int pageType = 0;
    /**
     * When true, a tap on the row root does not open the detail page, the reply button is hidden,
     * the content gets an 8dp bottom margin, and confirmed deletes go through ClassDynamicTool
     * instead of ArticleItemTool.
     */
    private boolean isClassDynamic = false;

    public NewNgArticleCommentAdapter(int pageType, boolean isClassDynamic) {
        super(R.layout.item_ng_article_comment);
        this.pageType = pageType;
        this.isClassDynamic = isClassDynamic;
    }

    /**
     * Ids here match those registered with addOnClickListener in convert. The (type, index) pairs
     * passed to deleteComment are: 1/0 for the top comment, 2/1 and 2/2 for the first and second
     * inline reply, and 3/0 for the related post, whose menu also gets a reply entry.
     */
    public void globalClickAction(View view, int position, ArticleCommentViewModel data) {
        //点击评论跳转详情
        if (view.getId() == R.id.llayout_root && !isClassDynamic) {
            // Arguments for the sns_comment_detail route: the comment itself, its adapter position
            // and a fixed type of 1.
            Map<String, Object> argument = new HashMap<>();
            argument.put("extra_data", data);
            argument.put("extra_code", position);
            argument.put("extra_type", 1);
            LPRouter.go(mContext, "sns_comment_detail", argument);
        } else if (view.getId() == R.id.llayout_second_1) { //点击评论第一条回复
            // The menu opens only when the reply's userId equals the logged-in user's id, so a tap
            // on someone else's first reply does nothing. get(0) is reachable because
            // llayout_second_1 is only shown when that slot is non-null.
            if (data.replyPostList.get(0).userViewModel.userId == NormetixApp.getAppComponent().getUserInfo().getUserId()) {
                deleteComment(data.replyPostList.get(0), 2, 1, position, false);
            }
        } else if (view.getId() == R.id.llayout_second_2) { //点击评论第二条回复
            // Index 1 exists here because llayout_second_2 is only made visible when
            // replyPostList.size() > 1.
            if (data.replyPostList.get(1).userViewModel.userId == NormetixApp.getAppComponent().getUserInfo().getUserId()) {
                deleteComment(data.replyPostList.get(1), 2, 2, position, false);
            }
        } else if (view.getId() == R.id.image_delete) { //点击评论删除
            // image_delete is only visible and clickable on the current user's own comment, so the
            // id check is not repeated here.
            deleteComment(data, 1, 0, position, false);
        } else if (view.getId() == R.id.llayout_fourth) { //点击评论第四条回复
            // The owner of the related post gets the menu with the extra reply entry (addReplyBtn
            // true). Anyone else goes straight to a reply request.
            if (data.relevantPost.get(0).userViewModel.userId == NormetixApp.getAppComponent().getUserInfo().getUserId()) {
                deleteComment(data.relevantPost.get(0), 3, 0, position, true);
            } else {
                // Posts the related post under bottom_dialog_comment_reply; the subscriber to that
                // tag handles the reply UI.
                RxBus.getDefault().post("bottom_dialog_comment_reply", data.relevantPost.get(0));
            }
        }
    }

    @Override
    protected void convert(RecyclerViewBaseViewHolder helper, ArticleCommentViewModel item) {
        helper.addOnClickListener(R.id.llayout_root);
        helper.setUrlAvatar(R.id.image_avatar, item.userViewModel.avatarUrl);
        helper.getView(R.id.image_avatar).setOnClickListener(
                v -> {
                    ArticleItemTool.getDefault().showUserInfoView(mContext, item.userViewModel.userId);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
        );

        helper.setText(R.id.txt_name, item.userViewModel.userName);
        helper.setText(R.id.txt_time, item.publicTime);

        if (!TextUtils.isEmpty(item.commentContent)) {
            TextView textView = helper.getView(R.id.txt_content);
            ArticleItemTool.getDefault().setHtmlText(textView, item.commentContent);
            // setGone(id, true) shows the view and false hides it, as the paired branches
            // throughout this method show.
            helper.setGone(R.id.txt_content, true);
        } else {
            helper.setGone(R.id.txt_content, false);
        }

        LikeButton likeButton = helper.getView(R.id.thumb_button);
        likeButton.setLiked(item.isLike);
        // Stores the latest bind position on the model field postion.
        item.postion = helper.getAdapterPosition();
        // A zero count shows an empty label rather than 0; for example, likeCount 5 shows "5".
        String praiseCount = item.likeCount == 0 ? "" : String.valueOf(item.likeCount);
        helper.setText(R.id.txt_praise_count, praiseCount);

        // The count is tinted colorPrimary when liked and the subtitle color otherwise, so
        // recolouring depends on rebinding with a new isLike.
        if (item.isLike) {
            helper.setTextColor(R.id.txt_praise_count, mContext.getResources().getColor(R.color.colorPrimary));
        } else {
            helper.setTextColor(R.id.txt_praise_count, mContext.getResources().getColor(R.color.normetix_text_color_subtitle));
        }

        // The flag is inverted: true hides the bottom operation bar.
        if (item.hideBottomOperation) {
            helper.setGone(R.id.rlayout_bottom_operation, false);
        } else {
            helper.setGone(R.id.rlayout_bottom_operation, true);
        }

        // The count text, the button's own click and the LikeButton's onItemClick all call
        // praiseComment, so any of them fires the same event and animation.
        helper.getView(R.id.txt_praise_count).setOnClickListener(
                v -> {
                    praiseComment(item, likeButton, helper);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
        );
        helper.getView(R.id.thumb_button).setOnClickListener(
                v -> {
                    praiseComment(item, likeButton, helper);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
        );
        // liked and unLiked are empty; the shown state comes from item.isLike on each bind, not
        // from these toggle callbacks.
        likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {

            }

            @Override
            public void unLiked(LikeButton likeButton) {

            }

            @Override
            public void onItemClick() {
                praiseComment(item, likeButton, helper);
            }
        });

        helper.addOnClickListener(R.id.txt_reply);

        // isAuthor gates txt_delete, a delete path separate from image_delete. image_delete is
        // gated further down on a userId match.
        if (item.isAuthor) {
            helper.setGone(R.id.txt_delete, true);
            helper.getView(R.id.txt_delete).setOnClickListener(
                    v -> {
                        AlertDialog dialog = new AlertDialog
                                .Builder(mContext)
                                .setTitle(mContext.getString(R.string.txt_delete_article))
                                .setMessage(mContext.getString(R.string.dialog_confirm_to_delete_post))
                                .setPositiveButton(mContext.getString(R.string.label_confirm), (dialog1, which) -> {
                                    // Uses the same deletePostItem call and type 2 as
                                    // snsArticleCommentDelete, but on success always removes the
                                    // whole row.
                                    ArticleItemTool.getDefault().deletePostItem(item.commentId,
                                            2, new DeletePostItemContract() {
                                                @Override
                                                public void deletePostFailed(String resultCode, String message) {
                                                    UIAction.toast(mContext, mContext.getString(R.string.label_delete_failed) + ": " + message).show();
                                                }

                                                @Override
                                                public void deletePostSuccess(String message) {
                                                    // The index is looked up when the request succeeds
                                                    // rather than taken from the bind, since rows may
                                                    // have moved while the request ran.
                                                    remove(getData().indexOf(item));
                                                    RxBus.getDefault().post("delete_article_comment_success", "success");
                                                }
                                            });
                                    // The dialog closes at once; the toast or the removal arrives
                                    // later through the contract callbacks.
                                    dialog1.dismiss();
                                    SensorsDataAutoTrackHelper.trackDialog(dialog1, which);
                                })
                                .setNegativeButton(mContext.getString(R.string.hint_cancel), (dialog1, which) -> {
                                    dialog1.dismiss();
                                    SensorsDataAutoTrackHelper.trackDialog(dialog1, which);
                                })
                                .create();
                        dialog.show();
                        // Button colours are set after show() because AlertDialog.getButton
                        // returns the buttons only once the dialog has been shown.
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(mContext.getResources().getColor(R.color.normetix_text_color_placeholder));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
            );
        } else {
            helper.setGone(R.id.txt_delete, false);
        }
        // Only the first image of nineImageList is shown. A tap opens it in PinchImageActivity,
        // using the thumbnail's on-screen rect as the starting bounds.
        if (Utility.listHasElement(item.nineImageList)) {
            helper.setUrlImage(R.id.image_comment_picture, item.nineImageList.get(0));

            helper.getView(R.id.image_comment_picture).setOnClickListener(
                    v -> {
                        Rect rect = new Rect();
                        helper.getView(R.id.image_comment_picture).getGlobalVisibleRect(rect);
                        PinchImageActivity.startActivity(mContext, item.nineImageList.get(0), rect, ImageView.ScaleType.FIT_CENTER);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
            );
            helper.setGone(R.id.image_comment_picture, true);
        } else {
            helper.setGone(R.id.image_comment_picture, false);
        }

        // Only the first two replies are drawn inline, in llayout_second_1 and llayout_second_2.
        if (Utility.listHasElement(item.replyPostList)) {
            // The "view N replies" row appears only when there are more replies than the two
            // inline slots. For example, replyCount 5 shows it and replyCount 2 hides it.
            if (item.replyCount > 2) {
                helper.setText(R.id.txt_total_reply_count, mContext.getString(R.string.label_check_reply_count, item.replyCount));
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_more_white);
                // SRC_ATOP keeps the icon's shape and replaces its colour with colorPrimary.
                drawable.setColorFilter(mContext.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
                helper.getView(R.id.image_more).setBackgroundDrawable(drawable);
                helper.setGone(R.id.image_more, true);
                helper.setGone(R.id.llayout_reply_count, true);
            } else {
                helper.setGone(R.id.image_more, false);
                helper.setGone(R.id.llayout_reply_count, false);
            }
            // A null first slot hides the first reply row, but the second slot is still checked by
            // size below.
            if (item.replyPostList.get(0) != null) {
                // The text is the user name plus a full-width colon plus the content; empty
                // content leaves just "name：".
                String reply_txt_content = item.replyPostList.get(0).userViewModel.userName + "：";
                if (!TextUtils.isEmpty(item.replyPostList.get(0).commentContent)) {
                    reply_txt_content += item.replyPostList.get(0).commentContent;
                }
                // The user name is passed to setHtmlText separately from the combined text.
                ArticleItemTool.getDefault().setHtmlText((TextView) helper.getView(R.id.txt_second_reply_1),
                        reply_txt_content, false, false, true, false, false, item.replyPostList.get(0).userViewModel.userName, false);
                if (Utility.listHasElement(item.replyPostList.get(0).nineImageList)) {
                    helper.setUrlImage(R.id.image_second, item.replyPostList.get(0).nineImageList.get(0));
                    helper.setGone(R.id.image_second, true);
                    helper.getView(R.id.image_second).setOnClickListener(
                            v -> {
                                Rect rect = new Rect();
                                helper.getView(R.id.image_second).getGlobalVisibleRect(rect);
                                PinchImageActivity.startActivity(mContext, item.replyPostList.get(0).nineImageList.get(0), rect, ImageView.ScaleType.FIT_CENTER);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                    );
                } else {
                    helper.setGone(R.id.image_second, false);
                }
                helper.addOnClickListener(R.id.llayout_second_1);
                helper.setGone(R.id.llayout_second_1, true);
            } else {
                helper.setGone(R.id.llayout_second_1, false);
            }
            // The second slot is bound only when the list holds at least two entries; otherwise
            // its row is hidden.
            if (item.replyPostList.size() > 1) {
                String reply_txt_content = item.replyPostList.get(1).userViewModel.userName + "：";
                if (!TextUtils.isEmpty(item.replyPostList.get(1).commentContent)) {
                    reply_txt_content += item.replyPostList.get(1).commentContent;
                }
                ArticleItemTool.getDefault().setHtmlText((TextView) helper.getView(R.id.txt_second_reply_2),
                        reply_txt_content, false, false, true, false, false, item.replyPostList.get(1).userViewModel.userName, false);
                if (Utility.listHasElement(item.replyPostList.get(1).nineImageList)) {
                    helper.setUrlImage(R.id.image_second_2, item.replyPostList.get(1).nineImageList.get(0));
                    helper.setGone(R.id.image_second_2, true);
                    helper.getView(R.id.image_second_2).setOnClickListener(
                            v -> {
                                Rect rect = new Rect();
                                helper.getView(R.id.image_second_2).getGlobalVisibleRect(rect);
                                PinchImageActivity.startActivity(mContext, item.replyPostList.get(1).nineImageList.get(0), rect, ImageView.ScaleType.FIT_CENTER);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                    );
                } else {
                    helper.setGone(R.id.image_second_2, false);
                }
                helper.addOnClickListener(R.id.llayout_second_2);
                helper.setGone(R.id.llayout_second_2, true);
            } else {
                helper.setGone(R.id.llayout_second_2, false);
            }
        } else {
            // With no replies, the count row and both inline reply rows are hidden.
            helper.setGone(R.id.llayout_reply_count, false);
            helper.setGone(R.id.llayout_second_2, false);
            helper.setGone(R.id.llayout_second_1, false);
        }

        // The related-post block is skipped entirely when pageType is 2.
        if (Utility.listHasElement(item.relevantPost) && pageType != 2) {
            // When masterReplyId equals the related post's commentId, the block stays hidden.
            if (TextUtils.equals(item.masterReplyId, item.relevantPost.get(0).commentId)) {
                helper.setGone(R.id.llayout_fourth, false);
            } else {
                // When commentStatus is false, the row shows a deleted label instead of the text
                // and is not registered for clicks, but it stays visible. snsArticleCommentDelete
                // sets this flag to false after deleting the related post.
                if (item.relevantPost.get(0).commentStatus) {
                    String reply_txt_content = item.relevantPost.get(0).userViewModel.userName + "：";
                    if (!TextUtils.isEmpty(item.relevantPost.get(0).commentContent)) {
                        reply_txt_content += item.relevantPost.get(0).commentContent;
                    }
                    ArticleItemTool.getDefault().setHtmlText((TextView) helper.getView(R.id.txt_fourth_reply),
                            reply_txt_content, false, false, true, false, false, item.relevantPost.get(0).userViewModel.userName, false);
                    if (Utility.listHasElement(item.relevantPost.get(0).nineImageList)) {
                        helper.setUrlImage(R.id.image_fourth, item.relevantPost.get(0).nineImageList.get(0));
                        helper.setGone(R.id.image_fourth, true);
                        helper.getView(R.id.image_fourth).setOnClickListener(
                                v -> {
                                    Rect rect = new Rect();
                                    helper.getView(R.id.image_fourth).getGlobalVisibleRect(rect);
                                    PinchImageActivity.startActivity(mContext, item.relevantPost.get(0).nineImageList.get(0), rect, ImageView.ScaleType.FIT_CENTER);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                        );
                    } else {
                        helper.setGone(R.id.image_fourth, false);
                    }
                    helper.addOnClickListener(R.id.llayout_fourth);
                } else {
                    helper.setText(R.id.txt_fourth_reply, mContext.getString(R.string.label_comment_deleted));
                    helper.setGone(R.id.image_fourth, false);
                    helper.getView(R.id.llayout_fourth).setOnClickListener(null);
                }
                helper.setGone(R.id.llayout_fourth, true);
            }
        } else {
            helper.setGone(R.id.llayout_fourth, false);
        }

        // Only the logged-in user's own comment gets the delete icon, and only then is it
        // registered for clicks.
        if (item.userViewModel.userId == NormetixApp.getAppComponent().getUserInfo().getUserId()) {
            helper.setGone(R.id.image_delete, true);
            helper.addOnClickListener(R.id.image_delete);
        } else {
            helper.setGone(R.id.image_delete, false);
        }


        // The reply entry point is hidden on class-dynamic pages.
        helper.setGone(R.id.txt_reply, !isClassDynamic);

        //适配代码
        LinearLayout.LayoutParams txt_content_layoutParams = (LinearLayout.LayoutParams) helper.getView(R.id.txt_content).getLayoutParams();
        // Adds 8dp below the content on class-dynamic pages and resets it to 0 otherwise, so
        // recycled rows keep no old margin.
        txt_content_layoutParams.bottomMargin = ValueUtil.dp2px(mContext, isClassDynamic ? 8 : 0);
        helper.getView(R.id.txt_content).setLayoutParams(txt_content_layoutParams);

        // The VIP icon is chosen from the author's userType.
        ArticleItemTool.getDefault().configUserVIPiCon(item.userViewModel.userType, (ImageView) helper.getView(R.id.image_vip));
    }

    /**
     * Animates the view's width over 100ms: a width of 0 expands to 44dp, and any other width
     * collapses to 0.
     */
    private void toggleDeleteBtn(View view) {
        int width = view.getWidth() == 0 ? UIUtil.dip2pixel(mContext, 44) : 0;
        ObjectAnimator deleteWidthAnimator = ViewPropertyObjectAnimator.animate(view)
                .width(width)
                .get();
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(deleteWidthAnimator);
        animatorSet.setDuration(100);
        animatorSet.start();
    }

    /**
     * Posts the item under community_article_comment_praise and plays the button animation. This
     * method itself changes neither item.isLike nor likeCount.
     */
    @CheckLogin
    private void praiseComment(ArticleCommentViewModel item, LikeButton likeButton, RecyclerViewBaseViewHolder helper) {
        RxBus.getDefault().post("community_article_comment_praise", item);
        likeButton.performAnimation();
    }

    /**
     * Shows a bottom DialogPlus menu whose entries are told apart by tag: 1 delete, 2 cancel, 3
     * reply. type, index and position are only passed on to deleteConfirm.
     */
    private void deleteComment(ArticleCommentViewModel item, int type, int index, int position, boolean addReplyBtn) {
        List<PopMenuItem> menuItemList = buildCommunityPopMenuItem(addReplyBtn);
        DialogPlus
                .newDialog(mContext)
                .setContentHolder(new ListHolder())
                .setGravity(Gravity.BOTTOM)
                .setAdapter(new ImageScannerToolAdapter(mContext, menuItemList))
                .setOnDismissListener(null)
                .setOnCancelListener(null)
                .setExpanded(false)
                .setCancelable(true)
                .setOnItemClickListener(new com.orhanobut.dialogplus.OnItemClickListener() {

                    @Override
                    public void onItemClick(DialogPlus dialog, Object o, View view, int which) {
                        // which indexes menuItemList, the same list given to the menu's adapter.
                        // The tag is checked rather than the position because the optional reply
                        // entry shifts the others down.
                        PopMenuItem menuItem = menuItemList.get(which);
                        if (menuItem.getTag() == 1) {
                            deleteConfirm(item, type, index, position, addReplyBtn);
                        } else if (menuItem.getTag() == 2) {
                            //cancel do nothing
                        } else if (menuItem.getTag() == 3) {
                            RxBus.getDefault().post("bottom_dialog_comment_reply", item);
                        }
                        // The menu is dismissed for every choice, including cancel.
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * With addReplyBtn the order is reply(3), delete(1), cancel(2); without it, delete(1),
     * cancel(2). Only the delete entry uses the four-argument constructor.
     */
    private List<PopMenuItem> buildCommunityPopMenuItem(boolean addReplyBtn) {
        List<PopMenuItem> popMenuItemList = new ArrayList<>();
        if (addReplyBtn) {
            popMenuItemList.add(new PopMenuItem(mContext.getString(R.string.label_normal_reply), null, 3));
        }
        popMenuItemList.add(new PopMenuItem(mContext.getString(R.string.txt_delete_article), null, 1, true));
        popMenuItemList.add(new PopMenuItem(mContext.getString(R.string.hint_cancel), null, 2));
        return popMenuItemList;
    }

    /**
     * Scans the top-level rows by commentId and returns the first match, or null when none
     * matches.
     */
    private ArticleCommentViewModel findOriginalPost(String commentId) {
        for (ArticleCommentViewModel item : this.getData()) {
            if (TextUtils.equals(item.commentId, commentId)) {
                return item;
            }
        }
        return null;
    }

    /**
     * A second confirmation. Only onConfirm proceeds, and it picks the delete path from
     * isClassDynamic.
     */
    private void deleteConfirm(ArticleCommentViewModel item, int type, int index, int position, boolean addReplyBtn) {
        new NormetixSimpleDialog.Builder()
                .setContext(mContext)
                .setMessage(mContext.getString(R.string.dialog_confirm_to_delete_post))
                .isNormetixStyle()
                .setOnDialogActionListener(new NormetixSimpleDialog.OnDiaglogActionListener() {
                    @Override
                    public void onConfirm() {
                        if (isClassDynamic) {
                            dynamicArticleCommentDelete(item, type, index, position);
                        } else {
                            snsArticleCommentDelete(item, type, index, position);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                })
                .show();
    }

    /**
     * 动态评论删除
     */
    private void dynamicArticleCommentDelete(ArticleCommentViewModel item, int type, int index, int position) {
        // Only commentId and the constant 2 are used here; no local list update is made in this
        // method.
        ClassDynamicTool.getDefault().dynamicDelete(item.commentId, 2);
    }

    /**
     * 资讯评论删除
     */
    private void snsArticleCommentDelete(ArticleCommentViewModel item, int type, int index, int position) {
        // On success, type decides the local update. Type 1 removes the row. Type 2 drops one
        // inline reply from the row at position. Type 3 removes any top-level row matching the
        // deleted related post and flags the tapped row's related post as deleted.
        ArticleItemTool.getDefault().deletePostItem(item.commentId,
                2, new DeletePostItemContract() {
                    @Override
                    public void deletePostFailed(String resultCode, String message) {
                        UIAction.toast(mContext, mContext.getString(R.string.label_delete_failed) + ": " + message).show();
                    }

                    @Override
                    public void deletePostSuccess(String message) {
                        //delete first floor
                        if (type == 1) {
                            // The item is removed by its current index in getData(), not by the
                            // bind position.
                            remove(getData().indexOf(item));
                        } else if (type == 2) {
                            //delete second floor
                            getData().get(position).replyCount--;
                            List<ArticleCommentViewModel> replyPostList = getData().get(position).replyPostList;
                            // index is 1-based (1 or 2 from globalClickAction), so index 2 removes
                            // replyPostList[1].
                            replyPostList.remove(index - 1);
                            // A full refresh rebinds the row, so the inline replies and the "view
                            // N replies" row reflect the shorter list.
                            notifyDataSetChanged();
                        } else if (type == 3) {
                            //delete fourth floor
                            ArticleCommentViewModel article = findOriginalPost(item.commentId);
                            // Flags the first related post of the row at position, so convert
                            // shows the deleted label for it.
                            List<ArticleCommentViewModel> relevantPost = getData().get(position).relevantPost;
                            int articleIndex = getData().indexOf(article);
                            if (articleIndex >= 0) {
                                remove(articleIndex);
                            }
                            relevantPost.get(0).commentStatus = false;
                            notifyDataSetChanged();
                        }
                        // Posted after every successful delete in this path, whatever the type.
                        RxBus.getDefault().post("delete_comment_success", "1");

                    }

                });
    }

}
