/*
 * Lets a user fill in and submit an organization certification (name, social credit code, bank
 * account number and three photos), or view one already submitted. Text fields are edited on a
 * separate routed screen that reports back over RxBus. Photos are picked from the album, uploaded
 * to cloud storage, and their ids and thumbnail paths are written into the shared viewModel. Each
 * edit re-checks completeness to enable the commit button, and commit hands the viewModel to the
 * presenter, which calls back through the CertifyInfoView methods. The certifyStatus received in
 * the extra decides whether the form is editable, locked for review, or read-only.
 */
package com.normetix.business.shortvideo.view;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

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
import com.normetix.apt.LPRouter;
import com.normetix.base.model.SimpleKeyValueModel;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.cloudservice.tool.CloudServiceTool;
import com.normetix.business.databinding.ActivityOrganizationCertifyBinding;
import com.normetix.business.shortvideo.model.OrganizationCertifyViewModel;
import com.normetix.business.shortvideo.model.response.CertifyPhoneItemModel;
import com.normetix.business.shortvideo.presenter.CertifyInfoPresenter;
import com.normetix.common.RxBus;
import com.normetix.common.utils.AliYun.AliYunOssUtil;
import com.normetix.common.utils.ImageUtil;
import com.normetix.common.utils.PermissionTool;
import com.normetix.common.utils.UIUtil;
import com.normetix.common.utils.Utility;
import com.normetix.common.view.NormetixSimpleDialog;
import com.normetix.common.view.PinchImageView.PinchImageActivity;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class OrganizationCertifyActivity extends BaseActivity<ActivityOrganizationCertifyBinding> implements CertifyInfoView {
    @Inject
    CertifyInfoPresenter presenter;
    @Inject
    UserInfoModel userInfoModel;

    /**
     * Filled from the route extras by bindLPRouter in onCreateSubView, and it is the single store
     * of form state: edit callbacks and upload results write into it, and commit sends it as the
     * request body.
     */
    @Extra("extra_data")
    public OrganizationCertifyViewModel viewModel;
    /**
     * These three codes are sent to the edit screen as extra_code and come back as the key of the
     * SimpleKeyValueModel, which is how inputViewCallback knows which field was edited.
     */
    private final String REQUEST_CODE_EDIT_ORG_NAME = "edit_org_name";
    private final String REQUEST_CODE_EDIT_ORG_SOCIAL_CODE = "edit_org_social_code";
    private final String REQUEST_CODE_EDIT_ORG_BANK_NUMBER = "edit_org_bank_number";

    @Override
    @InjectComponent("ShortVideoComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        // Must run before anything reads viewModel, which is first touched by the click handlers
        // and by showOrgInfo below.
        RouterConfig.bindLPRouter(this);
        // Registration is required for inputViewCallback to receive edit results; it is balanced
        // by the unregister in onDestroy.
        RxBus.getDefault().register(this);

        setTitle(getString(R.string.label_organization_certification));

        viewBinding.llayoutName.setOnClickListener(v -> {
            // The name is capped at 30 characters and the other two text fields at 99; the current
            // value is passed so the edit screen opens prefilled.
            showInputView("机构名称", REQUEST_CODE_EDIT_ORG_NAME, 30, viewModel.name);
        });

        viewBinding.llayoutSocialCode.setOnClickListener(v -> {
            showInputView("统一社会信用代码", REQUEST_CODE_EDIT_ORG_SOCIAL_CODE, 99, viewModel.socialCode);
        });

        viewBinding.llayoutBankCardNumber.setOnClickListener(v -> {
            showInputView("开户银行账号", REQUEST_CODE_EDIT_ORG_BANK_NUMBER, 99, viewModel.bankNumber);
        });

        // Each photo has two click targets, the row and its image view, and both map to the same
        // action string so either opens the same selector or preview.
        viewBinding.rlayoutBusinessLicense.setOnClickListener(v -> {
            showImageSelector("action_business_license");
        });

        viewBinding.imageBussinessLicenseOriginal.setOnClickListener(v -> {
            showImageSelector("action_business_license");
        });

        viewBinding.rlayoutBusinessLicenseHandle.setOnClickListener(v -> {
            showImageSelector("action_business_license_handle");
        });

        viewBinding.imageBussinessLicenseHandle.setOnClickListener(v -> {
            showImageSelector("action_business_license_handle");
        });

        viewBinding.rlayoutBankCardPermission.setOnClickListener(v -> {
            showImageSelector("action_bank_permission");
        });

        viewBinding.imageBankCardPermission.setOnClickListener(v -> {
            showImageSelector("action_bank_permission");
        });

        viewBinding.txtCheckBusinessLicenseExample.setOnClickListener(v -> {
            LicenseExampleView.getDefault().showLicenseView(this);
        });

        viewBinding.txtCheckBusinessLicenseHandleExample.setOnClickListener(v -> {
            LicenseExampleView.getDefault().showLicenseHandleView(this);
        });

        viewBinding.txtCheckBankCardPermission.setOnClickListener(v -> {
            LicenseExampleView.getDefault().showBankPermissionView(this);
        });

        viewBinding.btnCommit.setOnClickListener(v -> {
            commitOrgInfo();
        });
        // Disabled first so a fresh form starts locked; showOrgInfo may then re-enable it
        // depending on the status.
        commitButtonEnable(false);
        showOrgInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_organization_certify;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    /*
           status
               REJECTED,//未通过
               WAIT_APPROVE,//待审核
               APPROVED//已通过
    */
    private void showOrgInfo() {
        // An empty name is treated as a first-time certification: nothing is prefilled and the
        // form stays editable with the commit button disabled.
        if (TextUtils.isEmpty(viewModel.name)) {
            return;
        }
        viewBinding.txtOrganizationName.setText(viewModel.name);
        viewBinding.txtSocialCode.setText(viewModel.socialCode);
        viewBinding.txtBankCardNumber.setText(viewModel.bankNumber);

        viewBinding.imageBussinessLicenseOriginal.setVisibility(View.VISIBLE);
        ImageUtil.showLargeImage(this, viewBinding.imageBussinessLicenseOriginal, viewModel.bussinessLicenseUrl);

        viewBinding.imageBussinessLicenseHandle.setVisibility(View.VISIBLE);
        ImageUtil.showLargeImage(this, viewBinding.imageBussinessLicenseHandle, viewModel.bussinessLicenseHandleUrl);

        viewBinding.imageBankCardPermission.setVisibility(View.VISIBLE);
        ImageUtil.showLargeImage(this, viewBinding.imageBankCardPermission, viewModel.bankPermissionUrl);

        // Example: REJECTED shows the reason and enables commit so the user can resubmit;
        // WAIT_APPROVE locks the form; APPROVED locks it only when social code, bank number and
        // both license and bank-permission image ids are present, otherwise commit is enabled to
        // let the user complete them.
        if (viewModel.certifyStatus.equals("REJECTED")) {
            //审核未通过
            setRejectStatus(viewModel.rejectReason);
            commitButtonEnable(true);
        } else if (viewModel.certifyStatus.equals("WAIT_APPROVE")) {
            // 待审核
            setLimitInfoReviewingStatus();
        } else if (viewModel.certifyStatus.equals("APPROVED")) {
            // 审核通过

            if (TextUtils.isEmpty(viewModel.socialCode)
                    || TextUtils.isEmpty(viewModel.bankNumber)
                    || TextUtils.isEmpty(viewModel.bussinessLicenseImageId)
                    || TextUtils.isEmpty(viewModel.bankPermissionImageId)) {
                commitButtonEnable(true);
            } else {
                approvedView();

            }

        }
    }

    /**
     * Hides the limit/reason banner and then applies the read-only state, which for APPROVED
     * removes the commit button entirely.
     */
    private void approvedView() {
        viewBinding.txtLimitInfo.setVisibility(View.GONE);
        setContentUnEditable();
    }

    //审核中
    private void setLimitInfoReviewingStatus() {
        setContentUnEditable();
    }

    //审核未通过
    private void setRejectStatus(String rejectReason) {
        // With no reason text the banner is left as laid out, though the caller still enables
        // commit.
        if (TextUtils.isEmpty(rejectReason))
            return;
        viewBinding.txtLimitInfo.setText(rejectReason);
        viewBinding.txtLimitInfo.setBackgroundColor(getResources().getColor(R.color.normetix_bg_color_error));
        viewBinding.txtLimitInfo.setTextColor(getResources().getColor(R.color.normetix_dialog_text_color_error));
        viewBinding.txtLimitInfo.setVisibility(View.VISIBLE);
    }

    //设置不可编辑
    private void setContentUnEditable() {
        // Only WAIT_APPROVE and APPROVED lock the text rows and hide the example links below; any
        // other status restores a normal enabled commit button and returns early, leaving
        // everything editable.
        if (viewModel.certifyStatus.equals("WAIT_APPROVE")) {
            viewBinding.btnCommit.setEnabled(false);
            viewBinding.btnCommit.setText("审核中");
            viewBinding.btnCommit.setTextColor(getResources().getColor(R.color.normetix_bg_gray_statusbar));
            viewBinding.btnCommit.setVisibility(View.VISIBLE);
        } else if (viewModel.certifyStatus.equals("APPROVED")) {
            viewBinding.btnCommit.setVisibility(View.GONE);
        } else {
            viewBinding.btnCommit.setEnabled(true);
            viewBinding.btnCommit.setText("提交审核");
            viewBinding.btnCommit.setTextColor(getResources().getColor(R.color.normetix_bg_content));
            viewBinding.btnCommit.setVisibility(View.VISIBLE);
            return;
        }
        viewBinding.llayoutName.setEnabled(false);
        viewBinding.llayoutSocialCode.setEnabled(false);
        viewBinding.llayoutBankCardNumber.setEnabled(false);
        viewBinding.txtCheckBusinessLicenseExample.setVisibility(View.GONE);
        viewBinding.txtCheckBusinessLicenseHandleExample.setVisibility(View.GONE);
        viewBinding.txtCheckBankCardPermission.setVisibility(View.GONE);
    }

    /**
     * The edit screen is reached by the route name simple_info_edit; maxLength travels under the
     * extra_data key and the current text under extra_intent.
     */
    private void showInputView(String title, String code, int maxLength, String intent) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("extra_title", title);
        map.put("extra_code", code);
        map.put("extra_data", maxLength);
        map.put("extra_intent", intent);
        LPRouter.go(this, "simple_info_edit", map);
    }

    /**
     * Runs on the main thread for any event tagged simple_edit_info, so it can update views
     * directly.
     */
    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {@Tag(value = "simple_edit_info")}
    )
    public void inputViewCallback(SimpleKeyValueModel model) {
        // Keys other than the three request codes are ignored, but completeness is still
        // re-checked afterwards.
        if (model.key.equals(REQUEST_CODE_EDIT_ORG_NAME)) {
            viewBinding.txtOrganizationName.setText(model.value);
            viewModel.name = model.value;
        } else if (model.key.equals(REQUEST_CODE_EDIT_ORG_SOCIAL_CODE)) {
            viewBinding.txtSocialCode.setText(model.value);
            viewModel.socialCode = model.value;
        } else if (model.key.equals(REQUEST_CODE_EDIT_ORG_BANK_NUMBER)) {
            viewBinding.txtBankCardNumber.setText(model.value);
            viewModel.bankNumber = model.value;
        }
        checkInputInfoComplete();
    }

    private void showImageSelector(String action) {
        // Preview mode is used when a non-empty status other than REJECTED exists and the handle
        // and bank-permission URLs are set; in that case tapping a photo enlarges it instead of
        // replacing it. An empty status or a rejection always falls through to the picker.
        if (!"REJECTED".equals(viewModel.certifyStatus) //未通过时
                && !TextUtils.isEmpty(viewModel.certifyStatus) //审核状态可能为空
                && !TextUtils.isEmpty(viewModel.bussinessLicenseHandleUrl)
                && !TextUtils.isEmpty(viewModel.bankPermissionUrl)) {
            ImageView imageView = null;
            String path = "";

            if (action.equals("action_business_license")) {
                imageView = viewBinding.imageBussinessLicenseOriginal;
                path = viewModel.bussinessLicenseUrl;
            } else if (action.equals("action_business_license_handle")) {
                imageView = viewBinding.imageBussinessLicenseHandle;
                path = viewModel.bussinessLicenseHandleUrl;
            } else if (action.equals("action_bank_permission")) {
                imageView = viewBinding.imageBankCardPermission;
                path = viewModel.bankPermissionUrl;
            }

            // An unrecognized action string leaves imageView null, so nothing is shown.
            if (imageView == null)
                return;

            showBigView(path, imageView);
            return;
        }

        // The album is opened only after the image permission is granted; on refusal a HUD message
        // is shown and no picker opens.
        PermissionTool.requestAddImgPermission(this, new PermissionTool.PermissionToolListner(){

            @Override
            public void getPermissionSuccess() {
                selectPicture(action);
            }

            @Override
            public void getPermissionFailed() {
                showHUD(getString(R.string.toast_check_camera_permission), -1);
            }
        });
    }

    /**
     * Scales the drawable to the full display width while keeping its aspect ratio and centres it
     * vertically. Example: a 800x600 drawable on a 1080x1920 display gives imageHeight
     * 1080*600/800 = 810 and a top of (1920-810)/2 = 555. A photo that has not loaded (yet) has
     * nothing to enlarge.
     */
    private void showBigView(String path, ImageView imageView) {
        if (imageView.getDrawable() == null || imageView.getDrawable().getBounds().width() == 0) {
            return;
        }
        int width = imageView.getDrawable().getBounds().width();
        int height = imageView.getDrawable().getBounds().height();

        int displayWidth = UIUtil.getDisplayWidth(this);
        int imageHeight = displayWidth * height / width;

        Rect rect = new Rect(
                0,
                (UIUtil.getDisplayHeight(this) - imageHeight) / 2,
                displayWidth,
                imageHeight
        );
        PinchImageActivity.startActivity(this, path, rect, ImageView.ScaleType.FIT_CENTER);
    }


    /**
     * Single-choice picker with the camera option and a three-column grid, styled with the app
     * colours.
     */
    private void selectPicture(String action) {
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
                                .buttonStyle(
                                        Widget.ButtonStyle.newLightBuilder(this)
                                                .setButtonSelector(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimary))
                                                .build()
                                )
                                .build()
                )
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        // An empty result, such as a cancelled pick, uploads nothing.
                        if (Utility.listHasElement(result)) {
                            uploadImage(result.get(0).getPath(), action);
                        }
                    }
                })
                .start();
    }

    /**
     * The progress text is shown here and dismissed either in the posted success runnable or in
     * onFailure, so every upload outcome clears it.
     */
    private void uploadImage(String localImagePath, String action) {
        showProgressText(getString(R.string.toast_picture_uploading),false);
        CloudServiceTool.getDefault().uploadImage(localImagePath, true, new AliYunOssUtil.UploadFileListener() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result, String imageThumbnailPath, String imageId) {
                // The local file is displayed rather than the uploaded copy, while the returned
                // image id and thumbnail path are stored for commit and for later preview.
                if (action.equals("action_business_license")) {
                    refreshImageView(viewBinding.imageBussinessLicenseOriginal, localImagePath);
                    viewModel.bussinessLicenseImageId = imageId;
                    viewModel.bussinessLicenseUrl = imageThumbnailPath;
                } else if (action.equals("action_business_license_handle")) {
                    refreshImageView(viewBinding.imageBussinessLicenseHandle, localImagePath);
                    viewModel.bussinessLicenseHandleImageId = imageId;
                    viewModel.bussinessLicenseHandleUrl = imageThumbnailPath;
                } else if (action.equals("action_bank_permission")) {
                    refreshImageView(viewBinding.imageBankCardPermission, localImagePath);
                    viewModel.bankPermissionImageId = imageId;
                    viewModel.bankPermissionUrl = imageThumbnailPath;
                }
            }

            // Progress is not reported; only the static progress text is shown.
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException insideExp, ServiceException exception) {
                dismissProgressText();
                showToast(getString(R.string.toast_action_failed));
            }
        });
    }

    /**
     * The work is posted through the view so it runs on the UI thread. Because the viewModel
     * fields are assigned right after this call and before the runnable runs,
     * checkInputInfoComplete sees the new image id.
     */
    private void refreshImageView(ImageView imageView, String path) {
        imageView.post(() -> {
            dismissProgressText();
            imageView.setVisibility(View.VISIBLE);
            ImageUtil.showLargeImage(this, imageView, path);
            checkInputInfoComplete();
        });
    }

    /**
     * All three text fields and all three image ids must be non-empty; a single missing upload
     * keeps the commit button disabled.
     */
    private void checkInputInfoComplete() {
        if (!TextUtils.isEmpty(viewModel.name)
                && !TextUtils.isEmpty(viewModel.socialCode)
                && !TextUtils.isEmpty(viewModel.bankNumber)
                && !TextUtils.isEmpty(viewModel.bussinessLicenseImageId)
                && !TextUtils.isEmpty(viewModel.bussinessLicenseHandleImageId)
                && !TextUtils.isEmpty(viewModel.bankPermissionImageId)) {
            commitButtonEnable(true);
        } else {
            commitButtonEnable(false);
        }
    }

    /**
     * Colour follows the enabled state so the button looks disabled, and commitOrgInfo relies on
     * isEnabled as its gate.
     */
    private void commitButtonEnable(Boolean enable) {
        viewBinding.btnCommit.setEnabled(enable);
        viewBinding.btnCommit.setTextColor(getResources().getColor(enable
                ? R.color.normetix_bg_content
                : R.color.normetix_bg_disable));
    }


    private void commitOrgInfo() {
        // Guards against submission while the form is incomplete or under review, because the
        // click listener is attached regardless of state.
        if (!viewBinding.btnCommit.isEnabled())
            return;
        // Photo list and user id are written into the viewModel just before sending, so they
        // always reflect the latest uploads.
        viewModel.photoIds = getOrganizationPhotoIds();
        viewModel.userId = userInfoModel.getUserId();
        presenter.addOrganizatonCertifyInfo(viewModel);
    }

    /**
     * Builds three entries sharing the same file code, told apart only by sequence: 1 for the
     * business license, 2 for the handheld license photo, 3 for the bank permission. Any id or URL
     * not yet uploaded is passed through as it stands.
     */
    public List<CertifyPhoneItemModel> getOrganizationPhotoIds() {
        List<CertifyPhoneItemModel> idList = new ArrayList<>();
        CertifyPhoneItemModel licenseItemModel = new CertifyPhoneItemModel();
        licenseItemModel.setFileCode("ORGANIZATION_PHOTO_ID");
        licenseItemModel.setFileId(viewModel.bussinessLicenseImageId);
        licenseItemModel.setFileUrl(viewModel.bussinessLicenseUrl);
        licenseItemModel.setSequence(1);

        CertifyPhoneItemModel licenseHandleItemModel = new CertifyPhoneItemModel();
        licenseHandleItemModel.setFileCode("ORGANIZATION_PHOTO_ID");
        licenseHandleItemModel.setFileId(viewModel.bussinessLicenseHandleImageId);
        licenseHandleItemModel.setFileUrl(viewModel.bussinessLicenseHandleUrl);
        licenseHandleItemModel.setSequence(2);

        CertifyPhoneItemModel bankPermissionItemModel = new CertifyPhoneItemModel();
        bankPermissionItemModel.setFileCode("ORGANIZATION_PHOTO_ID");
        bankPermissionItemModel.setFileId(viewModel.bankPermissionImageId);
        bankPermissionItemModel.setFileUrl(viewModel.bankPermissionUrl);
        bankPermissionItemModel.setSequence(3);

        idList.add(licenseItemModel);
        idList.add(licenseHandleItemModel);
        idList.add(bankPermissionItemModel);
        return idList;
    }

    /**
     * Called by the presenter after a successful save; the screen then shows the review hint and
     * closes only when it is confirmed.
     */
    @Override
    public void saveInfoSuccess() {
        showReviewHintView();
    }

    private void showReviewHintView() {
        // The dialog has no cancel button, so confirming is the only way out, and confirming
        // finishes the screen.
        new NormetixSimpleDialog.Builder()
                .setContext(this)
                .setMessage(getResources().getString(R.string.hint_organization_certify))
                .isShowCancelBtn(false)
                .setOnDialogActionListener(new NormetixSimpleDialog.OnDiaglogActionListener() {
                    @Override
                    public void onConfirm() {
                        viewFinish();
                    }

                    @Override
                    public void onCancel() {
                    }
                })
                .show();
    }

    /**
     * The form is left as it was so the user can retry; only the server message is shown.
     */
    @Override
    public void saveInfoFailed(String errMsg) {
        showHUD(errMsg, -1);
    }
}
