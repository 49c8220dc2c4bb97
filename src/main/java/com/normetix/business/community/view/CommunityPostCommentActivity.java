/*
 * Lets the user write one of four community posts, chosen by postType: forward an article (0),
 * forward a comment (1), comment on an article (2) or reply to a comment (3). Forwarding types
 * prefill the editor with an "//@nickname:" link and the quoted text. The publish action reads the
 * editor and dispatches by postType to a private method that shows progress and calls the
 * presenter, uploading the one attached image first if there is one. The presenter answers through
 * postComment, transmitArticle or receiveDataError. localImagePath is set by the album picker or
 * the preview result, cleared by the delete button, and checked before posting.
 */
package com.normetix.business.community.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.base.model.PostArticleSelectImageModel;
import com.normetix.base.model.SimpleViewModel;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.cloudservice.model.viewmodel.UserCreditEventViewModel;
import com.normetix.business.cloudservice.tool.CloudServiceTool;
import com.normetix.business.cloudservice.tool.UserCreditTool;
import com.normetix.business.community.model.response.CommunityUserItemModel;
import com.normetix.business.community.presenter.CommunityPostCommentPresenter;
import com.normetix.business.databinding.ActivityCommunityPostCommentBinding;
import com.normetix.business.maintab.tool.SensorEventTool;
import com.normetix.common.RxBus;
import com.normetix.common.utils.AliYun.AliYunOssUtil;
import com.normetix.common.utils.ImageUtil;
import com.normetix.common.utils.PermissionTool;
import com.normetix.common.utils.Utility;
import com.normetix.common.view.NormetixSimpleDialog;
import com.normetix.common.view.PicturePreviewActivity;
import com.normetix.common.view.xrichtext.RichTextUtil;
import com.pixplicity.htmlcompat.HtmlCompat;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

// 发布评论、回复评论、转发文章
public class CommunityPostCommentActivity extends BaseActivity<ActivityCommunityPostCommentBinding> implements CommunityPostCommentView {
    /**
     * Only used to pick the credit event code: experts send "ANSWER", everyone else "REVIEW".
     */
    @Inject
    UserInfoModel userInfoModel;
    /**
     * Sent with every comment, used as the transmit target when relevantArticleId is null, and
     * carried in the success event after a comment.
     */
    @Extra("extra_data")
    public String articleId;
    /**
     * Read by the switches in onCreateSubView and postArticleAction: 0 forward article, 1 forward
     * comment, 2 comment on article, 3 reply to comment; any other value sets no title and
     * publishes nothing.
     */
    @Extra("extra_post_type")
    public int postType; //文章、文章评论、回复评论 、文章转发
    /**
     * When non-null it replaces articleId as the transmit target; for postType 0 an empty value
     * also skips prefilling the editor.
     */
    @Extra("extra_relevant_article_id")
    public String relevantArticleId;
    /**
     * Like isSpiderContent and threadType, only passed on to the SensorEventTool calls made after
     * a post result.
     */
    @Extra("extra_type")
    public int userType; //用户类型
    @Extra("extra_is_spider_content")
    public boolean isSpiderContent; //是否爬虫
    @Extra("extra_code")
    public int threadType; //帖子类型
    /**
     * Source of the user id and nickname for the "@" link; getHtmlUserHtml dereferences it, so it
     * must be present for postType 1, 3, and 0 with relevantArticleId.
     */
    @Extra("extra_user_info")
    public CommunityUserItemModel userItemModel;
    @Extra("extra_comment_info")
    public String commentInfo; //评论内容
    /**
     * Id of the comment being replied to, passed to presenter.addComment by replyComment.
     */
    @Extra("extra_post_replay_id")
    public String replayId; //回复评论id
    /**
     * Empty means no image is attached; postComment and replyComment test it to choose between
     * uploading first and posting directly.
     */
    private String localImagePath = ""; //本地图片路径
    /**
     * Matched in onActivityResult to recognise the return from PicturePreviewActivity.
     */
    private static final int REQUEST_CODE = 200; //图片预览请求码
    @Inject
    CommunityPostCommentPresenter presenter;

    @InjectComponent("CommunityComponent")
    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        // Lets selectReplyImage receive "select_image" events; onDestroy unregisters it.
        RxBus.getDefault().register(this);
        // Binds the extended toolbar to the editor; onDestroy calls recycle on it.
        viewBinding.viewExtendToolbar.bindingParent(viewBinding.edtPostContent);
        viewBinding.fab.setOnClickListener(view -> {
            recognizeVoice();
        });
        // Nothing is uploaded before publishing, so removing an image only needs to clear the path
        // and hide the thumbnail.
        viewBinding.imageDelete.setOnClickListener(view -> {
            localImagePath = "";
            viewBinding.rlayoutReplyImage.setVisibility(View.GONE);
        });
        // Wraps the single path in a one-element list at position 0 so the preview can hand back
        // an edited list that onActivityResult applies.
        viewBinding.imageReply.setOnClickListener(view -> {
            //图片预览
            ArrayList<PostArticleSelectImageModel> imageList = new ArrayList<>();
            PostArticleSelectImageModel selectItem = new PostArticleSelectImageModel();
            selectItem.imagePath = localImagePath;
            imageList.add(selectItem);
            Intent intent = new Intent();
            intent.putExtra("image", imageList);
            intent.putExtra("position", 0);
            intent.setClass(this, PicturePreviewActivity.class);
            startActivityForResult(intent, REQUEST_CODE);
        });
        switch (postType) {
            default:
                break;
            case 1: // 转发评论
                setTitle(getString(R.string.label_transpond_comment));
                commentInfo = "//" + getHtmlUserHtml(userItemModel, "") + commentInfo;
                // The cursor goes to the start so the new text is typed ahead of the quoted chain.
                viewBinding.edtPostContent.showEditData(commentInfo, () -> viewBinding.edtPostContent.setCursorAtTheStart());
                break;
            case 2: // 评论文章
                setTitle(getString(R.string.label_normal_reply));
                break;
            case 3: // 回复评论
                setTitle(getString(R.string.label_reply_comment));
                break;
            case 0: // 转发文章
                // Without a related article the editor stays empty and commentInfo is left
                // untouched.
                if (!TextUtils.isEmpty(relevantArticleId)) {
                    commentInfo = "//" + getHtmlUserHtml(userItemModel, "") + commentInfo;
                    // Unlike case 1, the markup is turned into plain text: img tags are replaced
                    // first, then span.toString() drops the link spans, so the editor shows
                    // "//@Ann:hi".
                    String html = RichTextUtil.replaceImgTag(commentInfo);
                    Spanned span = HtmlCompat.fromHtml(this, html, 0);
                    viewBinding.edtPostContent.showEditData(span.toString(), () -> viewBinding.edtPostContent.setCursorAtTheStart());
                }
                setTitle(getString(R.string.share_transpond));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        viewBinding.viewExtendToolbar.recycle();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_post_comment;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Adds the publish action handled in onOptionsItemSelected; returning true shows the menu.
        getMenuInflater().inflate(R.menu.menu_publish, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Publish consumes the event; both branches report the item to analytics.
        if (item.getItemId() == R.id.action_publish) {
            postArticleAction();
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }
        boolean result = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return result;
    }

    //图片预览监听
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the preview return with result code 300 is handled; any other code leaves the
        // current image as it is.
        if (requestCode == REQUEST_CODE && resultCode == 300) {
            if (data != null) {
                // The preview receives an ArrayList, which is Serializable, so the returned extra
                // is read back with an unchecked cast.
                @SuppressWarnings("unchecked")
                List<PostArticleSelectImageModel> imageList = (List<PostArticleSelectImageModel>) data.getSerializableExtra("image");

                if (Utility.listHasElement(imageList)) {
                    localImagePath = imageList.get(0).imagePath;
                    ImageUtil.showImage(CommunityPostCommentActivity.this, viewBinding.imageReply, localImagePath);
                    viewBinding.rlayoutReplyImage.setVisibility(View.VISIBLE);
                } else {
                    localImagePath = "";
                    viewBinding.rlayoutReplyImage.setVisibility(View.GONE);
                }

            }

        }
    }

    //发布文章方法
    private void postArticleAction() {
        // getEditData returns markup; onBackPressed strips <br> and <p> tags from the same call.
        String articleContent = viewBinding.edtPostContent.getEditData();
        Timber.i(articleContent);
        // Same mapping as in onCreateSubView; an unknown postType shows no progress and sends
        // nothing.
        switch (postType) {
            default:
                break;
            case 1:
                transmitComment(articleContent);
                break;
            case 2:
                postComment(articleContent);
                break;
            case 3:
                replyComment(articleContent);
                break;
            case 0:
                transmitArticle(articleContent);
                break;
        }

    }

    /**
     * Callback for both comments and replies; the credit event is pushed only for postType 2.
     * Success swaps the progress for a success message and closes the screen three seconds later;
     * failure shows the server message. Analytics are recorded in both cases.
     */
    @Override
    public void postComment(SimpleViewModel result) {
        dismissProgressText();
        if (result.isSuccess) {
            if (postType == 2) {
                UserCreditTool.getDefault().pushUserCreditEvent(
                        new UserCreditEventViewModel.Builder()
                                .setEventCode(userInfoModel.isExpert() ? "ANSWER" : "REVIEW")
                                .setInfoType(180)
                                .setInfoId(articleId)
                                .build());
            }
            showProgressText(getString(R.string.toast_post_success_jumping), false);
            // new Handler() binds to the calling thread's looper, so run executes on the UI thread
            // after 3000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissProgressText();
                    finish();
                    // Posted after finish(); the payload is articleId, so listeners can tell which
                    // article got the comment.
                    RxBus.getDefault().post("community_article_comment_success", articleId);
                }
            }, 3000);

        } else {
            showToast(result.message);
        }
        SensorEventTool.getDefault().commentFeed(articleId, userType, isSpiderContent, threadType);
    }

    /**
     * Unlike postComment, success closes the screen at once and the event payload is an empty
     * string; analytics run for both outcomes.
     */
    @Override
    public void transmitArticle(SimpleViewModel result) {
        dismissProgressText();
        if (result.isSuccess) {
            showToast(getString(R.string.toast_post_success_jumping));
            finish();
            RxBus.getDefault().post("community_article_transmit_success", "");
        } else {
            showToast(result.message);
        }
        SensorEventTool.getDefault().repostFeed(articleId, userType, isSpiderContent, threadType);
    }

    @Override
    public void receiveDataError(String message) {
        dismissProgressText();
        showToast(message);
    }

    //发布评论
    private void postComment(String articleComment) {
        showProgressText(getString(R.string.toast_comment_reply_posting), false);
        // With an image, uploadImage sends the comment once the upload returns a path; without
        // one, the image argument is "".
        if (!TextUtils.isEmpty(localImagePath)) {
            uploadImage(articleComment);
        } else {
            presenter.addComment(articleId, articleComment, 2, "", "");
        }
    }

    //转发评论/文章
    private void transmitComment(String articleContent) {
        showProgressText(getString(R.string.toast_comment_reply_posting), false);
        // Example: relevantArticleId null and articleId "12" forwards article "12"; otherwise the
        // related article is the target.
        presenter.transmitArticle(relevantArticleId == null ? articleId : relevantArticleId, articleContent);
    }

    //回复评论
    private void replyComment(String reply) {
        String articleComment = getHtmlUserHtml(userItemModel, getString(R.string.label_normal_reply)) + reply;
        showProgressText(getString(R.string.toast_comment_reply_posting), false);
        if (!TextUtils.isEmpty(localImagePath)) {
            uploadImage(articleComment);
        } else {
            presenter.addComment(articleId, articleComment, 2, replayId, "");
        }
    }

    //转发文章
    private void transmitArticle(String articleContent) {
        // Makes the same presenter call as transmitComment; types 0 and 1 differ only in title and
        // prefill.
        showProgressText(getString(R.string.toast_comment_reply_posting), false);
        presenter.transmitArticle(relevantArticleId == null ? articleId : relevantArticleId, articleContent);
    }

    private String getHtmlUserHtml(CommunityUserItemModel userItem, String prefix) {
        // The prefix goes before the anchor and a colon follows it; userItem must be non-null.
        return prefix + "<a href=\"normetix://user/" + userItem.getUserId() + "\">@" + userItem.getUserNickName() + "</a>:";
    }

    //返回按钮监听
    @Override
    public void onBackPressed() {
        // Text that is only <br>, <p> and </p> counts as empty, so an editor holding blank
        // paragraphs exits without asking.
        if (!TextUtils.isEmpty(viewBinding.edtPostContent.getEditData().replace("<br>", "").replace("<p>", "").replace("</p>", ""))) {
            new NormetixSimpleDialog.Builder().setContext(this)
                    .setMessage(getString(R.string.dialog_exit_before_post))
                    .setOnDialogActionListener(new NormetixSimpleDialog.OnDiaglogActionListener() {
                        @Override
                        public void onConfirm() {
                            // Calls the superclass directly so this override is skipped and the
                            // dialog is not shown again.
                            CommunityPostCommentActivity.super.onBackPressed();
                        }

                        @Override
                        public void onCancel() {

                        }
                    })
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    //语音识别
    private void recognizeVoice() {
        // Each call installs a new listener on the shared CloudServiceTool; recognized text is
        // inserted into the editor and errors are ignored.
        CloudServiceTool.getDefault().recognizeVoice(this);
        CloudServiceTool.getDefault().setRecognizeVoiceListener(new CloudServiceTool.RecognizeVoiceListener() {
            @Override
            public void onResult(String result) {
                viewBinding.edtPostContent.insertText(result);
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {
                    @Tag("select_image")
            }
    )
    public void selectReplyImage(String key) {
        // Only the key "image" acts, and the album opens only after the permission is granted.
        if (!TextUtils.isEmpty(key)) {
            if (key.equals("image")) {
                PermissionTool.requestAddImgPermission(this, new PermissionTool.PermissionToolListner() {
                    @Override
                    public void getPermissionSuccess() {
                        selectImage();
                    }

                    @Override
                    public void getPermissionFailed() {
                        // On refusal a HUD is shown and the current image stays.
                        showHUD(getString(R.string.toast_check_camera_permission), -1);
                    }
                });
            }
        }
    }

    private void selectImage() {
        // Single choice with a camera option; onAction uses only the first file.
        Album.image(this)
                .singleChoice()
                .camera(true)
                .columnCount(3)
                .widget(
                        Widget.newLightBuilder(this)
                                .title(getString(R.string.label_select_picture))
                                .statusBarColor(getResources().getColor(R.color.normetix_bg_content))
                                .toolBarColor(getResources().getColor(R.color.normetix_bg_content))
                                .mediaItemCheckSelector(getResources().getColor(R.color.normetix_bg_content), getResources().getColor(R.color.colorPrimary))
                                .bucketItemCheckSelector(getResources().getColor(R.color.normetix_text_color_title), getResources().getColor(R.color.colorPrimary))
                                .buttonStyle(Widget.ButtonStyle.newLightBuilder(this)
                                        .setButtonSelector(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimary))
                                        .build())
                                .build()
                )
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> files) {
                        // An empty or cancelled selection keeps any earlier image.
                        if (Utility.listHasElement(files)) {
                            localImagePath = files.get(0).getPath();
                            ImageUtil.showImage(CommunityPostCommentActivity.this, viewBinding.imageReply, localImagePath);
                            viewBinding.rlayoutReplyImage.setVisibility(View.VISIBLE);
                        }
                    }
                }).start();
    }

    public void uploadImage(String articleComment) {
        // Upload progress is ignored. A non-empty remote path leads to addComment with that path;
        // an empty path only dismisses the progress, and a failure also shows an error toast.
        CloudServiceTool.getDefault().uploadImage(localImagePath, false, new AliYunOssUtil.UploadFileListener() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result, String path, String name) {
                if (!TextUtils.isEmpty(path)) {
                    // articleComment already holds the reply prefix when it comes from
                    // replyComment.
                    presenter.addComment(articleId, articleComment, 2, postType == 3 ? replayId : "", path);
                } else {
                    dismissProgressText();
                }
            }

            @Override
            public void onProgress(PutObjectRequest request, long progress, long max) {

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                dismissProgressText();
                showToast(getString(R.string.toast_action_failed));
            }
        });
    }
}
