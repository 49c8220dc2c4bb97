/*
 * Builds a home tab whose toolbar carries a post button that opens a bubble menu of posting
 * actions, and routes each chosen action to a page, a QR scan or a video-upload flow.
 * configToolbarRightItem adds the button, a click calls showPostDialog, and the menu's listener
 * dispatches on the clicked item's title. The short-video choice first queries the user's
 * certification status through analyzeUserCertifyInfo. The result goes to analyzeUserInfoSuccess,
 * which either shows a status dialog or asks for storage permission and opens a single-video
 * picker. QR scan results come back through onActivityResult.
 */
package com.normetix.business.maintab;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.normetix.annotation.aspect.CheckLogin;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.apt.LPRouter;
import com.normetix.base.application.NormetixApp;
import com.normetix.base.model.AppTypeModel;
import com.normetix.business.R;
import com.normetix.business.community.model.CommunityArticlePostViewModel;
import com.normetix.business.community.model.PostDialogItemViewModel;
import com.normetix.business.community.view.forngonline.NormetixPostDialog;
import com.normetix.business.course.tool.ScanQRCodeTool;
import com.normetix.business.maintab.tool.SensorEventTool;
import com.normetix.business.shortvideo.model.CertifyViewModel;
import com.normetix.business.shortvideo.tool.CertifyInfoTool;
import com.normetix.business.shortvideo.view.UserCertifyStatusDialog;
import com.normetix.common.utils.UIUtil;
import com.normetix.common.utils.Utility;
import com.normetix.common.utils.ValueUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xujiaji.happybubble.BubbleDialog;
import com.xujiaji.happybubble.BubbleLayout;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.api.widget.Widget;

import java.util.HashMap;

public class NgOnlineHomeFragment extends BaseHomeFragment {

    /**
     * Request code that onActivityResult matches before reading a scan result.
     */
    private static final int REQUEST_QR_CODE = 1;

    /**
     * Set in configToolbarRightItem and used as the anchor view for the bubble menu.
     */
    private RelativeLayout postLayout;

    /**
     * Built on the first showPostDialog call and reused afterwards, so its variant is fixed by the
     * app type at that moment.
     */
    NormetixPostDialog postDialog;

    /**
     * Only delegates to the superclass; the annotation is the one thing this override adds.
     */
    @InjectComponent("CommunityComponent")
    @Override
    protected void onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateViewInner(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any non-null result under this request code is handed on,
        // and its "result" extra may be null.
        if (requestCode == REQUEST_QR_CODE && data != null) {
            String qrCode = data.getStringExtra("result");
            ScanQRCodeTool.getDefault().handleQRCodeResult(qrCode);
        }
    }

    @Override
    protected void configToolbarRightItem() {
        View view = getLayoutInflater().inflate(R.layout.view_ngonline_toolbar_right_item, null);
        // Gives the item a fixed 24 dp square size before it is added to the toolbar's right
        // container.
        view.setLayoutParams(new ViewGroup.LayoutParams(UIUtil.dip2pixel(getContext(), 24), UIUtil.dip2pixel(getContext(), 24)));
        viewBinding.rlayoutTopRightItem.addView(view);

        // The Gansu app type only swaps the post icon here; the later post menu also changes its
        // second constructor argument for it.
        boolean isGanSu = AppTypeModel.getAppType().equals(AppTypeModel.TYPE_GANSU);

        if (isGanSu) {
            ImageView imgPost = view.findViewById(R.id.img_post);
            imgPost.setImageResource(R.drawable.icon_add_fill_bg_gansu);
        }
        postLayout = view.findViewById(R.id.rlayout_post_thread);
        // The click listener is attached only if the inflated layout contains the post container.
        if (postLayout != null) {
            postLayout.setOnClickListener(v -> {
                showPostDialog(postLayout);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    @CheckLogin
    protected void showPostDialog(View view) {
        // Read on every call and captured by the listener below, so the short-video branch matches
        // this same string.
        String videoTitle = getString(R.string.label_post_short_video);
        if (postDialog == null) {
            BubbleLayout bubbleLayout = new BubbleLayout(getActivity());
            bubbleLayout.setBubbleRadius(ValueUtil.dp2px(getActivity(), 2));
            // Both of these app types get a menu without the extra short-video item; all others
            // get it appended through the view model.
            if (AppTypeModel.getAppType().equals(AppTypeModel.TYPE_LANMAI_CAMBODIA) || AppTypeModel.getAppType().equals(AppTypeModel.TYPE_LANMEI)) {
                postDialog = (NormetixPostDialog) new NormetixPostDialog(getActivity(), true)
                        .setPosition(BubbleDialog.Position.BOTTOM)
                        .setClickedView(view)
                        .setBubbleLayout(bubbleLayout)
                        .autoPosition(null);

            } else {
                // extra short video item
                PostDialogItemViewModel viewModel = new PostDialogItemViewModel(videoTitle,
                        getResources().getDrawable(R.drawable.ic_add_short_video),
                        51);
                postDialog = (NormetixPostDialog) new NormetixPostDialog(getActivity(), !AppTypeModel.getAppType().equals(AppTypeModel.TYPE_GANSU), viewModel)
                        .setPosition(BubbleDialog.Position.BOTTOM)
                        .setClickedView(view)
                        .setBubbleLayout(bubbleLayout)
                        .autoPosition(null);
            }
        }

        // The listener is set again on every show, replacing the previous one on the reused
        // dialog. Dispatch compares the clicked title with localized strings, so the first
        // matching branch wins and an unmatched title falls through to the article post.
        postDialog.setOnDialogItemClickListener((index, postType, itemTitle) -> {
            SensorEventTool.getDefault().publishClick("首页");
            if (itemTitle.equals(getString(R.string.label_post_report))) {
                HashMap<String, Integer> extraData = new HashMap<>(1);
                // The report item and the service-log item open the same route and differ only in
                // extra_type, 1 versus 2.
                extraData.put("extra_type", 1);
                LPRouter.go(NormetixApp.getCurrentActivity(), "agricultural_condition_add", extraData);
            } else if (itemTitle.equals(getString(R.string.label_post_service_log))) {
                HashMap<String, Integer> extraData = new HashMap<>(1);
                extraData.put("extra_type", 2);
                LPRouter.go(NormetixApp.getCurrentActivity(), "agricultural_condition_add", extraData);
            } else if (itemTitle.equals(videoTitle)) {
                analyzeUserCertifyInfo();
            } else if (itemTitle.equals(getString(R.string.label_normal_scan))) {
                ScanQRCodeTool.getDefault().scanQRCode();
            } else {
                // The default branch posts an article of the dialog's postType for the current
                // user, with extra_id 0 and the special-column flag set.
                CommunityArticlePostViewModel postViewModel = new CommunityArticlePostViewModel();
                postViewModel.postType = postType;
                postViewModel.postMode = 11;
                postViewModel.userID = NormetixApp.getAppComponent().getUserInfo().getUserId();

                HashMap<String, Object> extraData = new HashMap<>(1);
                extraData.put("extra_data", postViewModel);
                extraData.put("extra_id", 0);
                extraData.put("extra_is_special_cloumn", true);
                LPRouter.go(NormetixApp.getCurrentActivity(), "community_post_article", extraData);
            }
            // Every branch closes the menu after routing, including the asynchronous certify
            // check.
            postDialog.cancel();
        });
        postDialog.show();
    }

    /**
     * Looks up the user id from userInfoModel and passes the certify result to
     * analyzeUserInfoSuccess.
     */
    final void analyzeUserCertifyInfo() {
        CertifyInfoTool.newInstance()
                .queryCertifyInfo(userInfoModel.getUserId(), resultViewModel -> analyzeUserInfoSuccess(resultViewModel));
    }

    public void analyzeUserInfoSuccess(CertifyViewModel resultViewModel) {
        // A missing personal record and an empty status are both treated as not started.
        if (resultViewModel.personal == null || TextUtils.isEmpty(resultViewModel.personal.certifyStatus)) {
            UserCertifyStatusDialog.getDefault().showNotStartedDialog(getContext(), null);
        } else if (resultViewModel.personal.certifyStatus.equals("WAIT_APPROVE")) {
            UserCertifyStatusDialog.getDefault().showWaitApproveDialog(getContext(), null);
        } else if (resultViewModel.personal.certifyStatus.equals("REJECTED")) {
            // The rejected dialog shows the reject reason, and its action reopens the authorize
            // page with the same personal record.
            UserCertifyStatusDialog.getDefault().showUserRejectedDialog(getContext(), resultViewModel.personal.rejectReason,
                    () -> {
                        HashMap<String, Object> extraData = new HashMap<>(1);
                        extraData.put("extra_data", resultViewModel.personal);
                        LPRouter.go(getContext(), "personal_certify_authorize", extraData);
                    });
        } else {
            // certified users pick a video to upload
            new RxPermissions(getActivity()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(granted -> {
                        if (granted) {
                            // The picker allows one video, offers the camera and shows three
                            // columns, styled with the app's title, primary and content colors.
                            Album.video(NgOnlineHomeFragment.this)
                                    .singleChoice()
                                    .camera(true)
                                    .columnCount(3)
                                    .widget(
                                            Widget.newLightBuilder(getContext())
                                                    .bucketItemCheckSelector(
                                                            getContext().getResources().getColor(R.color.normetix_text_color_title),
                                                            getContext().getResources().getColor(R.color.colorPrimary))
                                                    .statusBarColor(getContext().getResources().getColor(R.color.normetix_bg_content))
                                                    .toolBarColor(getContext().getResources().getColor(R.color.normetix_bg_content))
                                                    .build()
                                    )
                                    .onResult(result -> {
                                        // Only the first selected item is used. Its path and add
                                        // date go to the upload page, with the date as a string
                                        // under extra_id.
                                        if (Utility.listHasElement(result)) {
                                            HashMap<String, Object> extraData = new HashMap<>(2);
                                            extraData.put("extra_data", result.get(0).getPath());
                                            extraData.put("extra_id", String.valueOf(result.get(0).getAddDate()));
                                            LPRouter.go(getActivity(), "video_upload", extraData);
                                        }
                                    })
                                    .start();
                        }
                    });
        }
    }
}
