/*
 * Takes a recorded video file, builds a JPEG cover from it, compresses the video when needed,
 * uploads the cover and then the video to OSS, and then lets the user post it with a title and a
 * place. Control runs from onCreateSubView into refreshView, which either uploads at once or hands
 * the work to videoCompress on a worker thread; the upload callbacks then update the binding on
 * the UI thread. The place comes either from a location fix or from the region picker, and both
 * write the same province, city and region fields. checkInputInfoComplete is the one gate for the
 * submit button, and the presenter reports the post result back through postVideoSuccess or
 * postVideoFailed.
 */
package com.normetix.business.shortvideo.view;

import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import cn.jzvd.Jzvd;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.api.ServerUrlUtil;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.cloudservice.tool.CloudServiceTool;
import com.normetix.business.databinding.ActivityVideoUploadBinding;
import com.normetix.business.profarmer.tool.ProFarmerTool;
import com.normetix.business.profarmer.tool.ProFarmerToolCallBack;
import com.normetix.business.shortvideo.presenter.VideoUploadPresenter;
import com.normetix.common.RxBus;
import com.normetix.common.utils.AliYun.AliYunOssUtil;
import com.normetix.common.utils.FileUtil;
import com.normetix.common.utils.PermissionTool;
import com.normetix.common.utils.UIAction;
import com.normetix.common.view.NormetixSimpleDialog;
import com.normetix.common.view.jdselector.ISelectAble;
import com.normetix.common.viewModel.VideoViewModel;
import com.normetix.service.LocationService;
import com.mabeijianxi.smallvideorecord2.LocalMediaCompress;
import com.mabeijianxi.smallvideorecord2.model.AutoVBRMode;
import com.mabeijianxi.smallvideorecord2.model.LocalMediaConfig;
import com.mabeijianxi.smallvideorecord2.model.OnlyCompressOverBean;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class VideoUploadActivity extends BaseActivity<ActivityVideoUploadBinding> implements VideoUploadView, TextWatcher {
    @Extra(value = "extra_id")
    public String mediaId;
    @Extra(value = "extra_data")
    public String mediaPath;

    /**
     * Non-empty once a place has been set by a location fix or by the picker;
     * checkInputInfoComplete needs it before enabling submit.
     */
    private String location = "";

    /**
     * Set only by the video upload callbacks. It decides whether tapping the cover plays the video
     * or restarts the upload, and which exit message is shown.
     */
    private boolean isVideoUploadSuccess = false;
    /**
     * Set by the dialogs' confirm actions so that the onBackPressed they call really finishes the
     * screen instead of showing the dialog again.
     */
    private boolean isCloseActivity=false;

    /**
     * Filled only by the MediaStore thumbnail queries below; the upload flow uses its own cover
     * path instead.
     */
    private String imagePath = "";
    private String uploadedVideoUrl = "";
    /**
     * Holds either the OSS path of the cover or the fallback thumbnail URL from ServerUrlUtil when
     * the cover upload fails, so the post always has a cover value.
     */
    private String uploadedImagePath = "";

    @Inject
    VideoUploadPresenter presenter;

    @Inject
    UserInfoModel userInfoModel;

    private String provinceName = "";
    private String cityName = "";
    private String regionName = "";
    private String serviceLocation = "";
    private LatLng latLng;

    private LocationService locationService;
    /**
     * Ignores null fixes, fixes with location type 167 and fixes with an empty address. The first
     * usable fix stores province, city, street as regionName, and coordinates, shows province plus
     * city, and stops the service, so later fixes are not applied.
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                if ( location.getLocType() == 167) {
                    //定位失败
                } else {
                    if (TextUtils.isEmpty(location.getAddrStr())) {

                    } else {
                        provinceName = location.getProvince();
                        cityName = location.getCity();
                        regionName = location.getStreet();
                        latLng = new LatLng(location.getLatitude(), location.getLongitude());
                        serviceLocation = provinceName + cityName;
                        viewBinding.txtLoacation.setText(serviceLocation);
                        VideoUploadActivity.this.location = serviceLocation;
                        locationService.stop();
                        checkInputInfoComplete();
                    }
                }
            }
        }
    };

    @InjectComponent("ShortVideoComponent")
    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        // Runs before refreshView, which reads mediaPath and mediaId.
        RouterConfig.bindLPRouter(this);
        RxBus.getDefault().register(this);
        setSupportActionBar(viewBinding.toolbar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSupportActionBar().setElevation(1);
        }
        // Location is requested before the upload starts, so the fix can arrive while the video is
        // still uploading.
        initLocation();
        refreshView();
        viewBinding.btnSubmit.setOnClickListener(view -> commitOrgInfo());
        viewBinding.txtBack.setOnClickListener(view -> showBackDialog());
        viewBinding.llayoutLocation.setOnClickListener(view -> selectLocation());
        // The cover image does two jobs: after a successful upload it starts the player, and
        // otherwise it runs the whole pipeline again, including compression and the cover upload.
        viewBinding.image.setOnClickListener(view -> {
            if (isVideoUploadSuccess){
                //如果视频上传完成,让播放器执行开始播放（点一次，执行方法）
                viewBinding.videoPlayer.startButton.performClick();
            }else {
                //点击后，重新上传
                viewBinding.txtUploadTips.setText(getString(R.string.toast_uploading));
                refreshView();
            }
        });
        viewBinding.edtVideoTitle.addTextChangedListener(this);
        // Submit starts disabled; it is re-enabled only through checkInputInfoComplete.
        commitButtonEnable(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_upload;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Jzvd.releaseAllVideos();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        //如果设置close状态，直接关闭
        if (isCloseActivity){
            super.onBackPressed();
            return;
        }
        // When the player handles the back press itself, it resumes playback and the player view
        // is hidden; otherwise the exit confirmation is shown.
        if (Jzvd.backPress()){
            Jzvd.goOnPlayOnPause();
            viewBinding.videoPlayer.setVisibility(View.GONE);
        }else {
            showBackDialog();
        }
    }

    @Override
    protected void onStop() {
        // locationService stays null until the location permission is granted, so this is skipped
        // when permission was refused.
        if (locationService != null) {
            locationService.unregisterListener(mListener); //注销掉监听
            locationService.stop(); //停止定位服务
        }
        super.onStop();
        ProFarmerTool.getDefault().closeDialog();
    }

    /**
     * Saves the cover as video_cover_<mediaId>.jpeg; if the save fails, path stays empty and that
     * empty path is what gets uploaded as the cover. The compression branch ignores this path and
     * uploads the thumbnail produced by the compressor.
     */
    private void refreshView() {
        //String mediaPath 是视频.mp4 文件
        VideoViewModel videoViewModel = FileUtil.getVideoInfo(mediaPath);
        viewBinding.image.setImageBitmap(videoViewModel.videoCover);
        //生成的截图文件名
        String fileName = "video_cover_" + mediaId+ ".jpeg";
        //返回图片文件
        File imageFile = FileUtil.saveBitmap2file(this, videoViewModel.videoCover, fileName);
        String path="";
        if(imageFile == null) {
            Timber.e("create file failed.");
        } else {
            Timber.e("create file succeed >>> "+imageFile.getAbsolutePath());
            path = imageFile.getAbsolutePath();
        }
        // For example a 1920x1080 video has a shorter side of 1080, so it is uploaded as is, while
        // 3840x2160 has 2160 and is compressed first.
        if(isMinHeightOver1080(videoViewModel.width,videoViewModel.height)){//较短边超过1080，压缩
            videoCompress();
        }else {
            //不达标，直接上传
            viewBinding.txtUploadTips.setText(getString(R.string.toast_uploading));
            upload(mediaPath,path);
        }
    }

    private void videoCompress() {
        // Compression settings: thumbnail taken at time 1, H.264 with AutoVBRMode, 15 fps and
        // scale 1.5.
        LocalMediaConfig mediaConfig = new LocalMediaConfig.Buidler()
                .setVideoPath(mediaPath)
                .captureThumbnailsTime(1)
                .doH264Compress(new AutoVBRMode())
                .setFramerate(15)
                .setScale(1.5f)
                .build();
        // startCompress blocks until the file is written, so it runs on a new thread, and every
        // view change goes back through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        viewBinding.txtUploadTips.setText(getString(R.string.toast_uploading));
                    }
                });
                OnlyCompressOverBean onlyCompressOverBean = new LocalMediaCompress(mediaConfig).startCompress();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        viewBinding.txtUploadTips.setText(getString(R.string.toast_uploading));
                        // Uploads the compressed file and its generated thumbnail, not the
                        // original mediaPath.
                        upload(onlyCompressOverBean.getVideoPath(),onlyCompressOverBean.getPicPath());
                    }
                });
            }
        }).start();
    }

    /**
     * 视频录制完之后传oss的步骤和次序 1.先传图片  2.再传视频
     */
    private void upload(String videoMediaPath,String videoImagePath){
        //1.上传封面图
        //2.上传视频到oss
        uploadImage(videoImagePath,videoMediaPath);
    }
    /**
     * 上传封面图片，之后上传视频
     */
    private void uploadImage(String videoImagePath,String videoMediaPath) {
        // Both outcomes of the cover upload go on to the video upload, so a failed cover never
        // stops the video from being sent.
        CloudServiceTool.getDefault().uploadImage(videoImagePath, new AliYunOssUtil.UploadFileListener() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result, String netPath, String fullPath) {
                uploadedImagePath = netPath;
                uploadVideo(videoMediaPath);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                uploadedImagePath= ServerUrlUtil.getUploadVideoThumbFailedImgUrl();
                uploadVideo(videoMediaPath);
            }

            @Override
            public void onProgress(PutObjectRequest request, long progress, long maxProgress) {

            }
        });
    }

    /**
     * 上传视频
     */
    private void uploadVideo(String path){
        // The "video" argument and false are passed unchanged to CloudServiceTool; only netPath
        // from a successful result is kept as the video URL.
        CloudServiceTool.getDefault().uploadLocalFile("video", path, false, new AliYunOssUtil.UploadFileListener() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result, String netPath, String fullPath) {
                isVideoUploadSuccess = true;
                uploadedVideoUrl = netPath;
                // Screen changes are posted to the view so that they run on the UI thread. The
                // player is set up with the original mediaPath even when a compressed copy was
                // uploaded.
                viewBinding.rlayoutFinish.post(() -> {
                    viewBinding.progressBarLoading.setVisibility(View.GONE);
                    viewBinding.rlayoutFinish.setVisibility(View.VISIBLE);
                    viewBinding.imageFinish.setImageDrawable(getResources().getDrawable(R.drawable.ic_tick_green));
                    viewBinding.txtUploadTips.setText(getString(R.string.label_upload_complete));
                    viewBinding.videoPlayer.setVisibility(View.VISIBLE);
                    viewBinding.videoPlayer.setUp(mediaPath, "", 0);
                    // After 1.5 seconds the finish overlay gives way to the play icon, and the
                    // submit state is checked again now that the upload flag is true.
                    viewBinding.rlayoutFinish.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //隐藏视频处理完成的旋转效果和“上传完成”
                            viewBinding.rlayoutFinish.setVisibility(View.GONE);
                            viewBinding.txtUploadTips.setVisibility(View.GONE);
                            //显示播放键
                            viewBinding.imagePlay.setVisibility(View.VISIBLE);
                            checkInputInfoComplete();
                        }
                    },1500);
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Clearing the flag makes the next tap on the cover restart the upload instead of
                // playing.
                isVideoUploadSuccess = false;
                viewBinding.txtUploadTips.post(()->{
                    viewBinding.txtUploadTips.setText(getString(R.string.label_click_video_to_reupload));
                    viewBinding.progressBarLoading.setVisibility(View.GONE);
                    viewBinding.rlayoutFinish.setVisibility(View.VISIBLE);
                    viewBinding.imageFinish.setImageDrawable(getResources().getDrawable(R.drawable.shangchuanshibai));
                    viewBinding.txtProgress.setText("");
                    viewBinding.progressBarLoading.setProgress(0);
                    showHUD(getString(R.string.label_reupload_video), -1);
                });

            }

            @Override
            public void onProgress(PutObjectRequest request, long progress, long maxProgress) {
                // The ratio is rounded to two places before use. For example 333 of 1000 gives
                // 0.33, shown as "33.0%", and 0.58 gives 57.99999999999999 after multiplying,
                // which the five-character cut turns into "57.99%".
                double tempDouble = (double) progress / (double) maxProgress;
                final double finalDouble = new BigDecimal(tempDouble).setScale(2, RoundingMode.HALF_UP).doubleValue();
                viewBinding.txtProgress.post(() -> {
                    String  str=String.valueOf(finalDouble*100);
                    if (str.length()>5){
                         str=str.substring(0,5);
                    }
                    viewBinding.txtProgress.setText(str + "%");
                });
                // The horizontal bar gets the whole percent, for example 33 for 0.33.
                viewBinding.progressBarH.setProgress((int)(finalDouble * 100));
            }
        });
    }


    /**
     * Shown after a successful post and has no cancel button. Confirming sets the close flag and
     * leaves the screen through onBackPressed.
     */
    private void showDialog() {
        new NormetixSimpleDialog.Builder().setContext(this).setMessage(getResources().getString(R.string.hint_video_upload_tips)).isShowCancelBtn(false)
                .setOnDialogActionListener(new NormetixSimpleDialog.OnDiaglogActionListener() {
                    @Override
                    public void onConfirm() {
                        isCloseActivity = true;
                        onBackPressed();
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();
    }

    private void showBackDialog() {
        // The exit message depends on whether the video has finished uploading; confirming closes
        // the screen either way.
        String strMessage = isVideoUploadSuccess ? getString(R.string.dialog_exit_when_video_upload_success ) : getString(R.string.dialog_exit_before_video_uploaded);
        new NormetixSimpleDialog.Builder().setContext(this).setMessage(strMessage)
                .setOnDialogActionListener(new NormetixSimpleDialog.OnDiaglogActionListener() {
                    @Override
                    public void onConfirm() {
                        isCloseActivity =true;
                        onBackPressed();
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Each edit of the title re-checks the submit state, so clearing the title disables the
        // button again.
        checkInputInfoComplete();
    }

    private void commitOrgInfo() {
        // Guards against a call while the button is disabled, which keeps the rule that a post
        // needs a title, an uploaded video and a place.
        if (!viewBinding.btnSubmit.isEnabled()) {
            return;
        }
        showProgressText(getString(R.string.toast_submiting), true);
        // The OSS video URL and the cover URL are sent, not local paths; the reply arrives through
        // postVideoSuccess or postVideoFailed.
        presenter.postVideoThread(viewBinding.edtVideoTitle.getText().toString(), provinceName, cityName, regionName, uploadedVideoUrl,uploadedImagePath);
    }

    private void commitButtonEnable(Boolean enable) {
        viewBinding.btnSubmit.setEnabled(enable);
        if (enable) {
            viewBinding.btnSubmit.setBackground(getResources().getDrawable(R.drawable.normetix_btn_primary_color_bg_8r));
        } else {
            viewBinding.btnSubmit.setBackground(getResources().getDrawable(R.drawable.normetix_btn_disable_normal_8r));
        }
    }

    /**
     * Enables submit only when the title is non-empty, the video upload has succeeded and a place
     * is set; any missing part disables it.
     */
    private void checkInputInfoComplete() {
        if (!TextUtils.isEmpty(viewBinding.edtVideoTitle.getText().toString())
                && isVideoUploadSuccess
                && !TextUtils.isEmpty(location)) {
            commitButtonEnable(true);
        } else {
            commitButtonEnable(false);
        }
    }

    private void initLocation() {
        // Without the permission a toast is shown and no service is created, so the place must
        // come from the region picker.
        PermissionTool.requestLocationPermission(this, new PermissionTool.PermissionToolListner() {
            @Override
            public void getPermissionSuccess() {
                startLocation();
            }

            @Override
            public void getPermissionFailed() {
                UIAction.toast(VideoUploadActivity.this, getString(R.string.toast_no_permission_location_failed)).show();
            }
        });
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // -----------location config ------------

        //获取locationClient对象
        locationService = new LocationService(getApplicationContext());
        //注册监听
        locationService.registerListener(mListener);
        locationService.setLocationOption(locationService.getOption());
        //开始定位
        locationService.start();
    }

    public void selectLocation() {
        ProFarmerTool.getDefault().showNGLocationList(this, getString(R.string.title_region), new ProFarmerToolCallBack() {
            @Override
            public void onSelect(List<ISelectAble> models) {
                // Expects at least three levels, read as province, city and region; only province
                // and city form the shown text.
                provinceName = models.get(0).getName();
                cityName = models.get(1).getName();
                regionName = models.get(2).getName();
                serviceLocation = provinceName + cityName;
                viewBinding.txtLoacation.setText(serviceLocation);
                location = serviceLocation;
                checkInputInfoComplete();
            }

            @Override
            public void failure(String msg) {
                showToast(msg);
            }
        });
    }

    @Override
    public void postVideoSuccess() {
        // The progress text from commitOrgInfo is closed before the result dialog or HUD appears.
        dismissProgressText();
        showDialog();
    }

    @Override
    public void postVideoFailed(String msg) {
        dismissProgressText();
        showHUD(msg, -1);
    }

    private void getLocalExternalThumbnail() {
        String[] projection = new String[]{MediaStore.Video.Thumbnails.DATA,
                MediaStore.Video.Thumbnails.VIDEO_ID};
        // Looks up the stored thumbnail for mediaId in external storage and, when no row matches,
        // repeats the query on internal storage.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, projection, MediaStore.Video.Thumbnails.VIDEO_ID + "=" + mediaId, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                cursor.close();
            } else {
                getLocalInternalThumbnail();
            }
        }
    }

    private void getLocalInternalThumbnail() {
        String[] projection = new String[]{MediaStore.Video.Thumbnails.DATA,
                MediaStore.Video.Thumbnails.VIDEO_ID};
        Cursor cursor = getContentResolver().query(MediaStore.Video.Thumbnails.INTERNAL_CONTENT_URI, projection, MediaStore.Video.Thumbnails.VIDEO_ID + "=" + mediaId, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                cursor.close();
            }
        }
    }
    /**
     * 是否更小边超过了1080p
     */
    private boolean isMinHeightOver1080(long videoWidth, long videoHeight) {
        // The shorter side decides: with width greater than height it is the height, otherwise the
        // width, so for a square video the width is used. The result is true only when that side
        // is above 1080, which means 1080 itself is not compressed.
        boolean flag=true;
        long minHeight =videoHeight;
        if (videoWidth>videoHeight){
            minHeight=videoHeight;
            flag = minHeight <=1080 ? false : true;
            return flag;
        }else {
            minHeight=videoWidth;
        }

        flag = minHeight <=1080 ? false : true;
        return flag;
    }
}
