/*
 * Collects a contact name, phone, region and address for a user feedback, checks them, and submits
 * the feedback through the injected presenter. For the "TEXT" type it submits at once, with the
 * paths of any attached images added to the text. For any other type it uploads each audio file in
 * turn and then submits the list of uploaded paths. The presenter reports back through
 * feedBackSuccess or feedBackFailure. On success the contact fields are cached per user and filled
 * in again the next time the screen opens. Pressing back opens a save prompt, whose save choice
 * comes back as an RxBus event that resubmits.
 */
package com.normetix.business.user.view;

import android.os.Bundle;
import android.text.TextUtils;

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
import com.normetix.base.application.NormetixApp;
import com.normetix.base.model.PostArticleSelectImageModel;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.cloudservice.tool.CloudServiceTool;
import com.normetix.business.databinding.ActivityUserFeedbackInfoBinding;
import com.normetix.business.location.tool.LocationTool;
import com.normetix.business.profarmer.tool.ProFarmerToolCallBack;
import com.normetix.business.user.model.UserFeedbackMediaModel;
import com.normetix.business.user.presenter.UserFeedBackPresenter;
import com.normetix.common.RxBus;
import com.normetix.common.utils.ACache;
import com.normetix.common.utils.AliYun.AliYunOssUtil;
import com.normetix.common.utils.GsonFactory;
import com.normetix.common.utils.NetworkUtils;
import com.normetix.common.utils.StringUtil;
import com.normetix.common.utils.Utility;
import com.normetix.common.utils.VersionInfoUtil;
import com.normetix.common.view.jdselector.ISelectAble;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class UserFeedbackInfoActivity extends BaseActivity<ActivityUserFeedbackInfoBinding> implements UserFeedBackView{


    @Override
    @InjectComponent("UserComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        // The activity registers with RxBus so onReceiveSaveEvent can receive the save prompt's
        // event. It is unregistered in onDestroy.
        RxBus.getDefault().register(this);
        setTitle(getResources().getString(R.string.label_user_feedback));
        viewBinding.txtLocation.setOnClickListener(v -> {
            showLocationSelector();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        viewBinding.txtCommit.setOnClickListener(v -> {
            saveUserFeedback();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The login phone is set first and readUserInfoCache runs after it, so a cached phone
        // replaces it when one exists.
        viewBinding.edtPhoneNumber.setToTextEdit(userInfoModel.getLoginPhone());
        readUserInfoCache();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_feedback_info;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes any open location selector dialog when the screen is no longer visible.
        LocationTool.getDefault().closeDialog();
    }

    @Inject
    UserFeedBackPresenter presenter;

    @Inject
    UserInfoModel userInfoModel;
    @Extra("extra_type")
    public String feedbackType;

    @Extra("extra_url")
    public List<PostArticleSelectImageModel> pathList;

    @Extra("extra_data")
    public List<String> audioList;

    @Extra("extra_comment_info")
    public String feedbackText;

    /**
     * Stays empty. The "TEXT" path sends it as the audio list, and the audio path replaces it with
     * voiceUrlList.
     */
    private List<String> audioPathList = new ArrayList<>();

    /**
     * The chosen region names, filled by the selector or the cache and read by
     * buildFeedbackContent and cacheUserInfo. An empty string means no region has been chosen.
     */
    private String selectedProvince = "";
    private String selectedCity = "";
    private String selectedRegion = "";

    private void showLocationSelector(){
        LocationTool.newInstance().showNomalLocationSelecter(this, new ProFarmerToolCallBack() {
            @Override
            public void failure(String message) {
                showHUD(message, -1);
            }

            @Override
            public void onSelect(List<ISelectAble> selectAbleList) {
                selectedProvince = selectAbleList.get(0).getName();
                selectedCity = selectAbleList.get(1).getName();
                selectedRegion = selectAbleList.get(2).getName();

                String locationDetail = selectedProvince;

                if(!selectedCity.equals(selectedProvince)) {
                    locationDetail += selectedCity;
                }

                locationDetail += selectedRegion;

                viewBinding.txtLocation.setText(locationDetail);

            }
        });
    }

    private String getInputPhoneNumber() {
        // The spaces the phone field may show are removed, so "123 4567" becomes "1234567" before
        // checking and sending.
        return viewBinding.edtPhoneNumber.getText().toString().replace(" ", "");
    }

    private void saveUserFeedback() {

        // The checks run in order, and the first one that fails shows its message and stops the
        // submit.
        if (TextUtils.isEmpty(viewBinding.edtName.getText())) {
            showHUD(getString(R.string.toast_input_service_target_name), -1);
            return;
        }

        String phone = getInputPhoneNumber();
        if (TextUtils.isEmpty(phone)) {
            showHUD(getString(R.string.hint_login_account_name), -1);
            return;
        }

        if (!StringUtil.isPhoneNumber(phone)) {
            showHUD(getString(R.string.toast_wrong_phone_format), -1);
            return;
        }

        if (TextUtils.isEmpty(viewBinding.edtAddress.getText())) {
            showHUD(getString(R.string.toast_wrong_detailed_address), -1);
            return;
        }

        if(TextUtils.isEmpty(viewBinding.txtLocation.getText().toString())){
            showHUD(getString(R.string.hint_edit_region), -1);
            return;
        }

        if (feedbackType.equals("TEXT")) {
            UserFeedbackMediaModel uploadModel = buildFeedbackContent();
            // Each image path is followed by a full-width semicolon and added after a newline and
            // a fixed label. For example, a.jpg and b.jpg add the label then "a.jpg；b.jpg；".
            if (Utility.listHasElement(pathList)) {
                String imageInfo = "\n图片附件：" ;
                for(PostArticleSelectImageModel image : pathList) {
                    imageInfo += image.imagePath + "；";
                }
                uploadModel.feedbackText += imageInfo;
            }
            showProgressText(getString(R.string.toast_committing), false);
            presenter.feedbackMediaInfo(uploadModel);
            return;
        }

        // The progress text starts at "1/N", where N is the number of audio files. The uploads
        // then begin at index 0.
        String voiceTips = getString(R.string.toast_uploading_audio_files) + " 1/" + audioList.size();
        showProgressText(voiceTips, false);
        uploadVoiceFile(0);



    }

    private UserFeedbackMediaModel buildFeedbackContent() {
        // A fresh model is built from the current input on every call, so a retry sends whatever
        // is on screen at that moment.
        UserFeedbackMediaModel uploadModel = new UserFeedbackMediaModel();
        uploadModel.userId = userInfoModel.getUserId();
        uploadModel.feedbackAudioList = audioPathList;
        uploadModel.appVersion = VersionInfoUtil.getVersionName(this);
        uploadModel.feedbackType = feedbackType;
        uploadModel.feedbackName = viewBinding.edtName.getText().toString();
        uploadModel.feedbackMobile = getInputPhoneNumber();
        uploadModel.province = selectedProvince;
        uploadModel.city = selectedCity;
        uploadModel.region = selectedRegion;
        uploadModel.feedbackAddress = viewBinding.edtAddress.getText().toString();
        uploadModel.networkStatus = NetworkUtils.getAPNTypeName(this);
        uploadModel.feedbackText = feedbackText;
        return uploadModel;
    }

    /**
     * Holds the uploaded audio paths in file order, because each upload starts only after the
     * previous one finishes. It is cleared on upload or submit failure, so a new commit starts
     * from an empty list.
     */
    private List<String> voiceUrlList = new ArrayList<>();

    // Uploads the audio files one after another, then submits the feedback with their urls
    private void uploadVoiceFile(int fileIndex) {
        CloudServiceTool.getDefault().uploadLocalFile("audio", audioList.get(fileIndex), false, new AliYunOssUtil.UploadFileListener() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

            }

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult putObjectResult, String path, String objectKey) {
                // The listener result may not arrive on the main thread, so the list and view
                // updates are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        voiceUrlList.add(path);
                        dismissProgressText();
                        // With three files: after index 0 the text shows "2/3" and index 1 is
                        // uploaded. After index 2, fileIndex + 1 equals 3, so the feedback is
                        // submitted with all three paths.
                        if (fileIndex + 1 < audioList.size()) {
                            String voiceTips = getString(R.string.toast_uploading_audio_files) + " " + String.valueOf(fileIndex + 2) + "/" + audioList.size();
                            showProgressText(voiceTips, false);
                            uploadVoiceFile(fileIndex + 1);
                        } else {
                            UserFeedbackMediaModel uploadModel = buildFeedbackContent();
                            uploadModel.feedbackAudioList = voiceUrlList;
                            showProgressText(getString(R.string.toast_committing), false);
                            presenter.feedbackMediaInfo(uploadModel);
                        }
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Failure stops the chain with no retry. Pressing commit again restarts the upload
                // from the first file.
                dismissProgressText();
                showHUD(getString(R.string.toast_upload_recored_wrong), -1);
                voiceUrlList.clear();
            }
        });
    }

    @Override
    public void feedBackSuccess() {
        dismissProgressText();
        showHUD(getString(R.string.toast_submit_success), 1);
        // The contact fields are cached only after the server accepts the feedback.
        cacheUserInfo();
        RxBus.getDefault().post("user_save_feedback_success", "user_save_feedback_success");
        // Closing waits 1000 ms so the success message can be seen first.
        viewBinding.llayoutRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewFinish();
            }
        }, 1000);
    }

    @Override
    public void feedBackFailure(String message) {
        dismissProgressText();
        voiceUrlList.clear();
        showHUD(message, -1);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes this screen directly. It navigates to the
        // "user_feedback_alert_save" route with no parameters instead.
        LPRouter.go(this, "user_feedback_alert_save", new HashMap<>());
    }

    /**
     * Delivered on the main thread. The posted Integer is ignored, and the full check and submit
     * runs as if commit had been pressed.
     */
    @Subscribe(tags = {@Tag("user_save_feedback_content")}, thread = EventThread.MAIN_THREAD)
    public void onReceiveSaveEvent(Integer position) {
        saveUserFeedback();
    }

    /**
     * The cached contact fields, stored as a string and read back with Gson in readUserInfoCache.
     */
    class UserFeedbackCacheInfo {
        public String name;
        public String phone;
        public String selectedProvince;
        public String selectedCity;
        public String selectedRegion;
        public int userId;
        public String address;

        public UserFeedbackCacheInfo() {
            this.selectedProvince = "";
            this.selectedCity = "";
            this.selectedRegion = "";
        }
    }

    private final String feedbackCacheKey = "FeedbackCache";

    private void cacheUserInfo() {
        UserFeedbackCacheInfo userInfo = new UserFeedbackCacheInfo();
        userInfo.name = viewBinding.edtName.getText().toString();
        userInfo.phone = getInputPhoneNumber();

        userInfo.selectedProvince = selectedProvince;
        userInfo.selectedCity = selectedCity;
        userInfo.selectedRegion = selectedRegion;

        userInfo.userId = userInfoModel.getUserId();
        userInfo.address = viewBinding.edtAddress.getText().toString();
        String jsonString = StringUtil.toString(userInfo);
        // The key joins the user id with "FeedbackCache", so user 42 is stored under
        // "42FeedbackCache". Each user keeps their own entry, and a new success overwrites it.
        ACache.get(NormetixApp.getCurrentActivity()).put(userInfoModel.getUserId() + feedbackCacheKey, jsonString);
    }

    private void readUserInfoCache() {
        String jsonString = ACache.get(NormetixApp.getCurrentActivity()).getAsString(userInfoModel.getUserId() + feedbackCacheKey);
        // Nothing cached, so the fields keep their defaults and the login phone set earlier.
        if (TextUtils.isEmpty(jsonString)) return;
        UserFeedbackCacheInfo userInfo = GsonFactory.newGson().fromJson(jsonString, UserFeedbackCacheInfo.class);
        viewBinding.edtName.setText(userInfo.name);
        viewBinding.edtPhoneNumber.setToTextEdit(userInfo.phone);
        viewBinding.edtAddress.setText(userInfo.address);

        // Builds the region label by the same rule as the selector, leaving out the city when it
        // matches the province.
        String locationDetail = userInfo.selectedProvince;

        if(!userInfo.selectedCity.equals(userInfo.selectedProvince)) {
            locationDetail += userInfo.selectedCity;
        }

        locationDetail += userInfo.selectedRegion;

        viewBinding.txtLocation.setText(locationDetail);

        // Restoring the selection fields lets a later submit send the region without reopening the
        // selector.
        selectedProvince = userInfo.selectedProvince;
        selectedCity = userInfo.selectedCity;
        selectedRegion = userInfo.selectedRegion;
    }
}
