/*
 * Collects a report against a user's article. The user picks one category from a two-column grid,
 * writes between 5 and 500 characters, optionally attaches one picture, and submits through the
 * presenter. Categories are requested on creation and arrive in getReportCategoriesSuccess. The
 * submit button's state is recomputed at start and on every text change. An attached picture is
 * uploaded first and its object name passed to articleReport, otherwise an empty string is sent.
 * The presenter answers through reportSuccess or failed, and back navigation asks for confirmation
 * once a category or text exists.
 */
package com.normetix.business.community.view;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.apt.LPRouter;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.cloudservice.tool.CloudServiceTool;
import com.normetix.business.community.model.ReportCategoriedItemViewModel;
import com.normetix.business.community.presenter.ReportPresenter;
import com.normetix.business.community.tool.ArticleItemTool;
import com.normetix.business.community.view.adapter.ReportCategoryItemAdapter;
import com.normetix.business.databinding.ActivityReportBinding;
import com.normetix.common.utils.AliYun.AliYunOssUtil;
import com.normetix.common.utils.ImageUtil;
import com.normetix.common.utils.PermissionTool;
import com.normetix.common.utils.Utility;
import com.normetix.common.utils.ValueUtil;
import com.normetix.common.view.NormetixNewGridItemDecoration;
import com.normetix.common.view.NormetixSimpleDialog;
import com.normetix.common.view.PinchImageView.PinchImageActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ReportActivity extends BaseActivity<ActivityReportBinding> implements ReportView {
    /**
     * These extras are filled by LPRouter.bind. targetUserId and targetUserName only build the
     * heading, and articleId is the value sent with the report.
     */
    @Extra("extra_id")
    public int targetUserId;
    @Extra("extra_data")
    public String targetUserName;
    @Extra("extra_code")
    public String articleId;
    @Inject
    ReportPresenter presenter;
    @Inject
    UserInfoModel userInfoModel;

    private ReportCategoryItemAdapter adapter;
    /**
     * -1 means no category is chosen yet. It is set from the tapped grid item and gates both the
     * submit button and the exit prompt.
     */
    private int reportType = -1;
    /**
     * Holds the local path of the picked picture, not a remote address. Empty means no attachment.
     * The file is uploaded only when submit is pressed.
     */
    private String imageUrl = "";
    /**
     * Both limits are inclusive, so a length from 5 to 500 passes. 500 is also shown as the "/500"
     * total beside the live counter.
     */
    private static int LIMIT_MAX_COUNT = 500;
    private static int LIMIT_MIN_COUNT = 5;

    @Override
    @InjectComponent("CommunityComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        // Must run before the extras are read further down, since targetUserId and targetUserName
        // build the heading text.
        LPRouter.bind(this);
        setTitle(getString(R.string.label_normal_report));
        initViewListener();
        refreshBtnStatus();
        initAdapter();
        viewBinding.txtLimitedCount.setText("/" + LIMIT_MAX_COUNT);
        String targetUserText = ArticleItemTool.getDefault().getMentionUrl(targetUserId, targetUserName);
        String targetUserTitle = getString(R.string.label_normal_report) + targetUserText + getString(R.string.label_report_content_suffix);
        ArticleItemTool.getDefault().setHtmlText(viewBinding.txtReportTarget, targetUserTitle);
        // The loading indicator stays until getReportCategoriesSuccess or failed dismisses it.
        showProgressText(getString(R.string.txt_loading), false);
        presenter.getReportCategories();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    public void onBackPressed() {
        if (reportType > -1 || !TextUtils.isEmpty(viewBinding.editText.getText().toString())) {
            new NormetixSimpleDialog.Builder()
                    .setContext(this)
                    .setMessage(getString(R.string.dialog_report_comfirm_to_exit))
                    .isWechatStyle()
                    .setOnDialogActionListener(new NormetixSimpleDialog.OnDiaglogActionListener() {
                        @Override
                        public void onConfirm() {
                            // Qualifying super with ReportActivity calls the base class's back
                            // handling. Calling this override again would only reopen the dialog.
                            ReportActivity.super.onBackPressed();
                        }

                        @Override
                        public void onCancel() {
                        }
                    }).show();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private void initAdapter() {
        adapter = new ReportCategoryItemAdapter();
        viewBinding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        viewBinding.recyclerView.setAdapter(adapter);
        // Two columns, with 8dp and 16dp passed as the decoration's spacing values.
        viewBinding.recyclerView.addItemDecoration(new NormetixNewGridItemDecoration(2, ValueUtil.dp2px(this, 8), ValueUtil.dp2px(this, 16)));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Keeps the selection to exactly one item: every flag is cleared, the tapped item
                // is flagged, and the whole grid is redrawn.
                for (ReportCategoriedItemViewModel item : ReportActivity.this.adapter.getData()) {
                    item.isSelected = false;
                }
                ReportCategoriedItemViewModel item = ReportActivity.this.adapter.getData().get(position);
                item.isSelected = true;
                ReportActivity.this.adapter.notifyDataSetChanged();
                reportType = item.reportType;
                refreshBtnStatus();
            }
        });
    }

    private void initViewListener() {
        viewBinding.btnCommit.setOnClickListener(v -> {
            // Progress is shown before branching. The upload callbacks or the presenter's
            // reportSuccess or failed are what dismiss it.
            showProgressText(getString(R.string.toast_committing), true);
            if (!TextUtils.isEmpty(imageUrl)) {
                uploadImage(imageUrl);
            } else {
                presenter.articleReport(articleId, reportType, viewBinding.editText.getText().toString(), "");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        viewBinding.llayoutAddImage.setOnClickListener(v -> {
            openAlbum();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        viewBinding.imageDelete.setOnClickListener(v -> {
            imageUrl = "";
            // Loading an empty source clears the thumbnail, and the add-image entry replaces the
            // preview again.
            ImageUtil.showImage(ReportActivity.this, viewBinding.imageReport, "");
            viewBinding.llayoutAddImage.setVisibility(View.VISIBLE);
            viewBinding.rlayoutImage.setVisibility(View.GONE);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        viewBinding.imageReport.setOnClickListener(v -> {
            Rect rect = new Rect();
            // The thumbnail's on-screen bounds are passed to the viewer together with the local
            // path of the picture.
            viewBinding.imageReport.getGlobalVisibleRect(rect);
            PinchImageActivity.startActivity(this, imageUrl, rect, ImageView.ScaleType.FIT_CENTER);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        viewBinding.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the raw length, even above the limit. For example, 501
                // characters switch it to the delete color, and 500 or fewer use the gray color.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        viewBinding.txtCount.setText(String.valueOf(viewBinding.editText.getText().length()));
                        if (viewBinding.editText.getText().length() > LIMIT_MAX_COUNT) {
                            viewBinding.txtCount.setTextColor(getResources().getColor(R.color.normetix_action_sheet_delete));
                        } else {
                            viewBinding.txtCount.setTextColor(getResources().getColor(R.color.normetix_bg_gray_statusbar));
                        }
                        // The button state is rechecked here and on category taps, so
                        // it tracks each change to the text length.
                        refreshBtnStatus();
                    }
                });
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    private void refreshBtnStatus() {
        // With a category chosen, 4 characters give disabled, 5 give enabled, and 501 give
        // disabled. With no category chosen, any length gives disabled.
        boolean enable = (reportType > -1 && viewBinding.editText.getText().length() >= LIMIT_MIN_COUNT && viewBinding.editText.getText().length() <= LIMIT_MAX_COUNT);
        viewBinding.btnCommit.setEnabled(enable);
        viewBinding.btnCommit.setTextColor(this.getResources().getColor(enable ? R.color.normetix_bg_content : R.color.normetix_bg_gray_statusbar));
    }

    private void openAlbum() {
        // The picker opens only after the permission check succeeds. A refusal shows a HUD message
        // and leaves the attachment unchanged.
        PermissionTool.requestAddImgPermission(this, new PermissionTool.PermissionToolListner() {
            @Override
            public void getPermissionSuccess() {
                selectSinglePicture();
            }

            @Override
            public void getPermissionFailed() {
                showHUD(getString(R.string.toast_check_camera_permission), -1);
            }
        });
    }

    private void selectSinglePicture() {
        // The picker is single-choice with 3 columns and a camera entry, so at most one file comes
        // back and only the first is used.
        Album.image(this)
                .singleChoice()
                .columnCount(3)
                .camera(true)
                .widget(
                        Widget.newLightBuilder(this)
                                .title(getString(R.string.label_select_picture))
                                .statusBarColor(getResources().getColor(R.color.normetix_bg_content))
                                .toolBarColor(getResources().getColor(R.color.normetix_bg_content))
                                .mediaItemCheckSelector(getResources().getColor(R.color.normetix_bg_content), getResources().getColor(R.color.colorPrimary))
                                .bucketItemCheckSelector(getResources().getColor(R.color.normetix_text_color_title), getResources().getColor(R.color.colorPrimary))
                                .buttonStyle(
                                        Widget.ButtonStyle.newLightBuilder(this)
                                                .setButtonSelector(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimary))
                                                .build()
                                )
                                .build()

                ).onResult(new Action<ArrayList<AlbumFile>>() {
            @Override
            public void onAction(@NonNull ArrayList<AlbumFile> result) {
                if (Utility.listHasElement(result)) {
                    // Only the path is stored here. The preview replaces the add-image entry until
                    // the delete button restores it.
                    imageUrl = result.get(0).getPath();
                    ImageUtil.showImage(ReportActivity.this, viewBinding.imageReport, imageUrl);
                    viewBinding.llayoutAddImage.setVisibility(View.GONE);
                    viewBinding.rlayoutImage.setVisibility(View.VISIBLE);
                }
            }
        }).start();
    }

    public void uploadImage(String path) {
        CloudServiceTool.getDefault().uploadImage(path, false, new AliYunOssUtil.UploadFileListener() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result, String objectName, String url) {
                if (!TextUtils.isEmpty(objectName)) {
                    dismissProgressText();
                    // The storage object name, not the returned url, is what the presenter sends
                    // as the image reference.
                    presenter.articleReport(articleId, reportType, viewBinding.editText.getText().toString(), objectName);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // On upload failure the report is not sent. Progress is dismissed and a generic
                // failure toast appears, and the input stays for another try.
                dismissProgressText();
                showToast(getString(R.string.toast_action_failed));
            }

            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

            }

        });
    }

    @Override
    public void getReportCategoriesSuccess(List<ReportCategoriedItemViewModel> list) {
        dismissProgressText();
        if (adapter != null) {
            // New data replaces the grid contents. reportType is not reset here.
            adapter.setNewData(list);
        }
    }

    @Override
    public void reportSuccess() {
        dismissProgressText();
        showHUD(getString(R.string.label_report_success), 1);
        // Closing waits 1500 ms so the success HUD can be seen before viewFinish runs.
        viewBinding.root.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewFinish();
            }
        }, 1500);
    }

    @Override
    public void failed(String errorMessage) {
        dismissProgressText();
        // The server's message is shown as is, and the form keeps its input so it can be submitted
        // again.
        showHUD(errorMessage, -1);
    }
}
