/*
 * What the post lists and screens of every module do with a post outside a presenter: the post
 * menus, showing post text (mentions, links, pictures), the expert mark, opening a post, deleting
 * a post or comment, following an author, subscribing a topic, counting a view, and the block menu.
 * Server calls go through the community interactor; results come back through the callers'
 * contracts.
 */
package com.normetix.business.community.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.api.RequestCallBack;
import com.normetix.apt.LPRouter;
import com.normetix.base.application.NormetixApp;
import com.normetix.base.model.AppTypeModel;
import com.normetix.base.model.SimpleViewModel;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.R;
import com.normetix.business.cloudservice.model.viewmodel.WebViewParams;
import com.normetix.business.cloudservice.tool.flutter.FlutterZheNyModuleTool;
import com.normetix.business.community.interactor.CommunityInteractor;
import com.normetix.business.community.model.CommunityArticleRecyclerViewModel;
import com.normetix.business.community.model.PostDialogItemViewModel;
import com.normetix.business.community.model.response.CommunityUserItemModel;
import com.normetix.business.community.view.ArticleDetailActivity;
import com.normetix.business.community.view.CommunityPostCommentActivity;
import com.normetix.business.community.view.adapter.CommunityArticleRecyclerAdapter;
import com.normetix.business.serviceskill.interactor.ServiceSkillInteractor;
import com.normetix.business.user.view.CallPhoneDialog;
import com.normetix.common.GlideImageGetter;
import com.normetix.common.RxBus;
import com.normetix.common.utils.UIAction;
import com.normetix.common.view.CenterAlignImageSpan;
import com.normetix.common.view.popview.PopMenuItem;
import com.normetix.common.view.xrichtext.RichTextUtil;
import com.pixplicity.htmlcompat.HtmlCompat;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ArticleItemTool {
    /** Post types of the post menus. */
    public static final int TYPE_LONG = 11, TYPE_NORMAL = 12, TYPE_QUESTION = 31, TYPE_MARKET = 41, TYPE_SHORT_VIDEO = 51;
    /** User types that carry the expert mark. */
    private static final List<Integer> MARKED_USER_TYPES = Arrays.asList(2, 3, 21, 22);
    private static ArticleItemTool tool;

    public static ArticleItemTool getDefault() {
        if (tool == null) {
            tool = new ArticleItemTool();
        }
        return tool;
    }

    private static CommunityInteractor interactor() {
        return BasePresenter.getAnotherInteractor(CommunityInteractor.class);
    }

    private static UserInfoModel user() {
        return NormetixApp.getAppComponent().getUserInfo();
    }

    // ---- menus ----

    /** Share targets of a page's share menu; the tag tells the page where to share. */
    public List<PopMenuItem> buildArticleSharePopMenuItem(Context context) {
        List<PopMenuItem> items = new ArrayList<>();
        items.add(new PopMenuItem(context.getString(R.string.label_share_wechat), icon(context, R.drawable.ic_share_wechat), 1));
        items.add(new PopMenuItem(context.getString(R.string.label_share_moment), icon(context, R.drawable.ic_share_moment), 2));
        items.add(new PopMenuItem(context.getString(R.string.label_share_qq), icon(context, R.drawable.ic_share_qq), 3));
        items.add(new PopMenuItem(context.getString(R.string.label_share_qzone), icon(context, R.drawable.ic_share_qzone), 4));
        items.add(new PopMenuItem(context.getString(R.string.label_share_weibo), icon(context, R.drawable.ic_share_weibo), 5));
        return items;
    }

    /**
     * The post menu of the main screen: post types (tag = post type; short videos but for the
     * LANMEI types) and, for experts, a service log and a situation report (tag 0, told by title).
     */
    public List<PopMenuItem> buildCommunityPopMenuItem(Context context) {
        List<PopMenuItem> items = new ArrayList<>();
        for (PostDialogItemViewModel item : buildPostDialogMenuItem(context, true)) {
            items.add(new PopMenuItem(item.title, item.icon, item.tag));
        }
        if (user().isExpert()) {
            items.add(new PopMenuItem(context.getString(R.string.label_post_service_log), icon(context, R.drawable.icon_fab_service_post), 0));
            items.add(new PopMenuItem(context.getString(R.string.label_post_report), icon(context, R.drawable.icon_fab_agri_post), 0));
        }
        return items;
    }

    /** Post types to choose from: all of them, or the plain post, question and long article. */
    public List<PostDialogItemViewModel> buildPostDialogMenuItem(Context context, boolean isAllPostType) {
        List<PostDialogItemViewModel> items = new ArrayList<>();
        items.add(new PostDialogItemViewModel(context.getString(R.string.label_post_article_normal), icon(context, R.drawable.ic_post_type_normal), TYPE_NORMAL));
        items.add(new PostDialogItemViewModel(context.getString(R.string.tab_bottom_bar_question), icon(context, R.drawable.ic_post_type_question), TYPE_QUESTION));
        items.add(new PostDialogItemViewModel(context.getString(R.string.label_post_article_long), icon(context, R.drawable.ic_post_type_long), TYPE_LONG));
        if (isAllPostType) {
            items.add(new PostDialogItemViewModel(context.getString(R.string.label_post_article_market), icon(context, R.drawable.ic_post_type_market), TYPE_MARKET));
            String appType = AppTypeModel.getAppType();
            if (!appType.equals(AppTypeModel.TYPE_LANMEI) && !appType.equals(AppTypeModel.TYPE_LANMAI_CAMBODIA)) {
                items.add(new PostDialogItemViewModel(context.getString(R.string.label_post_short_video), icon(context, R.drawable.ic_post_type_video), TYPE_SHORT_VIDEO));
            }
        }
        return items;
    }

    private static Drawable icon(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    /** What a post row's author, content, column and delete taps do in a list. */
    public CommunityArticleRecyclerAdapter.ArticleItemAction buildItemActionListener(Context context, BaseQuickAdapter<?, ?> adapter, boolean removeDeleted) {
        return new CommunityArticleRecyclerAdapter.ArticleItemAction() {
            @Override
            public void onShowUserDetailAction(int userId) {
                showUserInfoView(context, userId);
            }

            @Override
            public void onClickContentAction(int position, String articleId, boolean isRelevant, String threadPlace, int threadType, String title) {
                openArticle(context, articleId);
            }

            @Override
            public void onColumnClick(int userId, int columnId) {
                CommunityUserInfoTool.newInstance().jumpToUserColumnView(context, columnId, user().getUserId());
            }

            @Override
            public void onDeleteArticle(String articleId, int deleteType, int index) {
                deletePostItem(articleId, 1, new DeletePostItemContract() {
                    @Override
                    public void deletePostFailed(String errorCode, String errorMessage) {
                        UIAction.toast(context, context.getString(R.string.label_delete_failed) + ": " + errorMessage).show();
                    }

                    @Override
                    public void deletePostSuccess(String articleJsonId) {
                        if (removeDeleted && index < adapter.getData().size()) {
                            adapter.remove(index);
                        }
                        UIAction.toast(context, context.getString(R.string.label_delete_success)).show();
                    }
                });
            }
        };
    }

    // ---- text ----

    /** A mention of a user in post text: a link to the user's page. */
    public String getMentionUrl(int userId, String userName) {
        return "<a href=\"normetix://user/" + userId + "\">@" + userName + "</a>";
    }

    /** Post text with its pictures, mentions and links shown and usable. */
    public void setHtmlText(TextView textView, String html) {
        setHtmlText(textView, html, true, true, true, false, false, "", false);
    }

    /**
     * Post text (HTML) in a TextView: linkUsers makes mentions open the user's page (and
     * normetix://phone/ links call), linkUrls makes web links open in the web view, showImages loads
     * the pictures (else they are dropped), clipLines shows at most three lines, oneParagraph joins
     * the paragraphs, keyword is marked in the primary colour, selectable lets the text be copied.
     */
    public void setHtmlText(View view, String html, boolean linkUsers, boolean linkUrls, boolean showImages, boolean clipLines,
                            boolean oneParagraph, String keyword, boolean selectable) {
        TextView textView = (TextView) view;
        Context context = textView.getContext();
        String source = html == null ? "" : html;
        if (!showImages) {
            source = RichTextUtil.replaceImgTag(source);
        }
        if (oneParagraph) {
            source = source.replaceAll("(?i)<br\\s*/?>|</?p>|\n", " ");
        }
        Spanned spanned = showImages && source.contains("<img")
                ? android.text.Html.fromHtml(source, 0, new GlideImageGetter(textView, true, null), null)
                : HtmlCompat.fromHtml(context, source, 0);
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        boolean clickable = false;
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            String url = span.getURL();
            text.removeSpan(span);
            if (url.startsWith("normetix://") ? linkUsers : linkUrls) {
                text.setSpan(new LinkSpan(url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                clickable = true;
            }
        }
        if (!TextUtils.isEmpty(keyword)) {
            String lower = text.toString().toLowerCase(Locale.ROOT);
            String word = keyword.toLowerCase(Locale.ROOT);
            int color = ContextCompat.getColor(context, R.color.colorPrimary);
            for (int at = lower.indexOf(word); at >= 0; at = lower.indexOf(word, at + word.length())) {
                text.setSpan(new ForegroundColorSpan(color), at, at + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        while (text.length() > 0 && Character.isWhitespace(text.charAt(text.length() - 1))) {
            text.delete(text.length() - 1, text.length());
        }
        textView.setText(text);
        textView.setMovementMethod(clickable ? LinkMovementMethod.getInstance() : null);
        if (clipLines) {
            textView.setMaxLines(3);
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }
        textView.setTextIsSelectable(selectable);
    }

    /** An audio post's title, after the audio mark. */
    public void setAudioTitle(View view, String title) {
        TextView textView = (TextView) view;
        Drawable mark = icon(textView.getContext(), R.drawable.ic_article_audio);
        int size = (int) textView.getTextSize();
        mark.setBounds(0, 0, size, size);
        SpannableStringBuilder text = new SpannableStringBuilder("  " + (title == null ? "" : title));
        text.setSpan(new CenterAlignImageSpan(mark, 1), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(text);
    }

    /** The expert mark next to an author: shown for experts and organisations only. */
    public void configUserVIPiCon(int userType, View icon) {
        if (icon != null) {
            icon.setVisibility(MARKED_USER_TYPES.contains(userType) ? View.VISIBLE : View.GONE);
        }
    }

    /** A tapped link of post text: a user's page, a phone call, or a web page. */
    private static class LinkSpan extends ClickableSpan {
        private final String url;

        LinkSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            Context context = widget.getContext();
            if (url.startsWith("normetix://user/")) {
                getDefault().showUserInfoView(context, Integer.parseInt(url.substring("normetix://user/".length())));
            } else if (url.startsWith("normetix://phone/")) {
                CallPhoneDialog.getDefault().show(url.substring("normetix://phone/".length()));
            } else {
                java.util.HashMap<String, Object> extras = new java.util.HashMap<>();
                extras.put("extra_data", new WebViewParams.Maker().setUrl(url).setShowToolBar(true).make());
                LPRouter.go(context, "web_view", extras);
            }
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setColor(paint.linkColor);
            paint.setUnderlineText(false);
        }
    }

    // ---- opening ----

    public void jumpToArticleDetail(Context context, CommunityArticleRecyclerViewModel article) {
        openArticle(context, article.articleId);
    }

    private void openArticle(Context context, String articleId) {
        Intent intent = new Intent(context, ArticleDetailActivity.class).putExtra("extra_id", articleId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The comment screen: forward a post (postType 0) or comment (1), comment on a post (2), reply
     * to a comment (3); the author is the one a forward or reply names.
     */
    public void jumpToPostComment(Context context, String articleId, int postType, String relevantArticleId, int authorId,
                                  String authorName, String quoted, String replyId) {
        Intent intent = new Intent(context, CommunityPostCommentActivity.class)
                .putExtra("extra_data", articleId)
                .putExtra("extra_post_type", postType)
                .putExtra("extra_relevant_article_id", relevantArticleId)
                .putExtra("extra_user_info", new CommunityUserItemModel(authorId, authorName))
                .putExtra("extra_comment_info", quoted)
                .putExtra("extra_post_replay_id", replyId);
        context.startActivity(intent);
    }

    public void showUserInfoView(Context context, int userId) {
        CommunityUserInfoTool.newInstance().jumpToUserDetailView(context, userId);
    }

    // ---- actions ----

    /**
     * Deletes a post (type 1), a comment (2), a situation report (3) or a service log (4) of the
     * user; the contract hears the outcome.
     */
    public void deletePostItem(String id, int type, DeletePostItemContract contract) {
        Observable<SimpleViewModel> call;
        if (type == 1) {
            call = interactor().removeThread(id);
        } else if (type == 2) {
            call = interactor().postRemove(id, user().getUserId());
        } else {
            ServiceSkillInteractor serviceSkill = BasePresenter.getAnotherInteractor(ServiceSkillInteractor.class);
            if (serviceSkill == null) {
                contract.deletePostFailed(id, "");
                return;
            }
            call = serviceSkill.removeServiceLog(Integer.parseInt(id), user().getExpertId());
        }
        call.subscribe(result -> {
            if (result.isSuccess) {
                contract.deletePostSuccess(id);
            } else {
                contract.deletePostFailed(id, result.message);
            }
        }, throwable -> contract.deletePostFailed(id, throwable.getMessage()));
    }

    /** Follows (operation 1) or unfollows the user; the followers' lists hear of it on RxBus. */
    public void subscribeExpert(int userId, RefreshRecommendExpertContract contract, int operation) {
        subscribe(userId, operation, result -> {
            if (result.isSuccess) {
                contract.subscribeUserSuccess(operation);
            } else {
                contract.refreshExpertListFailed(result.message);
            }
        }, throwable -> contract.refreshExpertListFailed(throwable.getMessage()));
    }

    public void subscribeExpert(int userId, RequestCallBack<String> callBack, int operation) {
        subscribe(userId, operation, result -> {
            if (result.isSuccess) {
                callBack.onSuccess(result.message);
            } else {
                callBack.onError("", result.message);
            }
        }, throwable -> callBack.onNetworkError(throwable, false));
    }

    private void subscribe(int userId, int operation, Consumer<SimpleViewModel> onResult, Consumer<Throwable> onError) {
        interactor().userSubscribe(user().getUserId(), userId, operation).subscribe(result -> {
            if (result.isSuccess) {
                RxBus.getDefault().post("community_user_subscribe", String.valueOf(userId));
            }
            onResult.accept(result);
        }, onError);
    }

    /** Subscribes (operation 1) or unsubscribes the topic; the callback gets the server's answer. */
    public void subscribeSNSTopic(int subjectId, int operation, Consumer<SimpleViewModel> callback) {
        interactor().subjectSubscribe(user().getUserId(), subjectId, operation)
                .subscribe(callback, throwable -> callback.accept(new SimpleViewModel(false, throwable.getMessage())));
    }

    /** Likes (operation 1) or unlikes a comment; the callback gets the server's answer. */
    public void likeComment(String commentId, int operation, Consumer<SimpleViewModel> callback) {
        interactor().postLike(commentId, user().getUserId(), "", operation)
                .subscribe(callback, throwable -> callback.accept(new SimpleViewModel(false, throwable.getMessage())));
    }

    /** Counts a view of the post (a video played in a list). */
    public void threadViewAdd(String articleId, int userId) {
        interactor().threadViewAdd(articleId, userId).subscribe(result -> {
        }, throwable -> {
        });
    }
    /**
     * The block menu of a post's author and the post (the ZheNy Flutter pages ask for it): the
     * server keeps what the user blocks, and the Flutter pages hear of it.
     */
    public void showArticleOperationView(Activity activity, String userNickName, int articleUserId, String articleId) {
        String[] items = {activity.getString(R.string.label_block_user, userNickName), activity.getString(R.string.label_block_article)};
        new AlertDialog.Builder(activity).setItems(items, (dialog, which) -> {
            boolean blockUser = which == 0;
            interactor().userBlock(user().getUserId(), blockUser ? articleUserId : 0, blockUser ? "" : articleId).subscribe(result -> {
                if (!result.isSuccess) {
                    UIAction.showToast(activity, result.message);
                    return;
                }
                UIAction.showToast(activity, activity.getString(R.string.toast_block_success));
                if (blockUser) {
                    FlutterZheNyModuleTool.getDefault().blockUserSuccess(articleUserId);
                } else {
                    FlutterZheNyModuleTool.getDefault().blockArticleSuccess(articleId);
                }
            }, throwable -> UIAction.showToast(activity, throwable.getMessage()));
        }).show();
    }
}
