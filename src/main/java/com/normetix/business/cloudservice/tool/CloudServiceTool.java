/*
 * A process-wide singleton that uploads local files to Aliyun OSS and asks for the microphone
 * permission for voice recognition. An upload takes two steps. uploadLocalFile queues the path and
 * listener and asks the presenter for upload parameters named after the file's last path segment.
 * The presenter then calls getUploadParamsSuccess, which builds an OSS client from those
 * parameters and uploads the oldest queued file. Dagger injects the user model and the presenter,
 * and CloudServiceModule receives this instance as the presenter's callback.
 */
package com.normetix.business.cloudservice.tool;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.normetix.base.application.NormetixApp;
import com.normetix.base.injection.BaseModule;
import com.normetix.base.model.UserInfoModel;
import com.normetix.business.R;
import com.normetix.business.cloudservice.injection.CloudServiceModule;
import com.normetix.business.cloudservice.injection.DaggerCloudServiceComponent;
import com.normetix.business.cloudservice.model.viewmodel.UploadParamsViewModel;
import com.normetix.business.cloudservice.model.viewmodel.XfyunResultModel;
import com.normetix.business.cloudservice.presenter.CloudServicePresenter;
import com.normetix.common.RxBus;
import com.normetix.common.utils.AliYun.AliYunOssUtil;
import com.normetix.common.utils.GsonFactory;
import com.normetix.common.utils.UIAction;
import com.normetix.common.utils.Utility;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.LinkedList;
import java.util.Queue;

import javax.inject.Inject;

public class CloudServiceTool implements ICloudServiceTool {

    /**
     * Created on first use by getDefault and kept for the life of the process.
     */
    private static CloudServiceTool tool;
    @Inject
    UserInfoModel userInfoModel;
    @Inject
    CloudServicePresenter presenter;

    // 待上传文件的本地路径
    private final Queue<String> selectedFileLocalPaths = new LinkedList<>();
    /**
     * Each upload call queues its file and listener, and the parameters that arrive next take the
     * oldest pair, so a second call before the first one's parameters come back waits its turn.
     */
    private final Queue<AliYunOssUtil.UploadFileListener> uploadFileListeners = new LinkedList<>();
    private RecognizeVoiceListener recognizeVoiceListener;

    public static CloudServiceTool getDefault() {
        if (tool == null) {
            synchronized (CloudServiceTool.class) {
                if (tool == null) {
                    tool = new CloudServiceTool();
                }
            }
        }
        return tool;
    }

    /**
     * BaseModule gets whatever activity is current at first use, which ties the component to that
     * activity.
     */
    private CloudServiceTool() {
        DaggerCloudServiceComponent.builder()
                .appComponent(NormetixApp.getAppComponent())
                .cloudServiceModule(new CloudServiceModule(this))
                .baseModule(new BaseModule(NormetixApp.getCurrentActivity(), null))
                .build()
                .inject(this);
    }


    @Override
    public void getUploadParamsSuccess(UploadParamsViewModel uploadParamsViewModel) {
        putObjectToAliOSS(uploadParamsViewModel);
    }

    @Override
    public void getUploadParamsFailed(String errorMessage) {
        // The queued upload listener is not called here, and its file leaves the queue; instead,
        // the error is shown on the current activity and cloud_service_upload_params_failed is
        // posted so RxBus subscribers learn the upload did not start.
        selectedFileLocalPaths.poll();
        uploadFileListeners.poll();
        Toast.makeText(NormetixApp.getCurrentActivity(), errorMessage, Toast.LENGTH_SHORT).show();
        RxBus.getDefault().post("cloud_service_upload_params_failed");
    }

    /**
     * 获取阿里云OSS上传图片参数（其中文件夹名image）
     * @param newImageName
     */
    public void requestImageUploadParams(String newImageName) {
        // This only asks for parameters and queues no path, so the upload that follows takes the
        // oldest file that uploadLocalFile queued.
        String directoryName = "image";
        boolean defaultIsPrivate = false;
        presenter.getUploadParams(newImageName, directoryName, userInfoModel.getUserId(), defaultIsPrivate);
    }

    /**
     * 阿里oss上传本地公共图片
     * @param selectedFileLocalPath 文件路径
     * @param uploadFileListener 回调方法
     */
    public void uploadImage(String selectedFileLocalPath, AliYunOssUtil.UploadFileListener uploadFileListener) {
        // Same as the three-argument overload with isPrivate false.
        String chooseFileType = "image";
        boolean defaultIsPrivate = false;
        uploadLocalFile(chooseFileType, selectedFileLocalPath, defaultIsPrivate, uploadFileListener);
    }

    /**
     * 阿里oss上传本地图片
     * @param selectedFileLocalPath
     * @param isPrivate
     * @param uploadFileListener
     */
    public void uploadImage(String selectedFileLocalPath, boolean isPrivate, AliYunOssUtil.UploadFileListener uploadFileListener) {
        String chooseFileType = "image";
        uploadLocalFile(chooseFileType, selectedFileLocalPath, isPrivate, uploadFileListener);
    }

    /**
     * 上传文件到阿里OSS
     * @param chooseFileType 文件类型
     * @param selectedFileLocalPath 本地路径
     * @param isPrivate  是否私有
     * @param uploadFileListener uploadFileListener
     */
    public void uploadLocalFile(String chooseFileType, String selectedFileLocalPath, boolean isPrivate, AliYunOssUtil.UploadFileListener uploadFileListener) {
        selectedFileLocalPaths.add(selectedFileLocalPath);
        uploadFileListeners.add(uploadFileListener);
        String[] pathArray = selectedFileLocalPath.split("/");
        // The object name is the last path segment; for example, "/sdcard/DCIM/a.jpg" gives
        // "a.jpg".
        String newImageName = pathArray[pathArray.length-1];
        presenter.getUploadParams(newImageName, chooseFileType, userInfoModel.getUserId(), isPrivate);
    }

    /**
     * Every field from the server's parameters goes into the builder, including the temporary
     * credentials and callback settings. The oldest queued local file is then uploaded
     * asynchronously, and its listener gets the outcome.
     */
    private void putObjectToAliOSS(UploadParamsViewModel model) {
        new AliYunOssUtil.Builder()
                .setContext(NormetixApp.getAppComponent().getApplication())
                .setAccessKey(model.accessKey)
                .setAccessSecret(model.accessSecret)
                .setBucket(model.bucket)
                .setSecurityToken(model.securityToken)
                .setExpiration(model.expiration)
                .setHost(model.host)
                .setPath(model.path)
                .setFileName(model.fileName)
                .setCallbackUrl(model.callbackUrl)
                .setCallbackBody(model.callbackBody)
                .setBucketUrl(model.bucketUrl)
                .build()
                .asyncUploadObjectFromLocalFile(selectedFileLocalPaths.poll(), uploadFileListeners.poll());
    }

    public void setRecognizeVoiceListener(RecognizeVoiceListener recognizeVoiceListener) {
        this.recognizeVoiceListener = recognizeVoiceListener;
    }

    private String recognizeVoice(String jsonString){
        String recognizeResult = "";
        if (!TextUtils.isEmpty(jsonString)) {
            //解析识别结果
            XfyunResultModel resultModel = GsonFactory.newGson().fromJson(jsonString, XfyunResultModel.class);
            if(resultModel!=null && Utility.listHasElement(resultModel.getWs())){
                for (XfyunResultModel.ResultWSItem wsItem : resultModel.getWs()){
                    if(Utility.listHasElement(wsItem.getCw())){
                        recognizeResult += wsItem.getCw().get(0).getW();
                    }
                }
            }
        }
        return recognizeResult;
    }

    /**
     * The context is cast to Activity, so callers must pass one. If the permission is granted,
     * this calls showXfyunDialog; otherwise it shows a toast saying voice recognition cannot be
     * used.
     */
    public void recognizeVoice(Context context){
        RxPermissions rxPermissions = new RxPermissions((Activity)context);
        rxPermissions.request(Manifest.permission.RECORD_AUDIO)
                .subscribe(granted -> {
                    if (granted) {
                        showXfyunDialog(context);
                    } else {
                        UIAction.toast(context, context.getString(R.string.toast_can_not_use_voice_recognize)).show();
                    }
                });
    }

    /**
     * The recognised text goes to the listener; hearing nothing is reported as an error.
     */
    private void showXfyunDialog(Context context) {
        new XfyunDialog(context, resultJson -> {
            String text = recognizeVoice(resultJson);
            if (recognizeVoiceListener == null) {
                return;
            }
            if (TextUtils.isEmpty(text)) {
                recognizeVoiceListener.onError(context.getString(R.string.toast_speech_not_heard));
            } else {
                recognizeVoiceListener.onResult(text);
            }
        }).show();
    }

    /**
     * Set through setRecognizeVoiceListener to receive either the recognised text or an error
     * message.
     */
    public interface RecognizeVoiceListener{
        /**
         * 结果回调
         * @param result 结果
         */
        void onResult(String result);
        void onError(String message);
    }
}
