/*
 * Binds a mixed list of community items to RecyclerView rows: posts in two layouts, service
 * answers, service logs and replies the user wrote. The row layout and builder method are chosen
 * by the item's numeric type. The post builders set the header controls from three things: whether
 * the post is pinned, whether the logged-in user wrote it, and whether its author is already
 * followed. They then fill the shared title, text, video, image and avatar views through
 * setCommonData and hand a fresh CommunityBottomToolViewModel to the bottom toolbar. Child clicks
 * registered with addOnClickListener are routed by view id in globalClickAction. Slide-out menus
 * open and close by animating view width. Deletes go through a confirm dialog and
 * ArticleItemTool.deletePostItem, then either remove the row here or post a refresh event on
 * RxBus.
 */
package com.normetix.business.community.view.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.normetix.annotation.aspect.CheckLogin;
import com.normetix.api.RequestCallBack;
import com.normetix.api.ServerUrlUtil;
import com.normetix.apt.LPRouter;
import com.normetix.base.application.NormetixApp;
import com.normetix.base.model.AppTypeModel;
import com.normetix.business.R;
import com.normetix.business.community.model.ArticleCommentViewModel;
import com.normetix.business.community.model.CommunityArticleRecyclerViewModel;
import com.normetix.business.community.model.CommunityBottomToolViewModel;
import com.normetix.business.community.model.CommunityUserViewModel;
import com.normetix.business.community.model.IInfomationItem;
import com.normetix.business.community.model.ServiceAnswerItemViewModel;
import com.normetix.business.community.tool.ArticleItemTool;
import com.normetix.business.community.tool.CommunityUserInfoTool;
import com.normetix.business.community.tool.DeletePostItemContract;
import com.normetix.business.community.view.CommunityBottomToolView;
import com.normetix.business.community.view.forngonline.ListVideoPlayer;
import com.normetix.common.AppFuncSwitcher;
import com.normetix.common.RxBus;
import com.normetix.common.adapter.RecyclerViewBaseViewHolder;
import com.normetix.common.utils.DateUtil;
import com.normetix.common.utils.UIAction;
import com.normetix.common.utils.UIUtil;
import com.normetix.common.utils.Utility;
import com.normetix.common.utils.ValueUtil;
import com.normetix.common.view.NormetixSimpleDialog;
import com.normetix.common.view.ninegirdview.NormetixImageInfo;
import com.normetix.common.view.ninegirdview.NormetixNineGridView;
import com.normetix.common.view.ninegirdview.NormetixNineGridViewClickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no list state of its own beyond three display flags. Those flags are read each time a row
 * is bound, so changing them affects only rows bound afterwards.
 */
public class NewListArticleItemAdapter extends BaseMultiItemQuickAdapter<IInfomationItem, RecyclerViewBaseViewHolder> {
    /**
     * Shows the topic chip, but only when the post's topicInfo.subjectId is nonzero.
     */
    private boolean isShowTopicInfo = true;
    /**
     * When true, the follow button stays hidden on other users' posts. Pinned and own posts hide
     * it in either case.
     */
    private boolean ishideBtnSubscribe = false;
    /**
     * Copied into every bottom toolbar model as showBlockExtrance.
     */
    private boolean isShowBlockExtrance = true;

    // Login and profile completeness are checked by CheckLoginAspect before this body runs
    @CheckLogin
    private void subscribeTopic(final CommunityArticleRecyclerViewModel article) {
        // Does no network work itself. Whatever listens for this RxBus tag receives the article
        // and acts on it.
        RxBus.getDefault().post("farm_example_subscribe_topic", article);
    }

    // Login and profile completeness are checked by CheckLoginAspect before this body runs
    @CheckLogin
    private void subscribeUser(final CommunityArticleRecyclerViewModel article) {
        // Already-followed authors return early, so the mode argument passed below always
        // evaluates to 1 on this path.
        if (article.hasSubscribed) return;
        ArticleItemTool.getDefault().subscribeExpert(article.userID, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String responseData) {
                // The local flag flips only after the server reports success. The full redraw then
                // re-binds this row and any other rows by the same author object with the followed
                // state.
                article.hasSubscribed = !article.hasSubscribed;
                notifyDataSetChanged();
            }

            // A server or network failure leaves hasSubscribed unchanged and shows nothing to the
            // user.
            @Override
            public void onError(String errorCode, String responseData) {

            }

            @Override
            public void onNetworkError(Throwable ex, boolean isOnCallback) {

            }
        }, !article.hasSubscribed ? 1 : 0);
    }

    /**
     * Maps each numeric item type to a row layout. Types 22 and 23 share one layout and are also
     * bound by the same builder in convert.
     */
    public NewListArticleItemAdapter(List<IInfomationItem> data) {
        super(data);
        addItemType(18, R.layout.item_new_article);
        addItemType(21, R.layout.item_service_answer);
        addItemType(22, R.layout.item_new_service_log);
        addItemType(23, R.layout.item_new_service_log);
        addItemType(24, R.layout.item_my_service_answer);
        addItemType(27, R.layout.item_article_gansu);
    }

    /**
     * Takes the clicked view's id and casts the item to the model that the id implies. Avatar,
     * name, follow, topic, root, post-delete and my-service ids assume a
     * CommunityArticleRecyclerViewModel, while answer_root assumes a ServiceAnswerItemViewModel.
     */
    public void globalClickAction(View view, int position, IInfomationItem item) {
        if (view.getId() == R.id.image_avatar || view.getId() == R.id.txt_user_name) {
            CommunityArticleRecyclerViewModel communityArticle = (CommunityArticleRecyclerViewModel) item;
            CommunityUserInfoTool.newInstance().jumpToUserDetailView(mContext, communityArticle.userID);
        } else if (view.getId() == R.id.btn_subscribe) {
            // subscribeUser is guarded by the login check, so a logged-out tap never reaches the
            // follow request.
            subscribeUser((CommunityArticleRecyclerViewModel) item);
        } else if (view.getId() == R.id.llayout_coloumn) {
            checkTopicDetail((CommunityArticleRecyclerViewModel) item);
        } else if (view.getId() == R.id.llayout_root) {
            CommunityArticleRecyclerViewModel communityArticle = (CommunityArticleRecyclerViewModel) item;
            ArticleItemTool.getDefault().jumpToArticleDetail(mContext, communityArticle);
        } else if (view.getId() == R.id.txt_operation_delete) {
            // deleteComment only opens the confirm dialog; the actual delete happens later in its
            // onConfirm.
            deleteComment((CommunityArticleRecyclerViewModel) item);
            // Collapses the delete button at once, whether or not the user later confirms.
            viewWidthAnimation(view, 0);
        } else if (view.getId() == R.id.llayout_delete) {
        } else if (view.getId() == R.id.answer_root) {
            // The adapter position is passed on to the comment detail page as extra_code.
            jumpToAnswerCommentDetail((ServiceAnswerItemViewModel) item, position);
        } else if (view.getId() == R.id.llayout_service_log_root) {
            CommunityArticleRecyclerViewModel article = (CommunityArticleRecyclerViewModel) item;
            jumpToServiceLogDetail(article);
        } else if (view.getId() == R.id.llayout_my_service_root) {
            // Uses the overload that reads the answered post from relevantArticle rather than the
            // item itself.
            jumpToAnswerCommentDetail((CommunityArticleRecyclerViewModel) item, position);
        }
    }

    /**
     * Like the other two setters, this only stores the flag. Call notifyDataSetChanged afterwards
     * so that rows already on screen pick up the change.
     */
    public void setShowTopicInfo(boolean showTopicInfo) {
        isShowTopicInfo = showTopicInfo;
    }

    public void setIshideBtnSubscribe(boolean ishideBtnSubscribe) {
        this.ishideBtnSubscribe = ishideBtnSubscribe;
    }

    public void setIsShowBlockExtrance(boolean showBlockExtrance) {
        isShowBlockExtrance = showBlockExtrance;
    }

    @Override
    protected void convert(RecyclerViewBaseViewHolder helper, IInfomationItem item) {
        // Unknown item types fall to the default branch and leave the recycled row exactly as it
        // was last bound.
        switch (item.getItemType()) {
            case 18:
                buildThreadItem(helper, item);
                break;
            case 22:
                buildServiceLogItem(helper, item);
                break;
            case 23:
                buildServiceLogItem(helper, item);
                break;
            case 21:
                buildServiceAnswerItem(helper, item);
                break;
            case 24:
                buildMyServiceAnswerItem(helper, item);
                break;
            case 27:
                buildGansuArticleItem(helper, item);
                break;
            default:
                break;
        }
    }

    /**
     * Mirrors buildThreadItem with three differences. The follow control is a single image, own
     * posts get no slide-out delete menu, and the topic chip and publish time take turns: exactly
     * one of the two is shown.
     */
    private void buildGansuArticleItem(RecyclerViewBaseViewHolder helper, IInfomationItem item) {
        final CommunityArticleRecyclerViewModel article = (CommunityArticleRecyclerViewModel) item;
        helper.addOnClickListener(R.id.llayout_root);
        // Pinned posts show the pin marker and never a follow button.
        if (article.isTop) {
            helper.setGone(R.id.image_top, true);
            helper.setGone(R.id.btn_subscribe, false);
        } else {
            helper.setGone(R.id.image_top, false);
            // The logged-in user's own posts never offer a follow button.
            if (article.userID == NormetixApp.getAppComponent().getUserInfo().getUserId()) {
                helper.setGone(R.id.btn_subscribe, false);
            } else if (ishideBtnSubscribe) {
                helper.setGone(R.id.btn_subscribe, false);
            } else {
                // In the followed state no click listener is added in this bind; the button only
                // displays the followed icon.
                if (article.hasSubscribed) {
                    //已关注
                    helper.setImageResource(R.id.btn_subscribe, R.drawable.icon_new_subscribe_selected);
                    if (article.isShowUserSubscribeBtn) {
                        helper.setGone(R.id.btn_subscribe, true);
                    } else {
                        helper.setGone(R.id.btn_subscribe, false);
                    }
                } else {
                    helper.setImageResource(R.id.btn_subscribe, R.drawable.icon_new_subscibe);
                    helper.addOnClickListener(R.id.btn_subscribe);
                    helper.setGone(R.id.btn_subscribe, true);
                }
            }
        }
        // topicInfo is read here without a null check, so every bound article must carry a
        // non-null topicInfo.
        if (isShowTopicInfo && article.topicInfo.subjectId != 0) {
            helper.addOnClickListener(R.id.llayout_coloumn);
            helper.setText(R.id.txt_column_name, article.topicInfo.subjectName);
            helper.setGone(R.id.image_column, true);
            helper.setGone(R.id.txt_column_name, true);
            helper.setGone(R.id.llayout_coloumn, true);
            helper.setGone(R.id.txt_publish_time, false);
        } else {
            helper.setGone(R.id.image_column, false);
            helper.setGone(R.id.txt_column_name, false);
            helper.setGone(R.id.llayout_coloumn, false);
            helper.setText(R.id.txt_publish_time, article.publishTime);
            helper.setGone(R.id.txt_publish_time, true);
        }

        // Sets the author's VIP badge from userType.
        ArticleItemTool.getDefault().configUserVIPiCon(article.userType, helper.getView(R.id.image_vip));
        // true makes the list video player show its hit icon.
        setCommonData(article, helper, true);
        CommunityBottomToolView bottom_tool_view = helper.getView(R.id.bottom_tool_view);
        // A new toolbar model is built on every bind. shareCount is always 0 and relevantArticleId
        // is always null here.
        CommunityBottomToolViewModel bottomToolViewModel = new CommunityBottomToolViewModel();
        bottomToolViewModel.articleId = article.articleId;
        bottomToolViewModel.relevantArticleId = null;
        bottomToolViewModel.commentCount = article.commentCount;
        bottomToolViewModel.likeCount = article.likeCount;
        bottomToolViewModel.shareCount = 0;
        bottomToolViewModel.isLike = article.hasClickedLike;
        bottomToolViewModel.articleInfo = article.content;
        bottomToolViewModel.articleTitle = article.title;
        // The share image is the picture when there is no video or when there is audio. A video
        // post with postMode 22 from source "EDU" also uses the picture. Every other video post
        // uses the video cover. For example, videoUrl "v", empty audio and postMode 5 gives
        // videoImage. source is only dereferenced once video is present and audio is empty.
        if (TextUtils.isEmpty(article.videoUrl) || !TextUtils.isEmpty(article.audioUrl)) {
            bottomToolViewModel.imgUrl = article.pictureUrl;
        } else if (article.postMode == 22 && article.source.equals("EDU")) {
            bottomToolViewModel.imgUrl = article.pictureUrl;
        } else {
            bottomToolViewModel.imgUrl = article.videoImage;
        }
        bottomToolViewModel.articleUserNickName = article.userName;
        bottomToolViewModel.threadType = article.threadType;
        // The post counts as existing only when threadStatus is exactly 1.
        bottomToolViewModel.threadExist = article.threadStatus == 1;
        bottomToolViewModel.articleUserId = article.userID;
        bottomToolViewModel.userType = article.userType;
        bottomToolViewModel.threadPlace = "farm_example";
        // The toolbar receives testTime, not the formatted publishTime string shown in the header.
        bottomToolViewModel.publishTime = article.testTime;
        bottomToolViewModel.threadMode = article.postMode;
        bottomToolViewModel.threadUrl = article.threadUrl;
        bottomToolViewModel.articleIsTop = article.isTop;
        bottomToolViewModel.showBlockExtrance = isShowBlockExtrance;
        // Video-page mode depends only on videoUrl, so a post with both audio and video still
        // counts as video here.
        bottom_tool_view.setIsVideoPage(!TextUtils.isEmpty(article.videoUrl));
        bottom_tool_view.setViewModel(bottomToolViewModel, true);
    }

    /**
     * Builds the standard post row. Pinned posts hide all header actions. Own posts get a
     * slide-out delete button, and other users' posts get a follow button with a text label. The
     * shared content and the bottom toolbar are filled the same way as in buildGansuArticleItem.
     */
    private void buildThreadItem(RecyclerViewBaseViewHolder helper, final IInfomationItem item) {
        final CommunityArticleRecyclerViewModel article = (CommunityArticleRecyclerViewModel) item;
        helper.addOnClickListener(R.id.llayout_root);
        // Pinned rows hide both the follow button and the own-post menu, whoever wrote the post.
        if (article.isTop) {
            helper.setGone(R.id.image_top, true);
            helper.setGone(R.id.btn_subscribe, false);
            helper.setGone(R.id.llayout_user_operation, false);
        } else {
            helper.setGone(R.id.image_top, false);
            // Ownership is decided by comparing the post's userID with the logged-in user's id.
            if (article.userID == NormetixApp.getAppComponent().getUserInfo().getUserId()) {
                //自己的文章×删除，无关注
                helper.setGone(R.id.btn_subscribe, false);
                helper.setGone(R.id.llayout_user_operation, true);
                // The tap toggles the menu by its current width. At width 0 it opens to 44dp,
                // which is 88px at density 2. At any other width the target stays 0, so the menu
                // closes. This listener is reset on every bind, replacing the one from the row's
                // previous item.
                helper.getView(R.id.txt_operation).setOnClickListener((v) -> {
                    int targetWidth = 0;
                    if (helper.getView(R.id.txt_operation_delete).getWidth() == 0) {
                        targetWidth = UIUtil.dip2pixel(mContext, 44);
                    }
                    viewWidthAnimation(helper.getView(R.id.txt_operation_delete), targetWidth);
                    // Reports the click to Sensors Data analytics. Lambda listeners get this
                    // explicit call because the annotation used on the share listener below cannot
                    // be placed on them.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                // Delete taps go through the child-click path into globalClickAction and then
                // deleteComment.
                helper.addOnClickListener(R.id.txt_operation_delete);
            } else if (ishideBtnSubscribe) {
                //他人的文章，隐藏
                helper.setGone(R.id.btn_subscribe, false);
                helper.setGone(R.id.llayout_user_operation, false);
            } else {
                if (article.hasSubscribed) {
                    //已关注
                    if (article.isShowUserSubscribeBtn) {
                        // Followed authors show the grey "followed" label with no plus icon, and
                        // only when isShowUserSubscribeBtn is set.
                        helper.setText(R.id.txt_subscribe_user, mContext.getString(R.string.label_has_followed));
                        helper.setTextColor(R.id.txt_subscribe_user, mContext.getResources().getColor(R.color.statistic_color_text_50));
                        helper.setGone(R.id.image_subscribe_user, false);
                        helper.setGone(R.id.btn_subscribe, true);
                    } else {
                        helper.setGone(R.id.btn_subscribe, false);
                    }
                } else {
                    // Unfollowed authors show the "follow" label in title colour with its icon.
                    // This is the only state that registers the follow click.
                    helper.setText(R.id.txt_subscribe_user, mContext.getString(R.string.label_follow));
                    helper.setTextColor(R.id.txt_subscribe_user, mContext.getResources().getColor(R.color.normetix_text_color_title));
                    helper.setGone(R.id.image_subscribe_user, true);
                    helper.addOnClickListener(R.id.btn_subscribe);
                    helper.setGone(R.id.btn_subscribe, true);
                }
                // Another user's post never shows the own-post delete menu.
                helper.setGone(R.id.llayout_user_operation, false);
            }
        }
        // Unlike the Gansu layout, the publish time view is not changed here.
        if (isShowTopicInfo && article.topicInfo.subjectId != 0) {
            helper.addOnClickListener(R.id.llayout_coloumn);
            helper.setText(R.id.txt_column_name, article.topicInfo.subjectName);
            helper.setGone(R.id.image_column, true);
            helper.setGone(R.id.txt_column_name, true);
        } else {
            helper.setGone(R.id.image_column, false);
            helper.setGone(R.id.txt_column_name, false);
        }
        ArticleItemTool.getDefault().configUserVIPiCon(article.userType, helper.getView(R.id.image_vip));
        setCommonData(article, helper, true);
        CommunityBottomToolView bottom_tool_view = helper.getView(R.id.bottom_tool_view);
        CommunityBottomToolViewModel bottomToolViewModel = new CommunityBottomToolViewModel();
        bottomToolViewModel.articleId = article.articleId;
        bottomToolViewModel.relevantArticleId = null;
        bottomToolViewModel.commentCount = article.commentCount;
        bottomToolViewModel.likeCount = article.likeCount;
        bottomToolViewModel.shareCount = 0;
        bottomToolViewModel.isLike = article.hasClickedLike;
        bottomToolViewModel.articleInfo = article.content;
        bottomToolViewModel.articleTitle = article.title;
        // Same share-image choice as in buildGansuArticleItem.
        if (TextUtils.isEmpty(article.videoUrl) || !TextUtils.isEmpty(article.audioUrl)) {
            bottomToolViewModel.imgUrl = article.pictureUrl;
        } else if (article.postMode == 22 && article.source.equals("EDU")) {
            bottomToolViewModel.imgUrl = article.pictureUrl;
        } else {
            bottomToolViewModel.imgUrl = article.videoImage;
        }
        bottomToolViewModel.articleUserNickName = article.userName;
        bottomToolViewModel.threadType = article.threadType;
        bottomToolViewModel.threadExist = article.threadStatus == 1;
        bottomToolViewModel.articleUserId = article.userID;
        bottomToolViewModel.userType = article.userType;
        bottomToolViewModel.threadPlace = "farm_example";
        bottomToolViewModel.publishTime = article.testTime;
        bottomToolViewModel.threadMode = article.postMode;
        bottomToolViewModel.threadUrl = article.threadUrl;
        bottomToolViewModel.articleIsTop = article.isTop;
        bottomToolViewModel.showBlockExtrance = isShowBlockExtrance;
        bottom_tool_view.setIsVideoPage(!TextUtils.isEmpty(article.videoUrl));
        bottom_tool_view.setViewModel(bottomToolViewModel, true);
    }

    /**
     * Binds a service answer. It shows the stripped answer text, up to three images in a grid, the
     * author and the answer count, and a slide-out menu whose width depends on whether the
     * logged-in user wrote the answer.
     */
    private void buildServiceAnswerItem(RecyclerViewBaseViewHolder helper, IInfomationItem item) {
        ServiceAnswerItemViewModel answer = (ServiceAnswerItemViewModel) item;
        // Strips only paragraph and line-break tags before rendering; null or empty content
        // becomes "".
        String htmlString = removeAllHtmlTag(answer.threadContent);
        if (TextUtils.isEmpty(htmlString)) {
            helper.setText(R.id.txt_content, "");
            helper.setGone(R.id.txt_content, false);
        } else {
            TextView txt_content = helper.getView(R.id.txt_content);
            ArticleItemTool.getDefault().setHtmlText(txt_content, htmlString, true, true, false, true, true, "", false);
            // setHtmlText can produce empty visible text even from non-empty input, so visibility
            // is decided from the TextView's final text.
            if (TextUtils.isEmpty(txt_content.getText().toString())) {
                helper.setGone(R.id.txt_content, false);
            } else {
                helper.setGone(R.id.txt_content, true);
            }
        }
        if (Utility.listHasElement(answer.nineImageList)) {
            List<String> nineImageList = null;
            // At most three images are shown. subList returns a view of the first three entries,
            // not a copy.
            if (answer.nineImageList.size() > 3) {
                nineImageList = answer.nineImageList.subList(0, 3);
            } else {
                nineImageList = answer.nineImageList;
            }
            List<String> nineImageThumbnailList;
            // Thumbnails are capped separately. This reads size() without a null check, so the
            // thumbnail list must be non-null whenever images exist.
            if (answer.nineImageThumbnailList.size() > 3) {
                nineImageThumbnailList = answer.nineImageThumbnailList.subList(0, 3);
            } else {
                nineImageThumbnailList = answer.nineImageThumbnailList;
            }
            List<NormetixImageInfo> imageInfoList = new ArrayList<>();
            for (int i = 0; i < nineImageList.size(); i++) {
                NormetixImageInfo normetixImageInfo = new NormetixImageInfo();
                // When thumbnails exist they are read at the same index as the images, so there
                // must be at least as many as shown images. With 5 images and 5 thumbnails, rows 0
                // to 2 pair thumbnail i with image i. With an empty thumbnail list, each full
                // image doubles as its own thumbnail.
                if (Utility.listHasElement(answer.nineImageThumbnailList)) {
                    normetixImageInfo.setThumbnailUrl(nineImageThumbnailList.get(i));
                } else {
                    normetixImageInfo.setThumbnailUrl(nineImageList.get(i));
                }
                normetixImageInfo.setBigImageUrl(nineImageList.get(i));
                imageInfoList.add(normetixImageInfo);
            }
            NormetixNineGridView normetixNineGridView = helper.getView(R.id.nine_grid_view);
            normetixNineGridView.setAdapter(new NormetixNineGridViewClickAdapter(mContext, imageInfoList));
            helper.setGone(R.id.nine_grid_view, true);
        } else {
            helper.setGone(R.id.nine_grid_view, false);
        }
        helper.setText(R.id.txt_user_name, answer.userNickname);
        // Formats answerCount into the answer-count string resource.
        helper.setText(R.id.txt_answer_count, mContext.getResources().getString(R.string.label_thread_answer_count, answer.answerCount));
        // The divider and the delete entry appear only on answers the logged-in user posted.
        helper.setGone(R.id.operation_divider, answer.isLoginUserPost);
        helper.setGone(R.id.llayout_delelte, answer.isLoginUserPost);
        // Opens the menu to 138dp when it holds both share and delete, or to 69dp when it holds
        // only share. It collapses to 0 if the menu is already open.
        helper.getView(R.id.image_operation).setOnClickListener((v) -> {
            int width = 0;
            if (helper.getView(R.id.llayout_operation).getWidth() == 0) {
                if (answer.isLoginUserPost) {
                    width = UIUtil.dip2pixel(mContext, 138);
                } else {
                    width = UIUtil.dip2pixel(mContext, 69);
                }
            }
            viewWidthAnimation(helper.getView(R.id.llayout_operation), width);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        helper.addOnClickListener(R.id.answer_root);

        helper.getView(R.id.llayout_share).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Hands the answer to whatever listens for this RxBus tag to share it, then closes
                // the menu.
                RxBus.getDefault().post("agricultural_share", answer);
                viewWidthAnimation(helper.getView(R.id.llayout_operation), 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        helper.getView(R.id.llayout_delelte).setOnClickListener((v) -> {
            // Opens the confirm dialog and closes the menu at once; the delete runs only on
            // confirm.
            showDeleteDialog(mContext.getString(R.string.dialog_confirm_to_delete_answer_article), answer);
            viewWidthAnimation(helper.getView(R.id.llayout_operation), 0);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Share visibility follows the global AppFuncSwitcher flag. The whole bottom bar is hidden
        // only when share is off and the answer is not the user's own.
        helper.setGone(R.id.llayout_share, AppFuncSwitcher.needShare);
        helper.setGone(R.id.llayout_bottom_operation, AppFuncSwitcher.needShare || answer.isLoginUserPost);
    }

    /**
     * Confirm passes the item to deleteAnswerArticle; cancel does nothing.
     */
    private void showDeleteDialog(String message, IInfomationItem item) {
        new NormetixSimpleDialog.Builder()
                .setContext(mContext)
                .setMessage(message)
                .setOnDialogActionListener(new NormetixSimpleDialog.OnDiaglogActionListener() {
                    @Override
                    public void onConfirm() {
                        deleteAnswerArticle(item);
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();
    }

    /**
     * Picks the delete type from the model. A service answer gives 1, a service-log article gives
     * 4 and an agricultural article gives 3. isServiceLogType is checked first, so it wins if both
     * flags are set. Any other item gives type 0 and returns without a request.
     */
    private void deleteAnswerArticle(IInfomationItem item) {
        int type = 0;
        String deleteId = "";
        if (item instanceof ServiceAnswerItemViewModel) {
            deleteId = ((ServiceAnswerItemViewModel) item).threadId;
            type = 1;
        } else if (item instanceof CommunityArticleRecyclerViewModel) {
            CommunityArticleRecyclerViewModel communityArticle = (CommunityArticleRecyclerViewModel) item;
            deleteId = communityArticle.articleId;
            if (communityArticle.isServiceLogType) {
                type = 4;
            } else if (communityArticle.isAgricultureType) {
                type = 3;
            }

        }
        if (type == 0) {
            return;
        }

        ArticleItemTool.getDefault().deletePostItem(deleteId, type, new DeletePostItemContract() {
            @Override
            public void deletePostFailed(String dataId, String errorMsg) {
                // The server's error text is appended to the "delete failed" toast.
                UIAction.toast(mContext, mContext.getString(R.string.label_delete_failed) + ": " + errorMsg).show();
            }

            @Override
            public void deletePostSuccess(String dataId) {
                // Looks up the item's index when the success callback runs, because rows may have
                // shifted while the request was pending. It then removes that row from this
                // adapter if the item is still in the data.
                int index = NewListArticleItemAdapter.this.getData().indexOf(item);
                if (index >= 0) {
                    NewListArticleItemAdapter.this.remove(index);
                }
                UIAction.toast(mContext, mContext.getString(R.string.label_delete_success)).show();
            }
        });
    }

    /**
     * Binds a service-log or agricultural row. The owner gets a 69dp slide-out delete button, and
     * showHitIcon is false in the shared data.
     */
    private void buildServiceLogItem(RecyclerViewBaseViewHolder helper, IInfomationItem item) {
        CommunityArticleRecyclerViewModel article = (CommunityArticleRecyclerViewModel) item;
        helper.setText(R.id.txt_publish_time, article.publishTime);
        if (article.userID == NormetixApp.getAppComponent().getUserInfo().getUserId()) {
            // Toggles llayout_delete between 0 and 69dp, in the same way as the post delete menu.
            helper.getView(R.id.image_operation).setOnClickListener((v) -> {
                int targetWidth = 0;
                if (helper.getView(R.id.llayout_delete).getWidth() == 0) {
                    targetWidth = UIUtil.dip2pixel(mContext, 69);
                }
                viewWidthAnimation(helper.getView(R.id.llayout_delete), targetWidth);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            helper.setGone(R.id.llayout_user_operation, true);
        } else {
            helper.setGone(R.id.llayout_user_operation, false);
        }
        helper.addOnClickListener(R.id.llayout_service_log_root);
        helper.getView(R.id.llayout_delete).setOnClickListener((v) -> {
            // The confirm message depends on isAgricultureType. deleteAnswerArticle then chooses
            // delete type 4 or 3 from the same model.
            showDeleteDialog(mContext.getString(article.isAgricultureType ? R.string.dialog_confirm_to_delete_agricultural_situation : R.string.dialog_confirm_to_delete_service_log), article);
            viewWidthAnimation(helper.getView(R.id.llayout_delete), 0);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // false hides the video hit icon on this row type.
        setCommonData(article, helper, false);
    }

    /**
     * Binds a reply the user wrote together with the post it answers. relevantArticle is read
     * without a null check, so it must be present for this item type.
     */
    private void buildMyServiceAnswerItem(RecyclerViewBaseViewHolder helper, IInfomationItem item) {
        CommunityArticleRecyclerViewModel model = (CommunityArticleRecyclerViewModel) item;
        helper.setUrlImage(R.id.image_avatar, model.userAvatarUrl);
        helper.setText(R.id.txt_name, model.userName);
        ArticleItemTool.getDefault().configUserVIPiCon(model.userType, helper.getView(R.id.image_vip));
        helper.setText(R.id.txt_time, model.publishTime);
        if (!TextUtils.isEmpty(model.pictureUrl)) {
            helper.setUrlImage(R.id.image_comment_picture, model.pictureUrl);
            helper.setGone(R.id.image_comment_picture, true);
        } else {
            helper.setGone(R.id.image_comment_picture, false);
        }

        if (!TextUtils.isEmpty(model.content)) {
            TextView txt_content = helper.getView(R.id.txt_content);
            // Content is rendered here with the two-argument setHtmlText and without tag
            // stripping, unlike the other rows.
            ArticleItemTool.getDefault().setHtmlText(txt_content, model.content);
            helper.setGone(R.id.txt_content, true);
        } else {
            helper.setGone(R.id.txt_content, false);
        }
        helper.setUrlImage(R.id.image_reply_avatar, model.relevantArticle.userAvatarUrl);
        helper.setText(R.id.txt_reply_username, model.relevantArticle.userName);
        TextView txt_content = helper.getView(R.id.txt_reply);
        ArticleItemTool.getDefault().setHtmlText(txt_content, model.relevantArticle.content);
        helper.addOnClickListener(R.id.llayout_my_service_root);

    }

    /**
     * Animates the view's layout width from its current value to targetWidth over 100 ms; a target
     * of 0 collapses it. The open/closed toggles read getWidth(), so they rely on the width
     * reaching exactly 0 when closed.
     */
    private void viewWidthAnimation(View view, int targetWidth) {
        ObjectAnimator widthAnimator = ViewPropertyObjectAnimator
                .animate(view)
                .width(targetWidth)
                .get();
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(widthAnimator);
        animatorSet.setDuration(100);
        animatorSet.start();
    }

    private void checkTopicDetail(CommunityArticleRecyclerViewModel article) {
        HashMap<String, Object> extras = new HashMap<>();
        // The detail page receives the whole topicInfo object under extra_data.
        extras.put("extra_data", article.topicInfo);
        LPRouter.go(mContext, "farm_example_topic_detail", extras);
    }

    /**
     * Builds a comment model from an answer so the shared comment detail page can show it. Both
     * articleId and commentId are the thread id, the time is formatted from publishTimeWithLong,
     * the avatar URL is derived from the user id, and extra_type is always 2.
     */
    private void jumpToAnswerCommentDetail(ServiceAnswerItemViewModel answer, int position) {
        HashMap<String, Object> extras = new HashMap<>();
        ArticleCommentViewModel articleComment = new ArticleCommentViewModel();
        articleComment.articleId = answer.threadId;
        articleComment.commentId = answer.threadId;
        articleComment.publicTime = DateUtil.getArticlePublishTime(answer.publishTimeWithLong);
        articleComment.commentContent = answer.threadContent;
        articleComment.nineImageList = answer.nineImageList;
        articleComment.nineImageThumbnailList = answer.nineImageThumbnailList;
        articleComment.threadType = answer.threadType;
        CommunityUserViewModel communityUserViewModel = new CommunityUserViewModel();
        communityUserViewModel.userId = answer.userId;
        communityUserViewModel.userName = answer.userNickname;
        communityUserViewModel.avatarUrl = ServerUrlUtil.getUserAvatarUrl(answer.userId);
        articleComment.userViewModel = communityUserViewModel;

        extras.put("extra_data", articleComment);
        extras.put("extra_code", position);
        extras.put("extra_type", 2);
        LPRouter.go(mContext, "sns_comment_detail", extras);
    }

    private void jumpToAnswerCommentDetail(CommunityArticleRecyclerViewModel article, int position) {
        HashMap<String, Object> extras = new HashMap<>();
        ArticleCommentViewModel articleComment = new ArticleCommentViewModel();
        // Builds the comment from the answered post in relevantArticle. Its time comes from
        // relevantArticle.testTime, and no thumbnail list is set, unlike the answer overload.
        articleComment.articleId = article.relevantArticleId;
        articleComment.commentId = article.relevantArticleId;
        articleComment.publicTime = DateUtil.getArticlePublishTime(article.relevantArticle.testTime);
        articleComment.commentContent = article.relevantArticle.content;
        articleComment.nineImageList = article.relevantArticle.threadImgList;
        articleComment.threadType = article.threadType;
        CommunityUserViewModel communityUserViewModel = new CommunityUserViewModel();
        communityUserViewModel.userId = article.relevantArticle.userID;
        communityUserViewModel.userName = article.relevantArticle.userName;
        communityUserViewModel.avatarUrl = ServerUrlUtil.getUserAvatarUrl(article.relevantArticle.userID);
        articleComment.userViewModel = communityUserViewModel;

        extras.put("extra_data", articleComment);
        extras.put("extra_code", position);
        extras.put("extra_type", 2);
        LPRouter.go(mContext, "sns_comment_detail", extras);
    }

    private void jumpToServiceLogDetail(CommunityArticleRecyclerViewModel article) {
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("extra_data_service_id", article.articleId);
        // extra_type here carries the boolean isAgricultureType, whereas the comment detail routes
        // pass the integer 2 under the same key.
        extras.put("extra_type", article.isAgricultureType);
        LPRouter.go(mContext, "service_log_detail", extras);
    }

    /**
     * Deletes an ordinary post with type 1 after confirmation. On success the row is not removed
     * here; the item is posted on RxBus under the refresh tag so that the list owner can update
     * its data.
     */
    private void deleteComment(CommunityArticleRecyclerViewModel item) {
        new NormetixSimpleDialog.Builder()
                .setContext(mContext)
                .setMessage(mContext.getString(R.string.dialog_confirm_to_delete_article))
                .setOnDialogActionListener(new NormetixSimpleDialog.OnDiaglogActionListener() {
                    @Override
                    public void onConfirm() {
                        ArticleItemTool.getDefault().deletePostItem(item.articleId, 1, new DeletePostItemContract() {
                            @Override
                            public void deletePostFailed(String dataId, String errorMsg) {
                                UIAction.toast(mContext, mContext.getString(R.string.label_delete_failed) + ": " + errorMsg).show();
                            }

                            @Override
                            public void deletePostSuccess(String dataId) {
                                RxBus.getDefault().post("farm_example_refresh_list_delete", item);
                                UIAction.toast(mContext, mContext.getString(R.string.label_delete_success)).show();
                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();
    }

    /**
     * Removes only the listed tags: p, its closing tag, and br in four spellings. Other tags are
     * left in place. No space is inserted, so "<p>Hi<br/>there</p>" becomes "Hithere". None of
     * these patterns contains regex metacharacters, so replaceAll matches them literally.
     */
    private String removeAllHtmlTag(String htmlString) {
        if (TextUtils.isEmpty(htmlString)) {
            return "";
        }
        if (htmlString.contains("<p>")) {
            htmlString = htmlString.replaceAll("<p>", "");
        }
        if (htmlString.contains("</p>")) {
            htmlString = htmlString.replaceAll("</p>", "");
        }
        if (htmlString.contains("<br/>")) {
            htmlString = htmlString.replaceAll("<br/>", "");
        }
        if (htmlString.contains("<br />")) {
            htmlString = htmlString.replaceAll("<br />", "");
        }
        if (htmlString.contains("</br>")) {
            htmlString = htmlString.replaceAll("</br>", "");
        }
        if (htmlString.contains("<br>")) {
            htmlString = htmlString.replaceAll("<br>", "");
        }
        return htmlString;
    }

    /**
     * Fills the views shared by post and service-log rows: title, text, video, image grid, avatar
     * and name. It also registers avatar and name clicks for globalClickAction.
     */
    private void setCommonData(CommunityArticleRecyclerViewModel article, RecyclerViewBaseViewHolder helper, boolean showHitIcon) {
        if (!TextUtils.isEmpty(article.title)) {
            helper.setGone(R.id.txt_article_title, true);
            // Audio-only posts with threadType 52 get the special audio title treatment; every
            // other title is plain text.
            if (article.threadType == 52 && !TextUtils.isEmpty(article.audioUrl) && TextUtils.isEmpty(article.videoUrl)) {
                ArticleItemTool.getDefault().setAudioTitle(helper.getView(R.id.txt_article_title), article.title);
            } else {
                helper.setText(R.id.txt_article_title, article.title);
            }
        } else {
            helper.setGone(R.id.txt_article_title, false);
        }
        String htmlString = removeAllHtmlTag(article.content);
        if (!TextUtils.isEmpty(htmlString)) {
            TextView txt_content = helper.getView(R.id.txt_article_content);
            // Same rendering flags as the answer row except the fifth, which is false here. As
            // there, visibility follows the rendered text.
            ArticleItemTool.getDefault().setHtmlText(txt_content, htmlString, true, true, false, true, false, "", false);
            if (TextUtils.isEmpty(txt_content.getText().toString())) {
                helper.setGone(R.id.txt_article_content, false);
            } else {
                helper.setGone(R.id.txt_article_content, true);
            }
        } else {
            helper.setText(R.id.txt_article_content, "");
            helper.setGone(R.id.txt_article_content, false);
        }


        // The video block appears only for posts with video and no audio. It sits 10dp below the
        // text when text exists and flush otherwise.
        if (!TextUtils.isEmpty(article.videoUrl) && TextUtils.isEmpty(article.audioUrl)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) helper.getView(R.id.video_player_list).getLayoutParams();
            if (!TextUtils.isEmpty(htmlString)) {
                layoutParams.topMargin = ValueUtil.dp2px(mContext, 10);
            } else {
                layoutParams.topMargin = ValueUtil.dp2px(mContext, 0);
            }
            helper.getView(R.id.video_player_list).setLayoutParams(layoutParams);
            helper.setGone(R.id.rlayout_video, true);
        } else {
            helper.setGone(R.id.rlayout_video, false);
        }
        // The player receives the article and adapter position even when its block is hidden.
        ListVideoPlayer listVideoPlayer = helper.getView(R.id.video_player_list);
        listVideoPlayer.isShowHitIcon(showHitIcon);
        listVideoPlayer.setData(mContext, article, helper.getAdapterPosition());

        boolean isGansu = AppTypeModel.getAppType().equals(AppTypeModel.TYPE_GANSU);
        // Single-image posts are drawn larger in the Gansu app type: 193dp instead of 109dp.
        int singleImageSize = ValueUtil.dp2px(mContext, isGansu ? 193 : 109);

        // Images appear only on posts without video. The thread image list takes precedence over
        // the single pictureUrl, and thumbnails are read by the same index as the images, as in
        // the answer row.
        if (Utility.listHasElement(article.threadImgList) && TextUtils.isEmpty(article.videoUrl)) {
            List<NormetixImageInfo> imageInfoList = new ArrayList<>();//大图URL的集合
            for (int i = 0; i < article.threadImgList.size(); i++) {
                NormetixImageInfo normetixImageInfo = new NormetixImageInfo();
                if (Utility.listHasElement(article.threadImgThumbnailList)) {
                    normetixImageInfo.setThumbnailUrl(article.threadImgThumbnailList.get(i));
                } else {
                    normetixImageInfo.setThumbnailUrl(article.threadImgList.get(i));
                }
                normetixImageInfo.setBigImageUrl(article.threadImgList.get(i));
                imageInfoList.add(normetixImageInfo);
            }
            NormetixNineGridView normetixNineGridView = helper.getView(R.id.nine_grid_view);
            normetixNineGridView.setSingleImageSize(singleImageSize);
            normetixNineGridView.setAdapter(new NormetixNineGridViewClickAdapter(mContext, imageInfoList));
            helper.setGone(R.id.nine_grid_view, true);
        } else if (!TextUtils.isEmpty(article.pictureUrl) && TextUtils.isEmpty(article.videoUrl)) {
            List<NormetixImageInfo> imageInfoList = new ArrayList<>();//大图URL的集合
            NormetixImageInfo normetixImageInfo = new NormetixImageInfo();
            // The single picture uses pictureThumbnailUrl as its thumbnail, with no fallback to
            // the full URL.
            normetixImageInfo.setThumbnailUrl(article.pictureThumbnailUrl);
            normetixImageInfo.setBigImageUrl(article.pictureUrl);
            imageInfoList.add(normetixImageInfo);
            NormetixNineGridView normetixNineGridView = helper.getView(R.id.nine_grid_view);
            normetixNineGridView.setSingleImageSize(singleImageSize);
            normetixNineGridView.setAdapter(new NormetixNineGridViewClickAdapter(mContext, imageInfoList));
            helper.setGone(R.id.nine_grid_view, true);
        } else {
            helper.setGone(R.id.nine_grid_view, false);
        }

        helper.setUrlAvatar(R.id.image_avatar, article.userAvatarUrl);

        helper.setText(R.id.txt_user_name, article.userName);
        // These registrations route avatar and name taps through globalClickAction to the author's
        // profile.
        helper.addOnClickListener(R.id.image_avatar);
        helper.addOnClickListener(R.id.txt_user_name);
    }

}
