/*
 * Runs the real-name verification screen: the user types or scans a name and ID number and submits
 * them to the presenter. Card photos are taken by the OCR camera activity into per-capture files
 * under the app's files directory, and onActivityResult hands each file to recIDCard, whose
 * recognition result fills the fields and shows the photo. The userName and identityNumber fields
 * are the state shared by the submit button, the text watcher and setValue, and the button is
 * enabled only while both are non-empty. After the presenter reports success, the screen either
 * opens the withdraw page or starts a WeChat bind, whose bus event then leads to the same page.
 */
package com.normetix.business.user.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.cloudservice.tool.CloudServiceTool;
import com.normetix.business.cloudservice.tool.PlatformBindTool;
import com.normetix.business.databinding.ActivityPassportAuthBinding;
import com.normetix.business.mall.model.MyWalletViewModel;
import com.normetix.business.user.presenter.PassportAuthPresenter;
import com.normetix.common.RxBus;
import com.normetix.common.utils.AliYun.AliYunOssUtil;
import com.normetix.common.utils.IdCardUtil;
import com.normetix.common.utils.ImageUtil;
import com.normetix.common.utils.PermissionTool;
import com.normetix.common.utils.UIUtil;
import com.normetix.common.view.PinchImageView.PinchImageActivity;

import java.io.File;
import java.util.HashMap;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Acts as the presenter's view through success and failed, and as the single TextWatcher for both
 * edit fields.
 */
public class PassportAuthActivity
    extends BaseActivity<ActivityPassportAuthBinding>
    implements PassportAuthView, TextWatcher {

    /**
     * One request code serves both card sides; the content-type extra returned by the camera tells
     * them apart.
     */
    private static final int REQUEST_CODE_CAMERA = 102;

    @Inject
    PassportAuthPresenter presenter;
    @Inject
    UserInfoModel userInfoModel;
    /**
     * Passed on unchanged to the withdraw page; its wechatNickname decides where success() goes
     * next.
     */
    @Extra("extra_data")
    public MyWalletViewModel myWalletViewModel;

    /**
     * Timestamps of the last capture start, kept so onActivityResult can rebuild the exact file
     * path handed to the camera; 0 until a capture is started.
     */
    private long captureFrontTime = 0;
    private long captureBackTime = 0;

    /**
     * Both start empty, so the submit button starts disabled; empty and non-empty are all that
     * checkInputInfoComplete tests.
     */
    private String userName = "";
    private String identityNumber = "";
    private String frontUrl = "";
    private String backUrl = "";

    /**
     * The edit field that last changed focus, as set by mFocusChangeListener; the watcher reads
     * text from this field only.
     */
    private EditText mCurrentEdt;

    @Override
    @InjectComponent("UserComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        // Registration is needed for wechatBindSuccess to receive bus events, and it is undone in
        // onDestroy.
        RxBus.getDefault().register(this);
        RouterConfig.bindLPRouter(this);
        setTitle("实名认证");

        initViewListener();

        // Both values are still empty here, so this call disables the submit button.
        checkInputInfoComplete();
        // Only the edit fields are shown, so setValue writes recognised values into edtName and
        // edtIdentityNumber.
        viewBinding.txtName.setVisibility(View.GONE);
        viewBinding.txtIdentityNumber.setVisibility(View.GONE);
        viewBinding.edtName.setVisibility(View.VISIBLE);
        viewBinding.edtIdentityNumber.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_passport_auth;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled captures and missing intents are ignored; nothing is recognised or changed.
        if (requestCode == REQUEST_CODE_CAMERA) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                String contentType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE);
                // The side argument passed to recIDCard is what selects the branch taken on its
                // result, and that branch is matched against the literal strings "front" and
                // "back".
                if (!TextUtils.isEmpty(contentType)) {
                    if (CameraActivity.CONTENT_TYPE_ID_CARD_FRONT.equals(contentType)) {
                        recIDCard(IDCardParams.ID_CARD_SIDE_FRONT, getIDCardFrontSaveFile(getApplicationContext(), captureFrontTime).getAbsolutePath());
                    } else if (CameraActivity.CONTENT_TYPE_ID_CARD_BACK.equals(contentType)) {
                        recIDCard(IDCardParams.ID_CARD_SIDE_BACK, getIDCardBackSaveFile(getApplicationContext(), captureBackTime).getAbsolutePath());
                    }

                }
            }
        }
    }

    /**
     * Wires the text watcher and focus listener on both edit fields, plus the submit and photo
     * click handlers.
     */
    private void initViewListener() {
        viewBinding.edtName.addTextChangedListener(this);
        viewBinding.edtIdentityNumber.addTextChangedListener(this);
        viewBinding.edtName.setOnFocusChangeListener(mFocusChangeListener);
        viewBinding.edtIdentityNumber.setOnFocusChangeListener(mFocusChangeListener);

        viewBinding.btnSubmit.setOnClickListener(
            v -> {
                // The number is checked locally first; the presenter's answer arrives later
                // through success or failed, which also dismiss this progress text.
                if (IdCardUtil.isRealIDCard(identityNumber)) {
                    showProgressText("实名认证中...", false);
                    presenter.auth(identityNumber, userName);
                } else {
                    showHUD("身份证号码格式错误", -1);
                }
            });

        viewBinding.llayoutIdcardFront.setOnClickListener(
            v -> {
                if (true) {
                    captureIDCardFrontImage();
                } else if (true) {
                    showBigView(frontUrl, viewBinding.imageFront);
                }
            });

        viewBinding.llayoutIdcardBack.setOnClickListener(
            v -> {
                if (true) {
                    captureIDCardBackImage();
                } else if (true) {
                    showBigView(backUrl, viewBinding.imageBack);
                }
            });

        viewBinding.imageFront.setOnClickListener(
            v -> {
                if (true) {
                    captureIDCardFrontImage();
                } else if (true) {
                    showBigView(frontUrl, viewBinding.imageFront);
                }
            });

        viewBinding.imageBack.setOnClickListener(
            v -> {
                if (true) {
                    captureIDCardBackImage();
                } else if (true) {
                    showBigView(backUrl, viewBinding.imageBack);
                }
            });
    }

    /**
     * Asks for the image permission and only then launches the OCR camera. The timestamp is set
     * inside the success callback, so a denied request leaves the previous captureFrontTime
     * untouched.
     */
    private void captureIDCardFrontImage() {
        PermissionTool.requestAddImgPermission(this, new PermissionTool.PermissionToolListner() {
            @Override
            public void getPermissionSuccess() {
                // 设置身份证图片的保存路径
                captureFrontTime = System.currentTimeMillis();
                // The output path uses the new timestamp, so each capture writes a fresh file
                // instead of overwriting the last one.
                Intent intent = new Intent(PassportAuthActivity.this, CameraActivity.class);
                intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                    getIDCardFrontSaveFile(getApplication(), captureFrontTime).getAbsolutePath());
                intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                    CameraActivity.CONTENT_TYPE_ID_CARD_FRONT);
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
            }

            @Override
            public void getPermissionFailed() {
                showHUD(getString(R.string.toast_check_camera_permission), -1);
            }
        });
    }

    /**
     * Mirrors captureIDCardFrontImage for the back side, storing captureBackTime and tagging the
     * intent with the back content type.
     */
    private void captureIDCardBackImage() {
        PermissionTool.requestAddImgPermission(this, new PermissionTool.PermissionToolListner() {
            @Override
            public void getPermissionSuccess() {
                // 设置身份证图片的保存路径
                captureBackTime = System.currentTimeMillis();
                Intent intent = new Intent(PassportAuthActivity.this, CameraActivity.class);
                intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                    getIDCardBackSaveFile(getApplication(), captureBackTime).getAbsolutePath());
                intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                    CameraActivity.CONTENT_TYPE_ID_CARD_BACK);
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
            }

            @Override
            public void getPermissionFailed() {
                showHUD(getString(R.string.toast_check_camera_permission), -1);
            }
        });
    }

    /**
     * Builds the path from the timestamp alone, for example time 12345 gives
     * user_identity_front_12345.jpg in getFilesDir(); calling it twice with the same time yields
     * the same path.
     */
    private File getIDCardFrontSaveFile(Context context, long time) {
        return new File(context.getFilesDir(), "user_identity_front_" + time + ".jpg");
    }

    private File getIDCardBackSaveFile(Context context, long time) {
        return new File(context.getFilesDir(), "user_identity_back_" + time + ".jpg");
    }

    /**
     * 图片大图预览，无图片时重新拍摄
     */
    private void showBigView(String imgUri, ImageView imageView) {
        // With no uploaded URL there is nothing to preview, so a new capture of the matching side
        // starts instead.
        if (TextUtils.isEmpty(imgUri)) {
            if (imageView == viewBinding.imageFront) {
                captureIDCardFrontImage();
            } else if (imageView == viewBinding.imageBack) {
                captureIDCardBackImage();
            }
            return;
        }
        // Reads the size of the drawable currently shown, so the ImageView must already hold an
        // image.
        int origWidth = imageView.getDrawable().getBounds().width();
        int origHeight = imageView.getDrawable().getBounds().height();
        int targetWidth = UIUtil.getDisplayWidth(this);
        // Scales the height to fill the screen width. Example: drawable 800x500 on a 1080x1920
        // display gives targetHeight 500*1080/800 = 675 and blackHeight (1920-675)/2 = 622 in
        // integer division.
        int targetHeight = origHeight * targetWidth / origWidth;
        int blackHeight = (UIUtil.getDisplayHeight(this) - targetHeight) / 2;

        Rect bounds = new Rect(0, blackHeight, targetWidth, targetHeight);
        PinchImageActivity.startActivity(this, imgUri, bounds, ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * 识别身份证照片
     */
    private void recIDCard(final String idCardSide, String filePath) {
        // The recognition request reads the image from the captured file.
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));

        // 设置身份证正反面
        param.setIdCardSide(idCardSide);

        // 设置方向检测
        param.setDetectDirection(true);

        // 设置图像压缩质量
        param.setImageQuality(20);
        // Stays visible until either onResult or onError dismisses it.
        showProgressText("正在识别", false);
        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {

                dismissProgressText();
                // A null result ends quietly, after the progress text has already been dismissed.
                if (result == null) return;
                // In this branch a null number gives a toast, a number rejected by
                // IdCardUtil.errorMessage or any empty field among number, address, birthday, name
                // and gender gives a HUD, and only a fully readable card updates the state.
                if (idCardSide.equals("front")) {
                    if (result.getIdNumber() == null) {
                        showToast(getString(R.string.toast_recoganize_failed));
                        return;
                    }

                    if (!TextUtils.isEmpty(IdCardUtil.errorMessage(result.getIdNumber().toString()))) {
                        showHUD(getString(R.string.toast_recoganize_failed), -1);
                    } else if (TextUtils.isEmpty(result.getIdNumber().toString())
                        || TextUtils.isEmpty(result.getAddress().toString())
                        || TextUtils.isEmpty(result.getBirthday().toString())
                        || TextUtils.isEmpty(result.getName().toString())
                        || TextUtils.isEmpty(result.getGender().toString())) {
                        showHUD(getString(R.string.toast_recoganize_failed), -1);
                    } else {

                        // Stores the recognised values, then pushes them into the visible fields;
                        // that setText fires the watcher, which copies back only the focused
                        // field's text.
                        identityNumber = result.getIdNumber().toString();
                        userName = result.getName().toString();
                        setValue();
                        checkInputInfoComplete();

                        // Recognised data never produces a URL here, so this call clears frontUrl
                        // to empty and only displays the local file.
                        setImageIdCardInfo(
                            viewBinding.imageFront,
                            viewBinding.llayoutFrontCover,
                            1,
                            "",
                            "",
                            filePath);
                    }
                } else if (idCardSide.equals("back")) {
                    // Shows the local file and sets backUrl to empty; no ID or name is read in
                    // this branch.
                    setImageIdCardInfo(
                        viewBinding.imageBack,
                        viewBinding.llayoutBackCover,
                        2,
                        "",
                        "",
                        filePath);
                }
            }

            @Override
            public void onError(OCRError error) {
                // Recognition failures are logged and shown; the stored name and number stay as
                // they were.
                dismissProgressText();
                Timber.e(error.getMessage());
                showHUD(getString(R.string.toast_recoganize_failed), -1);
            }
        });
    }

    /**
     * Uploads a local image and, once it succeeds, shows it in the given view with its URL. The
     * view passed in selects both the upload mode and which side's URL is stored.
     */
    public void uploadImage(String filePath, ImageView imageView) {
        showProgressText(getString(R.string.toast_picture_uploading), false);
        // The upload is flagged as an ID card only for the two card image views.
        boolean isIDCard = imageView.equals(viewBinding.imageFront) || imageView.equals(viewBinding.imageBack);
        CloudServiceTool.getDefault().uploadImage(filePath, isIDCard, new AliYunOssUtil.UploadFileListener() {
            @Override
            public void onSuccess(final PutObjectRequest request, PutObjectResult result, String imageUrl, String imagePath) {
                // The success callback may arrive off the main thread, so the UI work is posted to
                // the image view.
                imageView.post(() -> {
                    dismissProgressText();
                    if (imageView.equals(viewBinding.imageFront)) {
                        setImageIdCardInfo(imageView, viewBinding.llayoutFrontCover, 1, imageUrl, imagePath, filePath);
                    } else if (imageView.equals(viewBinding.imageBack)) {
                        setImageIdCardInfo(imageView, viewBinding.llayoutBackCover, 2, imageUrl, imagePath, filePath);
                    }
                    checkInputInfoComplete();
                });
            }

            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                dismissProgressText();
                showToast(getString(R.string.toast_action_failed));
            }
        });
    }


    /**
     * Side 2 stores the URL in backUrl and side 1 in frontUrl; any other value stores nothing but
     * still shows the image. The cover view is hidden, so the photo replaces the placeholder.
     */
    private void setImageIdCardInfo(ImageView imageView, View imageCover, int imageIdCardSide, String imageUrl, String imagePath, String filePath) {
        if (imageIdCardSide == 2) {
            backUrl = imageUrl;
        } else if (imageIdCardSide == 1) {
            frontUrl = imageUrl;
        }
        imageCover.setVisibility(View.GONE);
        ImageUtil.showLargeImage(this, imageView, filePath);
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * Enables submitting only when both name and number are non-empty; the number's format is
     * checked later, on click.
     */
    private void checkInputInfoComplete() {
        if (TextUtils.isEmpty(userName)
            || TextUtils.isEmpty(identityNumber)) {
            commitButtonEnable(false);
        } else {
            commitButtonEnable(true);
        }
    }

    /**
     * Sets the enabled state together with matching background and text colours, so the button
     * always looks as it behaves.
     */
    private void commitButtonEnable(Boolean enable) {
        viewBinding.btnSubmit.setEnabled(enable);
        viewBinding.btnSubmit.setNormalBackgroundColor(getResources().getColor(enable ? R.color.normetix_course_exam_right_text_color : R.color.normetix_course_lesson_unread));
        viewBinding.btnSubmit.setTextColor(getResources().getColor(enable ? R.color.normetix_bg_content : R.color.normetix_bg_gray_statusbar));
    }

    /**
     * Writes userName and identityNumber into whichever of the text and edit field pairs is
     * visible; both pairs are updated if both are shown.
     */
    private void setValue() {
        if (viewBinding.txtName.getVisibility() == View.VISIBLE) {
            viewBinding.txtName.setText(userName);
            viewBinding.txtIdentityNumber.setText(identityNumber);
        }
        if (viewBinding.edtName.getVisibility() == View.VISIBLE) {
            viewBinding.edtName.setText(userName);
            viewBinding.edtIdentityNumber.setText(identityNumber);
        }
    }

    /**
     * Notifies bus listeners with the passport_auth_success tag, then waits 800 ms so the HUD
     * stays readable before the screen leaves.
     */
    @Override
    public void success() {
        dismissProgressText();
        showHUD("实名认证成功", 1);
        RxBus.getDefault().post("passport_auth_success", "passport_auth_success");
        viewBinding.llayoutRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A non-empty WeChat nickname means an account is already bound, so the user goes
                // straight to withdraw; otherwise the bind flow starts, and its result reaches
                // wechatBindSuccess.
                if (!TextUtils.isEmpty(myWalletViewModel.wechatNickname)) {
                    pushToWithdrawPageAndPop();
                } else {
                    PlatformBindTool.getDefault().operation(PassportAuthActivity.this, 0);
                }
            }
        }, 800);
    }

    /**
     * Puts focus back on the name field and rewrites both fields from the stored values before
     * showing the server message.
     */
    @Override
    public void failed(String message) {
        viewBinding.edtName.requestFocus();
        setValue();
        dismissProgressText();
        showHUD(message, -1);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

    }

    /**
     * Only a change to mCurrentEdt itself is copied, routed by its tag, "name" to userName and
     * "id" to identityNumber.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // No field has gained focus yet, so there is nothing to copy; this covers setText calls
        // made before any focus change. Changes to the other field are not copied either.
        if (null == mCurrentEdt || s != mCurrentEdt.getText()) {
            return;
        }
        if (mCurrentEdt.getTag().equals("name")) {
            userName = mCurrentEdt.getText().toString();
        } else if (mCurrentEdt.getTag().equals("id")) {
            identityNumber = mCurrentEdt.getText().toString();
        }

        checkInputInfoComplete();
    }

    /**
     * Records the field on any focus change, whether it gains or loses focus; only the two edit
     * fields use this listener.
     */
    private View.OnFocusChangeListener mFocusChangeListener = new View.OnFocusChangeListener() {
        public void onFocusChange(View view, boolean hasFocus) {
            mCurrentEdt = (EditText) view;
        }
    };

    /**
     * Passes the wallet model under the same extra_data key this screen received it with, then
     * closes this screen so back does not return to it.
     */
    private void pushToWithdrawPageAndPop() {
        HashMap<String, Object> bundle = new HashMap<>();
        bundle.put("extra_data", myWalletViewModel);
        LPRouter.go(this, "withdraw", bundle);
        finish();
    }

    /**
     * 微信绑定回调
     */
    @Subscribe(tags = {@Tag("wechat_bind_success")}, thread = EventThread.MAIN_THREAD)
    public void wechatBindSuccess(MyWalletViewModel result) {
        // Ignores the event unless both models exist, then copies only the WeChat id and nickname
        // into the wallet model before going to withdraw after one second.
        if (result != null && myWalletViewModel != null) {
            myWalletViewModel.wechatId = result.wechatId;
            myWalletViewModel.wechatNickname = result.wechatNickname;
            showHUD("微信绑定成功", 1);
            viewBinding.llayoutRoot.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pushToWithdrawPageAndPop();
                }
            }, 1000);
        }
    }
}
