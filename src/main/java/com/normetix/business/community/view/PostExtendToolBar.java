/*
 * Toolbar beneath a rich-text post editor. Its buttons route to link, user and crop-section
 * pickers, start voice recognition, or post an image-selection event. Results come back through
 * RxBus subscriptions that insert links, tagged users or uploaded images into the bound editor.
 * bindingParent must be called before any result arrives, because every insertion writes to
 * edtPostContent. Registration on RxBus happens during construction, so recycle must be called to
 * stop receiving events.
 */
package com.normetix.business.community.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.apt.LPRouter;
import com.normetix.business.R;
import com.normetix.business.cloudservice.tool.CloudServiceTool;
import com.normetix.business.community.model.CommunityUserViewModel;
import com.normetix.business.community.model.HyperLinkViewModel;
import com.normetix.common.RxBus;
import com.normetix.common.utils.AliYun.AliYunOssUtil;
import com.normetix.common.utils.UIAction;
import com.normetix.common.utils.UIUtil;
import com.normetix.common.view.xrichtext.RichTextEditor;
import com.normetix.dbutil.CommunityUserDBFactory;
import com.normetix.dbutil.model.CommunityUserDBModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PostExtendToolBar extends FrameLayout {

    private RichTextEditor edtPostContent;
    private ImageButton btnAddPicture;
    private ProgressDialog progressDlg;
    private RelativeLayout rlayoutHide;
    private ImageView imagetHide;

    private List<String> imagePathList = new ArrayList<>();

    /**
     * Stays 0 until setPostType is called. It is sent as extra_type to the user picker and
     * compared with 31 when a tagged user is inserted.
     */
    private int postType;

    public PostExtendToolBar(@NonNull Context context) {
        this(context, null);
    }

    public PostExtendToolBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PostExtendToolBar(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflates into this FrameLayout itself, so the findViewById calls below search its new
        // children.
        inflate(getContext(), R.layout.view_post_extend_toolbar, this);
        ImageButton btnAddLink = (ImageButton) findViewById(R.id.btn_link);
        btnAddPicture = (ImageButton) findViewById(R.id.btn_add_picture);
        ImageButton btnAddUser = (ImageButton) findViewById(R.id.btn_tag_user);
        ImageButton btnAddCrop = (ImageButton) findViewById(R.id.btn_add_crop);
        LinearLayout llayoutVoice = (LinearLayout) findViewById(R.id.llayout_voice);
        ImageView imgMic = (ImageView) findViewById(R.id.img_mic);
        imgMic.setColorFilter(getContext().getResources().getColor(R.color.colorPrimary));
        rlayoutHide = (RelativeLayout) findViewById(R.id.rlayout_hide);
        imagetHide = (ImageView) findViewById(R.id.image_hide);

        // From here on, the Subscribe methods below receive their tagged events until recycle
        // unregisters this instance.
        RxBus.getDefault().register(this);

        btnAddCrop.setOnClickListener(v -> addRelativeCropSection());

        btnAddPicture.setOnClickListener(v -> {
            // No picker is opened here; the button only posts an RxBus event carrying select_image
            // and image for another subscriber.
            RxBus.getDefault().post("select_image", "image");
        });

        btnAddLink.setOnClickListener(v -> addLink());

        btnAddUser.setOnClickListener(v -> tagUser());

        llayoutVoice.setOnClickListener(v -> recognizeVoice());

        // Taps do something only while the hide icon is visible, which keyboardVisibility ties to
        // the keyboard being shown.
        rlayoutHide.setOnClickListener(v -> {
            if (imagetHide.getVisibility() == View.VISIBLE) {
                UIUtil.hideSoftKeyboard(getContext(), edtPostContent);
            }
        });

        onDetachedFromWindow();
    }

    public void recycle() {
        RxBus.getDefault().unregister(this);
    }

    public void disableAddPicture() {
        this.btnAddPicture.setVisibility(GONE);
    }

    public void bindingParent(RichTextEditor edtPostContent) {
        this.edtPostContent = edtPostContent;
    }

    public void addLink() {
        LPRouter.go(getContext(), "community_article_add_link");
    }

    public void tagUser() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("extra_type", this.postType);
        LPRouter.go(getContext(), "farm_example_followed_user_selector", params);
    }

    public void addRelativeCropSection() {
        HashMap<String, Object> paramsMap = new HashMap<>(1);
        paramsMap.put("extra_data", new ArrayList<>());
        paramsMap.put("extra_code", Boolean.TRUE);
        LPRouter.go(getContext(), "community_simple_section_list", paramsMap);
    }

    public void recognizeVoice() {
        // A new listener is set on every tap. Results are inserted through edtPostContent.post so
        // the edit runs on the editor's UI thread. Errors are ignored.
        CloudServiceTool.getDefault().recognizeVoice(getContext());
        CloudServiceTool.getDefault().setRecognizeVoiceListener(new CloudServiceTool.RecognizeVoiceListener() {
            @Override
            public void onResult(String val) {
                edtPostContent.post(() -> edtPostContent.insertText(val));
            }

            @Override
            public void onError(String err) {

            }
        });
    }

    /**
     * One dialog is created lazily and reused. Cancelable mode allows the back key but not outside
     * taps, and clears any key listener. Otherwise, cancelling is handed to UIUtil.setNoCancel.
     */
    private void showProgressText(CharSequence text, boolean cancelable) {
        if (progressDlg == null) {
            progressDlg = UIAction.newProgressDialog(getContext());
        }
        progressDlg.setMessage(text);
        if (cancelable) {
            progressDlg.setCancelable(true);
            progressDlg.setCanceledOnTouchOutside(false);
            progressDlg.setOnKeyListener(null);
        } else {
            UIUtil.setNoCancel(progressDlg);
        }
        progressDlg.show();
    }

    /**
     * Does nothing when no dialog was ever created or it is already hidden.
     */
    private void dismissProgressText() {
        if (progressDlg != null && progressDlg.isShowing()) {
            progressDlg.dismiss();
        }
    }


    /**
     * Both outcomes close the progress dialog. On success, the image URL is inserted and a
     * one-space text block is added at the last index, so there is text to type into after the
     * image. Progress updates are ignored.
     */
    public void uploadImage(String filePath) {
        CloudServiceTool.getDefault().uploadImage(filePath, new AliYunOssUtil.UploadFileListener() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result, String resourceUrl, String webUrl) {
                dismissProgressText();
                edtPostContent.post(() -> {
                    edtPostContent.insertUrlImage(resourceUrl);
                    edtPostContent.addEditTextAtIndex(edtPostContent.getLastIndex(), " ");
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                dismissProgressText();
                UIAction.toast(getContext(), getContext().getString(R.string.toast_action_failed)).show();
            }

            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

            }
        });
    }

    @Subscribe(
            tags = {
                    @Tag("community_article_add_link")
            }, thread = EventThread.MAIN_THREAD
    )
    public void insertLinkText(HyperLinkViewModel link) {
        // Runs on the main thread. Inserts the link's reference text pointing at its URL.
        edtPostContent.insertLinkText(link.linkUrl, link.refText);
    }


    @Subscribe(
            tags = {
                    @Tag("community_search_selected_user")
            }, thread = EventThread.MAIN_THREAD
    )
    public void insertTagUser(CommunityUserViewModel userResultBean) {
        // Saves the user's ID with the current time as updateTime to the local user store before
        // the link is built.
        CommunityUserDBModel communityUserDBModel = new CommunityUserDBModel();
        communityUserDBModel.realmSet$updateTime(System.currentTimeMillis());
        communityUserDBModel.realmSet$userId(userResultBean.userId);
        CommunityUserDBFactory.saveUserTime(communityUserDBModel);
        String userName = userResultBean.userName;
        // 如果是专家问答、则取专家名称作为问题中人员名称
        if (!TextUtils.isEmpty(userResultBean.expertName) && this.postType == 31) {
            userName = userResultBean.expertName;
        }
        edtPostContent.insertLinkText("normetix://user/" + userResultBean.userId, "@" + userName);
    }


    @Subscribe(
            tags = {
                    @Tag("cloud_service_upload_params_failed")
            }, thread = EventThread.MAIN_THREAD)
    public void receiveUploadParams(String msg) {
        // Only closes the progress dialog; the failure message itself is not shown.
        dismissProgressText();
    }

    /**
     * Called by the host when the keyboard opens or closes. The hide area is clickable only while
     * the keyboard is shown.
     */
    public void keyboardVisibility(boolean isVisible) {
        imagetHide.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        rlayoutHide.setClickable(isVisible);
    }

    public void setPostType(int type) {
        this.postType = type;
    }
}
