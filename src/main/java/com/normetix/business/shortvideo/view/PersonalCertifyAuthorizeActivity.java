/*
 * Collects a person's certification data: three ID-card photos, an avatar, a nickname and a
 * summary, then submits them through the injected presenter. Front and back photos go from the
 * camera screen to OCR recognition, which fills identity fields and checks expiry before the
 * upload. The hand-held photo skips OCR and is uploaded directly, as is an avatar chosen from the
 * album. Each finished upload writes its URL and media id into the shared view model and rechecks
 * whether the submit button may be enabled. Nickname and summary edits arrive back as bus events,
 * and the presenter reports the save result through the view callbacks.
 */
package com.normetix.business.shortvideo.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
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
import com.normetix.business.cloudservice.model.viewmodel.WebViewParams;
import com.normetix.business.cloudservice.tool.CloudServiceTool;
import com.normetix.business.databinding.ActivityPersonalCertifyAuthorizeBinding;
import com.normetix.business.shortvideo.model.PersonalCertifyViewModel;
import com.normetix.business.shortvideo.model.response.CertifyPhoneItemModel;
import com.normetix.business.shortvideo.presenter.CertifyInfoPresenter;
import com.normetix.common.RxBus;
import com.normetix.common.utils.AliYun.AliYunOssUtil;
import com.normetix.common.utils.DateUtil;
import com.normetix.common.utils.IdCardUtil;
import com.normetix.common.utils.ImageUtil;
import com.normetix.common.utils.PermissionTool;
import com.normetix.common.utils.StringUtil;
import com.normetix.common.utils.UIUtil;
import com.normetix.common.view.NormetixCheckBox;
import com.normetix.common.view.NormetixSimpleDialog;
import com.normetix.common.view.PinchImageView.PinchImageActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Screen for entering or updating personal certification. The layout comes from the binding type,
 * and the presenter reports back through the CertifyInfoView methods saveInfoSuccess and
 * saveInfoFailed.
 */
public class PersonalCertifyAuthorizeActivity extends BaseActivity<ActivityPersonalCertifyAuthorizeBinding> implements CertifyInfoView {

    /**
     * Supplies the user id that commit copies into the view model just before submitting.
     */
    @Inject
    UserInfoModel userInfoModel;
    /**
     * Receives the view model on commit and calls back saveInfoSuccess or saveInfoFailed.
     */
    @Inject
    CertifyInfoPresenter presenter;
    /**
     * Filled from the "extra_data" route parameter by the router binding in onCreateSubView.
     * certifyStatus is dereferenced directly in several places, so it must be non-null; an empty
     * string means no certification exists yet.
     */
    @Extra("extra_data")
    public PersonalCertifyViewModel viewModel;

    /**
     * Sent as "extra_code" to the edit screen and compared against the event key in
     * editInfoCallback.
     */
    private final String REQUEST_CODE_EDIT_NICKNAME = "edit_nickname";
    /**
     * Same round trip as the nickname key, but it routes the returned text into the summary.
     */
    private final String REQUEST_CODE_EDIT_SUMMARY = "edit_summary";

    /**
     * One request code serves all three captures; the "contentType" extra returned with the result
     * tells them apart.
     */
    private static final int REQUEST_CODE_CAMERA = 102;
    /**
     * Each capture timestamp is set just before the camera opens and reused in onActivityResult to
     * rebuild the same output path, so a value must not change while a capture is in flight.
     */
    private long captureFrontTime = 0;
    private long captureBackTime = 0;
    private long captureHandleTime = 0;

    /**
     * Order matters here. The router binding must fill viewModel before setCertifyInfo reads it.
     * setCertifyInfo checks the agreement box before configViewStatus evaluates the submit button.
     * The listeners are attached last, after the status-dependent state is in place.
     */
    @Override
    @InjectComponent("ShortVideoComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        RxBus.getDefault().register(this);
        setTitle(getString(R.string.label_settle_in_zhinong));
        setCertifyInfo();
        configViewStatus();
        initViewListener();
    }

    /**
     * With an empty status, all three photo slots show their placeholder covers whatever URLs the
     * model holds. Otherwise each slot shows its image if it has a URL and its cover if not. An
     * approved status hides the agreement row. A rejected status with a reason shows that reason
     * as the tip text.
     */
    private void setCertifyInfo() {
        viewBinding.chkAgreement.setChecked(true);
        if (viewModel.certifyStatus.equals("APPROVED")) {
            viewBinding.llayoutAgreement.setVisibility(View.GONE);
        }
        if (viewModel.certifyStatus.equals("REJECTED") && !TextUtils.isEmpty(viewModel.rejectReason)) {
            viewBinding.txtTips.setText(viewModel.rejectReason);
            viewBinding.txtTips.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(viewModel.certifyStatus)) {
            viewBinding.imageBack.setVisibility(View.GONE);
            viewBinding.llayoutBackCover.setVisibility(View.VISIBLE);
            viewBinding.imageFront.setVisibility(View.GONE);
            viewBinding.llayoutFrontCover.setVisibility(View.VISIBLE);
            viewBinding.imageHandle.setVisibility(View.GONE);
            viewBinding.llayoutHandleCover.setVisibility(View.VISIBLE);
        } else {
            if (TextUtils.isEmpty(viewModel.idCardBackUrl)) {
                viewBinding.imageBack.setVisibility(View.GONE);
                viewBinding.llayoutBackCover.setVisibility(View.VISIBLE);
            } else {
                ImageUtil.showImage(this, viewBinding.imageBack, viewModel.idCardBackUrl);
                viewBinding.imageBack.setVisibility(View.VISIBLE);
                viewBinding.llayoutBackCover.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(viewModel.idCardFrontUrl)) {
                viewBinding.imageFront.setVisibility(View.GONE);
                viewBinding.llayoutFrontCover.setVisibility(View.VISIBLE);
            } else {
                ImageUtil.showImage(this, viewBinding.imageFront, viewModel.idCardFrontUrl);
                viewBinding.imageFront.setVisibility(View.VISIBLE);
                viewBinding.llayoutFrontCover.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(viewModel.idCardHandleUrl)) {
                viewBinding.imageHandle.setVisibility(View.GONE);
                viewBinding.llayoutHandleCover.setVisibility(View.VISIBLE);
            } else {
                ImageUtil.showImage(this, viewBinding.imageHandle, viewModel.idCardHandleUrl);
                viewBinding.imageHandle.setVisibility(View.VISIBLE);
                viewBinding.llayoutHandleCover.setVisibility(View.GONE);
            }
        }
        ImageUtil.showUserAvatar(this, viewBinding.imageUserAvatar, viewModel.avatarUrl);
        viewBinding.txtNickname.setText(viewModel.nickName);
        // An empty nickname is drawn in the lighter status-bar gray and a filled one in the normal
        // text gray; the summary below follows the same rule and also swaps in a placeholder text
        // when empty.
        viewBinding.txtNickname.setTextColor(getResources().getColor(TextUtils.isEmpty(viewModel.nickName) ? R.color.normetix_bg_gray_statusbar : R.color.normetix_text_color_gray));
        viewBinding.txtSummary.setText(TextUtils.isEmpty(viewModel.summary) ? "请填写简介" : viewModel.summary);
        viewBinding.txtSummary.setTextColor(getResources().getColor(TextUtils.isEmpty(viewModel.summary) ? R.color.normetix_bg_gray_statusbar : R.color.normetix_text_color_gray));
    }

    /**
     * Balances the bus registration made in onCreateSubView so no further edit events reach this
     * instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_certify_authorize;
    }

    /**
     * Only successful camera results carrying data are handled. The file path is rebuilt from the
     * matching capture timestamp rather than read back from the result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK && data != null) {
            String contentType = data.getStringExtra("contentType");
            if (!TextUtils.isEmpty(contentType)) {
                // A front capture is sent to OCR with side "back" and a back capture with side
                // "front". recIDCard later uploads each to the matching image view, imageFront or
                // imageBack.
                if ("IDCardFront".equals(contentType)) {
                    recIDCard("back", getIDCardFrontSaveFile(getApplicationContext(), captureFrontTime).getAbsolutePath());
                } else if ("IDCardBack".equals(contentType)) {
                    recIDCard("front", getIDCardBackSaveFile(getApplicationContext(), captureBackTime).getAbsolutePath());
                } else if ("IDCardHandle".equals(contentType)) {
                    // The hand-held photo has no OCR step and goes straight to upload.
                    uploadImage(getIDCardHandleSaveFile(getApplicationContext(), captureHandleTime).getAbsolutePath(), viewBinding.imageHandle);
                }
            }
        }
    }

    /**
     * An empty or rejected status creates a new record. Any other status, such as approved,
     * updates the existing one. The progress text stays up until saveInfoSuccess or saveInfoFailed
     * dismisses it.
     */
    private void commit() {
        viewModel.userId = userInfoModel.getUserId();
        showProgressText("正在提交...", false);
        if (TextUtils.isEmpty(viewModel.certifyStatus) || viewModel.certifyStatus.equals("REJECTED")) {
            presenter.addPersonalCertifyInfo(viewModel);
        } else {
            presenter.modifyPersonalCertifyInfo(viewModel);
        }
    }

    private void initViewListener() {
        // Submitting first shows a confirmation view of the model; commit only runs if the user
        // confirms there.
        viewBinding.btnNext.setOnClickListener((View view) -> {
            PersonalInfoConfirmView.getDefault().show(PersonalCertifyAuthorizeActivity.this, viewModel, new PersonalInfoConfirmView.OnDiaglogActionListener() {
                @Override
                public void onConfirm() {
                    commit();
                }
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        //是否需要拍摄图片
        boolean needCapture = lackOfHandleImage() || viewModel.certifyStatus.equals("REJECTED") || TextUtils.isEmpty(viewModel.certifyStatus);
        // needCapture is computed once, when the listeners are set up. It is true for an empty
        // status, a rejected status, or an approved status missing the hand-held photo. Otherwise
        // a tap opens the enlarged viewer, and each of the six photo listeners below follows this
        // rule.
        viewBinding.llayoutIdcardFront.setOnClickListener((View view) -> {
            if (needCapture) {
                captureIDCardFrontImage();
            } else {
                showBigView(viewModel.idCardFrontUrl, viewBinding.imageFront);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        viewBinding.llayoutIdcardBack.setOnClickListener((View view) -> {
            if (needCapture) {
                captureIDCardBackImage();
            } else {
                showBigView(viewModel.idCardBackUrl, viewBinding.imageBack);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        viewBinding.llayoutIdcardHandle.setOnClickListener((View view) -> {
            if (needCapture) {
                captureIDCardHandleImage();
            } else {
                showBigView(viewModel.idCardHandleUrl, viewBinding.imageHandle);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        viewBinding.imageFront.setOnClickListener((View view) -> {
            if (needCapture) {
                captureIDCardFrontImage();
            } else {
                showBigView(viewModel.idCardFrontUrl, viewBinding.imageFront);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        viewBinding.imageBack.setOnClickListener((View view) -> {
            if (needCapture) {
                captureIDCardBackImage();
            } else {
                showBigView(viewModel.idCardBackUrl, viewBinding.imageBack);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        viewBinding.imageHandle.setOnClickListener((View view) -> {
            if (needCapture) {
                captureIDCardHandleImage();
            } else {
                showBigView(viewModel.idCardHandleUrl, viewBinding.imageHandle);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        viewBinding.txtAgreement.setOnClickListener((View view) -> {
            showAgreement();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        viewBinding.llayoutAvatar.setOnClickListener((View view) -> {
            showImageSelector();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        viewBinding.llayoutNickname.setOnClickListener((View view) -> {
            // The edit screen limits the nickname to 10 characters and the summary to 20; the
            // result comes back through editInfoCallback.
            showInputView("设置昵称", REQUEST_CODE_EDIT_NICKNAME, 10, viewModel.nickName);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        viewBinding.llayoutSummary.setOnClickListener((View view) -> {
            showInputView("设置简介", REQUEST_CODE_EDIT_SUMMARY, 20, viewModel.summary);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // Unchecking the agreement disables submit at once, because the checkbox state is one of
        // the completion conditions.
        viewBinding.chkAgreement.setOnCheckedChangeListener((NormetixCheckBox buttonView, boolean isChecked) -> {
            checkInputInfoComplete();
        });
    }

    /**
     * Uses a raw HashMap because the router takes mixed value types: strings for title, code and
     * current text, and an int for the maximum length.
     */
    private void showInputView(String title, String requestCode, int maxCount, String content) {
        HashMap params = new HashMap();
        params.put("extra_title", title);
        params.put("extra_code", requestCode);
        params.put("extra_data", maxCount);
        params.put("extra_intent", content);
        LPRouter.go(this, "simple_info_edit", params);
    }

    /**
     * With no URL yet, a tap opens the matching capture instead. With a URL, the enlarged viewer
     * opens only once the drawable has a positive width, which also keeps the division below from
     * using zero.
     */
    private void showBigView(String url, ImageView img) {
        if (TextUtils.isEmpty(url)) {
            if (img == viewBinding.imageFront) {
                captureIDCardFrontImage();
            } else if (img == viewBinding.imageBack) {
                captureIDCardBackImage();
            } else if (img == viewBinding.imageHandle) {
                captureIDCardHandleImage();
            }
        } else if (img.getDrawable() != null && img.getDrawable().getBounds().width() > 0) {
            // a photo that has not loaded (yet) has nothing to enlarge
            int imgWidth = img.getDrawable().getBounds().width();
            int imgHeigth = img.getDrawable().getBounds().height();
            int displayWidth = UIUtil.getDisplayWidth(this);
            // Scales the image height to the screen width. For a 1000x600 drawable on a 1080-wide,
            // 1920-high display, the height is 600*1080/1000 = 648 and the top offset is
            // (1920-648)/2 = 636.
            int heigth = imgHeigth * displayWidth / imgWidth;
            PinchImageActivity.startActivity(this, url, new Rect(0, (UIUtil.getDisplayHeight(this) - heigth) / 2, displayWidth, heigth), ImageView.ScaleType.FIT_CENTER);
        }
    }

    /**
     * The timestamp is stored before the output path is built, so onActivityResult can recreate
     * the same file name. A refused permission only shows a hint.
     */
    private void captureIDCardFrontImage() {
        PermissionTool.requestAddImgPermission(this, new PermissionTool.PermissionToolListner() {
            @Override
            public void getPermissionSuccess() {
                captureFrontTime = System.currentTimeMillis();
                Intent intent = new Intent(PersonalCertifyAuthorizeActivity.this, CameraActivity.class);
                intent.putExtra("outputFilePath",
                        getIDCardFrontSaveFile(getApplication(), captureFrontTime).getAbsolutePath());
                intent.putExtra("contentType", "IDCardFront");
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
            }

            @Override
            public void getPermissionFailed() {
                showHUD(getString(R.string.toast_check_camera_permission), -1);
            }
        });
    }

    /**
     * Same flow as the front capture, using the back file name, the back timestamp and content
     * type "IDCardBack".
     */
    private void captureIDCardBackImage() {
        PermissionTool.requestAddImgPermission(this, new PermissionTool.PermissionToolListner() {
            @Override
            public void getPermissionSuccess() {
                captureBackTime = System.currentTimeMillis();
                Intent intent = new Intent(PersonalCertifyAuthorizeActivity.this, CameraActivity.class);
                intent.putExtra("outputFilePath",
                        getIDCardBackSaveFile(getApplication(), captureBackTime).getAbsolutePath());
                intent.putExtra("contentType", "IDCardBack");
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
            }

            @Override
            public void getPermissionFailed() {
                showHUD(getString(R.string.toast_check_camera_permission), -1);
            }
        });
    }

    /**
     * Same flow again for the hand-held photo, whose result skips OCR in onActivityResult.
     */
    private void captureIDCardHandleImage() {
        PermissionTool.requestAddImgPermission(this, new PermissionTool.PermissionToolListner() {
            @Override
            public void getPermissionSuccess() {
                captureHandleTime = System.currentTimeMillis();
                Intent intent = new Intent(PersonalCertifyAuthorizeActivity.this, CameraActivity.class);
                intent.putExtra("outputFilePath",
                        getIDCardHandleSaveFile(getApplication(), captureHandleTime).getAbsolutePath());
                intent.putExtra("contentType", "IDCardHandle");
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
            }

            @Override
            public void getPermissionFailed() {
                showHUD(getString(R.string.toast_check_camera_permission), -1);
            }
        });
    }

    /**
     * idCardSide selects which branch of the result handler runs and is passed to the OCR request
     * unchanged. Every outcome dismisses the progress text, but an upload starts only when
     * recognition passes its checks.
     */
    private void recIDCard(final String idCardSide, final String filePath) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        param.setIdCardSide(idCardSide);
        // Direction detection is enabled, and quality is set to 20, a value passed to the OCR
        // library as given.
        param.setDetectDirection(true);
        param.setImageQuality(20);
        showProgressText("正在识别", false);
        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                dismissProgressText();
                if (result != null) {
                    // Success on this side requires an ID number that IdCardUtil reports no error
                    // for, plus a non-empty address, birthday, name and gender. Only then are they
                    // copied into the model and the image uploaded to imageBack. Any gap just
                    // shows a failure hint, leaving the model unchanged.
                    if (idCardSide.equals("front")) {//背面
                        if (result.getIdNumber() == null) {
                            showToast(getString(R.string.toast_recoganize_failed));
                        } else {
                            String message = IdCardUtil.errorMessage(result.getIdNumber().toString());
                            if (!TextUtils.isEmpty(message)) {
                                showHUD(getString(R.string.toast_recoganize_failed), -1);
                            } else {
                                if (TextUtils.isEmpty(result.getIdNumber().toString()) || TextUtils.isEmpty(result.getAddress().toString()) || TextUtils.isEmpty(result.getBirthday().toString()) || TextUtils.isEmpty(result.getName().toString()) || TextUtils.isEmpty(result.getGender().toString())) {
                                    showHUD(getString(R.string.toast_recoganize_failed), -1);
                                } else {
                                    viewModel.identityNumber = result.getIdNumber().toString();
                                    viewModel.address = result.getAddress().toString();
                                    // The birthday passes through StringUtil.birthdayFormat before
                                    // being stored; the other fields are stored as recognised.
                                    viewModel.birthDate = StringUtil.birthdayFormat(result.getBirthday().toString());
                                    viewModel.userName = result.getName().toString();
                                    viewModel.userGender = result.getGender().toString();
                                    uploadImage(filePath, viewBinding.imageBack);
                                }
                            }
                        }
                    } else if (idCardSide.equals("back")) {//正面
                        if (result.getExpiryDate() == null) {
                            showToast(getString(R.string.toast_recoganize_failed));
                        } else {
                            if (TextUtils.isEmpty(result.getExpiryDate().toString())) {
                                showHUD(getString(R.string.toast_recoganize_failed), -1);
                            } else {
                                // The expiry is parsed as yyyyMMdd and compared with the current
                                // time. For example, "20200101" is earlier than now, so the
                                // expired hint shows and nothing is uploaded.
                                long time = DateUtil.formtToTimeStamp(result.getExpiryDate().toString(), "yyyyMMdd");
                                if (time < System.currentTimeMillis()) {
                                    showHUD(getString(R.string.toast_expired_certification), -1);
                                } else {
                                    uploadImage(filePath, viewBinding.imageFront);
                                }
                            }
                        }
                    }
                }
            }

            // Recognition errors are logged and shown as the same generic failure hint as a failed
            // validation.
            @Override
            public void onError(OCRError error) {
                dismissProgressText();
                Timber.e(error.getMessage());
                showHUD(getString(R.string.toast_recoganize_failed), -1);
            }
        });
    }

    /**
     * The flag passed to the upload is true for the three ID-card views and false for the avatar.
     * The target view also decides where the result is stored once the upload succeeds.
     */
    public void uploadImage(String path, ImageView imageView) {
        showProgressText(getString(R.string.toast_picture_uploading), false);
        boolean allowPubliceRead = imageView.equals(viewBinding.imageFront) || imageView.equals(viewBinding.imageBack) || imageView.equals(viewBinding.imageHandle);
        CloudServiceTool.getDefault().uploadImage(path, allowPubliceRead, new AliYunOssUtil.UploadFileListener() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result, String photoUrl, String mediaID) {
                // Posting through the view moves the success handling onto the UI thread before it
                // touches views and the model.
                imageView.post(() -> {
                    dismissProgressText();
                    if (imageView.equals(viewBinding.imageFront)) {
                        // Sequence numbers are 2 for the front view, 1 for the back view and 3 for
                        // the hand-held view; setImageIdCardInfo uses the same numbers to pick the
                        // model fields to set.
                        setImageIdCardInfo(imageView, viewBinding.llayoutFrontCover, 2, photoUrl, mediaID, path);
                    } else if (imageView.equals(viewBinding.imageBack)) {
                        setImageIdCardInfo(imageView, viewBinding.llayoutBackCover, 1, photoUrl, mediaID, path);
                    } else if (imageView.equals(viewBinding.imageHandle)) {
                        setImageIdCardInfo(imageView, viewBinding.llayoutHandleCover, 3, photoUrl, mediaID, path);
                    } else if (imageView.equals(viewBinding.imageUserAvatar)) {
                        // The avatar stores only its URL. The preview loads from the local path,
                        // so it shows the chosen file without downloading it again.
                        viewModel.avatarUrl = photoUrl;
                        ImageUtil.showUserAvatar(PersonalCertifyAuthorizeActivity.this, viewBinding.imageUserAvatar, path);
                    }
                    checkInputInfoComplete();
                });
            }

            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }

            // A failed upload leaves the model and the previous image untouched, so the submit
            // state does not change.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                dismissProgressText();
                showToast(getString(R.string.toast_action_failed));
            }
        });
    }

    /**
     * Records one uploaded ID photo. It sets the matching URL and media id on the model and
     * replaces any earlier photo entry with the same sequence. Then it hides the placeholder and
     * shows the local file.
     */
    private void setImageIdCardInfo(ImageView imageView, View viewCover, int position, String photoUrl, String mediaID, String path) {
        CertifyPhoneItemModel model = new CertifyPhoneItemModel();
        model.setFileCode("IDENTITY_PHOTO_ID");
        model.setFileId(mediaID);
        model.setFileUrl(photoUrl);
        model.setSequence(position);
        if (position == 2) {
            viewModel.idCardFrontUrl = photoUrl;
            viewModel.idCardFrontMediaId = mediaID;
        } else if (position == 1) {
            viewModel.idCardBackUrl = photoUrl;
            viewModel.idCardBackMediaId = mediaID;
        } else if (position == 3) {
            viewModel.idCardHandleUrl = photoUrl;
            viewModel.idCardHandleMediaId = mediaID;
        }
        // Removing first keeps at most one entry per sequence, so re-capturing a side replaces the
        // old photo rather than adding a second.
        removeImageInfo(position);
        viewModel.photoIds.add(model);
        viewCover.setVisibility(View.GONE);
        ImageUtil.showLargeImage(this, imageView, path);
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a new list instead of removing in place. For example, sequences [1, 2] with position
     * 2 become [1], and the caller then appends the new entry 2. The field is reassigned to the
     * new list.
     */
    private void removeImageInfo(int position) {
        List<CertifyPhoneItemModel> items = new ArrayList<>();
        for (CertifyPhoneItemModel model : viewModel.photoIds) {
            if (model.getSequence() != position) {
                items.add(model);
            }
        }
        viewModel.photoIds = items;
    }

    /**
     * Opens the album picker only after the permission check; a refusal shows the same permission
     * hint as the camera captures.
     */
    private void showImageSelector() {
        PermissionTool.requestAddImgPermission(this, new PermissionTool.PermissionToolListner() {
            @Override
            public void getPermissionSuccess() {
                selectPicture();
            }

            @Override
            public void getPermissionFailed() {
                showHUD(getString(R.string.toast_check_camera_permission), -1);
            }
        });
    }

    private void selectPicture() {
        Album.image(this)
                .singleChoice()
                .camera(true)
                .columnCount(3)
                .widget(
                        Widget.newLightBuilder(this)
                                .statusBarColor(getResources().getColor(R.color.normetix_bg_content))
                                .toolBarColor(getResources().getColor(R.color.normetix_bg_content))
                                .bucketItemCheckSelector(getResources().getColor(R.color.normetix_text_color_title), getResources().getColor(R.color.colorPrimary))
                                .title(getString(R.string.label_select_picture))
                                .build()
                ).onResult((ArrayList<AlbumFile> result) -> {
            // Single choice is set on the picker, so only the first entry of the result is used as
            // the avatar.
            String path = result.get(0).getPath();
            uploadImage(path, viewBinding.imageUserAvatar);
        }).start();
    }

    /**
     * While the status is WAIT_APPROVE, the avatar, nickname and summary rows are disabled; any
     * other status leaves them editable.
     */
    private void configViewStatus() {
        viewBinding.llayoutAvatar.setEnabled(!viewModel.certifyStatus.equals("WAIT_APPROVE"));
        viewBinding.llayoutNickname.setEnabled(!viewModel.certifyStatus.equals("WAIT_APPROVE"));
        viewBinding.llayoutSummary.setEnabled(!viewModel.certifyStatus.equals("WAIT_APPROVE"));
        checkInputInfoComplete();
    }

    //是否缺少手持证件照
    private boolean lackOfHandleImage() {
        // True only for an approved certification with no hand-held photo URL, which lets approved
        // users capture that missing photo.
        return viewModel.certifyStatus.equals("APPROVED") && TextUtils.isEmpty(viewModel.idCardHandleUrl);
    }

    private void showAgreement() {
        String privacyUrl = "http://app.certify-portal.example/article/m/user_agreement.shtml";
        // Appending the current time makes each opening request a distinct URL.
        String protocolUrl = privacyUrl + "?timestamp=" + (new Date().getTime());
        HashMap params = new HashMap();
        Object webViewParam = new WebViewParams.Maker()
                .setUrl(protocolUrl)
                .setTitle(getString(R.string.label_zhinong_user_protocal))
                .setWebViewCore(WebViewParams.CORE_NATIVE)
                .make();
        params.put("extra_data", webViewParam);
        LPRouter.go(this, "web_view", params);
    }

    /**
     * All capture files live in the app's private files directory and are named by side plus
     * timestamp, so captures at different times never overwrite each other.
     */
    private File getIDCardFrontSaveFile(Context context, long timestamp) {
        return new File(context.getFilesDir(), "user_identity_front_" + timestamp + ".jpg");
    }

    private File getIDCardBackSaveFile(Context context, long timestamp) {
        return new File(context.getFilesDir(), "user_identity_back_" + timestamp + ".jpg");
    }

    private File getIDCardHandleSaveFile(Context context, long timestamp) {
        return new File(context.getFilesDir(), "user_identity_handle_" + timestamp + ".jpg");
    }

    /**
     * WAIT_APPROVE always disables the button with a fixed label. Otherwise submit needs an avatar
     * URL, a recognised name, a summary, the agreement checked and all three photo media ids. The
     * nickname is not among the conditions.
     */
    private void checkInputInfoComplete() {
        Boolean enable = false;
        String text = getResources().getString(R.string.label_commit);
        if (viewModel.certifyStatus.equals("WAIT_APPROVE")) {//审核中
            text = "审核中";
            commitButtonEnable(enable, text);
            return;
        }
        if (!TextUtils.isEmpty(viewModel.avatarUrl) && !TextUtils.isEmpty(viewModel.userName) && !TextUtils.isEmpty(viewModel.summary) && viewBinding.chkAgreement.isChecked()
                && !TextUtils.isEmpty(viewModel.idCardFrontMediaId) && !TextUtils.isEmpty(viewModel.idCardBackMediaId) && !TextUtils.isEmpty(viewModel.idCardHandleMediaId)) {
            enable = true;
        }
        commitButtonEnable(enable, text);
    }

    /**
     * Enabled and disabled states differ in both background and text colour, along with the label
     * passed in.
     */
    private void commitButtonEnable(Boolean enable, String text) {
        viewBinding.btnNext.setEnabled(enable);
        viewBinding.btnNext.setNormalBackgroundColor(getResources().getColor(enable ? R.color.normetix_course_exam_right_text_color : R.color.normetix_course_lesson_unread));
        viewBinding.btnNext.setText(text);
        viewBinding.btnNext.setTextColor(getResources().getColor(enable ? R.color.normetix_bg_content : R.color.normetix_bg_gray_statusbar));
    }

    /**
     * The dialog shows no cancel button, so confirming is the only way out, and it closes the
     * screen.
     */
    private void showReviewHintView() {
        new NormetixSimpleDialog.Builder()
                .setContext(this)
                .setMessage(getResources().getString(R.string.hint_personal_certify))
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
     * Called by the presenter once the save succeeds; the progress text from commit is dismissed
     * before the review hint appears.
     */
    @Override
    public void saveInfoSuccess() {
        dismissProgressText();
        showReviewHintView();
    }

    /**
     * Shows the presenter's message as given and leaves the screen open so the user can retry.
     */
    @Override
    public void saveInfoFailed(String message) {
        dismissProgressText();
        showHUD(message, -1);
    }

    /**
     * Runs on the main thread for events tagged "simple_edit_info". Keys other than the two
     * request codes change no field but still recheck the submit state.
     */
    @Subscribe(tags = {@Tag("simple_edit_info")}, thread = EventThread.MAIN_THREAD)
    public void editInfoCallback(SimpleKeyValueModel model) {
        if (model.key.equals(REQUEST_CODE_EDIT_NICKNAME)) {
            viewBinding.txtNickname.setText(model.value);
            viewBinding.txtNickname.setTextColor(getResources().getColor(TextUtils.isEmpty(model.value) ? R.color.normetix_bg_gray_statusbar : R.color.normetix_text_color_gray));
            viewModel.nickName = model.value;
        } else if (model.key.equals(REQUEST_CODE_EDIT_SUMMARY)) {
            // An empty returned summary shows the placeholder text again and is stored as empty,
            // which keeps submit disabled.
            viewBinding.txtSummary.setText(TextUtils.isEmpty(model.value) ? "请填写简介" : model.value);
            viewBinding.txtSummary.setTextColor(getResources().getColor(TextUtils.isEmpty(model.value) ? R.color.normetix_bg_gray_statusbar : R.color.normetix_text_color_gray));
            viewModel.summary = model.value;
        }
        checkInputInfoComplete();
    }
}
