/*
 * Runs the teacher's side of a live course. After the required permissions are granted, it decodes
 * the push URL, embeds a camera-push fragment, starts an elapsed-time counter on the finish button
 * and asks the presenter for slide images. A Timer ticks once per second on its own thread and
 * posts to a Handler, which raises hasPassSecond and redraws the counter on the main thread. The
 * slide buttons flag the fragment and route to the image-change screen. The chosen URL comes back
 * as an RxBus event that moves currentImageIndex, shows the slide and notifies the presenter.
 * onDestroy cancels the timer, unregisters from RxBus and drops pending handler messages.
 */
package com.normetix.business.course.view;

import android.Manifest;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.apt.LPRouter;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.course.model.viewmodel.CourseLiveParameter;
import com.normetix.business.course.presenter.CourseTeacherInteractionPresenter;
import com.normetix.business.databinding.ActivityCourseTeacherInteractionBinding;
import com.normetix.common.RxBus;
import com.normetix.common.utils.ImageUtil;
import com.normetix.common.utils.Utility;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class CourseTeacherInteractionActivity extends BaseActivity<ActivityCourseTeacherInteractionBinding> implements CourseTeacherInteractionView{
    @Inject
    CourseTeacherInteractionPresenter presenter;

    @Extra("extra_data")
    public CourseLiveParameter course;

    LiveCameraSurfaceFragment liveCameraFragment;

    private boolean isFirstIn = true ;

    /**
     * Position in course.imageUrlList of the slide on screen. It starts at 0 so the first loaded
     * list shows its first slide, and only slideImageChange moves it.
     */
    private int currentImageIndex=0;
    /**
     * Seconds since the timer started, raised only by the handler on the main thread.
     */
    private long hasPassSecond;
    /**
     * Runs on the Timer's thread, so it touches no views and only posts message 1. initView
     * creates handler before scheduling, so the first tick finds it set.
     */
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    };
    /**
     * Set to null once cancelled by finishLiveShow or onDestroy, which is why both check for null.
     */
    Timer timer = new Timer();
    private TimeTicketHandler handler;

    /**
     * Static, and holds the activity only weakly, so queued ticks never keep a destroyed activity
     * alive. A cleared reference makes the tick a no-op.
     */
    static class TimeTicketHandler extends Handler {
        private final WeakReference<CourseTeacherInteractionActivity> liveView;

        TimeTicketHandler(CourseTeacherInteractionActivity view) {
            liveView = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            int msgId = msg.what;
            switch (msgId) {
                case 1:
                    CourseTeacherInteractionActivity currentView = liveView.get();
                    if (null != currentView) {
                        // Pre-increment stores the new count before formatting, so the first tick
                        // shows 00:01.
                        currentView.setTimeTicket(++currentView.hasPassSecond);
                    }
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    @InjectComponent("CourseComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        // The subscriber gets true only when all six permissions are granted. With any one denied
        // the screen closes without initialising.
        new RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                initView();
            } else {
                viewFinish();
            }
        });

    }

    private void initView() {
        RouterConfig.bindLPRouter(this);

        // Registration lets slideImageChange receive bus events; onDestroy undoes it.
        RxBus.getDefault().register(this);

        initHandler();

        viewBinding.btnFilmslideBack.setOnClickListener(v ->
        {
            showPreviousImage();
        });
        viewBinding.btnFilmslideNext.setOnClickListener(v -> {
            showNextImage();
        });
        viewBinding.btnFinish.setOnClickListener(v -> finishLiveShow());
        viewBinding.btnSwitchCamera.setOnClickListener(v -> switchCamera());
        viewBinding.imgBackBtn.setOnClickListener(v -> viewFinish());
        // Slide buttons stay hidden until receiveImageFile gets a non-empty list.
        viewBinding.btnFilmslideNext.setVisibility(View.GONE);
        viewBinding.btnFilmslideBack.setVisibility(View.GONE);
        // liveUrl is decoded in place. On failure the method returns before adding the fragment,
        // starting the timer or loading slides.
        try {
            course.liveUrl = URLDecoder.decode(course.liveUrl, "UTF-8");
        } catch (Exception e) {
            showToast("url解析错误，请联系管理员");
            return;
        }
        liveCameraFragment = LiveCameraSurfaceFragment.newInstance(course.liveClassId, course.liveUrl);
        getSupportFragmentManager().beginTransaction().add(R.id.flayout_push_video, liveCameraFragment).commit();
        // First tick after one second, then every second.
        timer.schedule(task, 1000, 1000);
        loadPPTImage();

        // Switching is offered only when both a front and a back camera exist.
        if (hasFrontFacingCamera() && hasBackFacingCamera()) {
            viewBinding.btnSwitchCamera.setVisibility(View.VISIBLE);
        } else {
            viewBinding.btnSwitchCamera.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_teacher_interaction;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        RxBus.getDefault().unregister(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void initHandler() {
        handler = new TimeTicketHandler(this);

    }

    private void showPreviousImage() {
        // Index 0 is the first slide, so there is nothing earlier to go to.
        if (currentImageIndex == 0) {
            showToast("已经是第一张了");
            return;
        }
        // The fragment is flagged before routing to the change-image screen. The picked slide
        // returns through slideImageChange.
        liveCameraFragment.setChangePPt(true);
        Map<String, Object> param = new HashMap<>();
        param.put("extra_data", course.imageUrlList.get(currentImageIndex - 1));
        LPRouter.go(this, "course_change_image", param);
    }

    private void showNextImage() {
        // Allowed only when the list exists and the current slide is not the last. With 5 images
        // and index 4, the toast is shown instead.
        if (Utility.listHasElement(course.imageUrlList) && currentImageIndex != course.imageUrlList.size() - 1) {
            liveCameraFragment.setChangePPt(true);
            Map<String, Object> param = new HashMap<>();
            param.put("extra_data", course.imageUrlList.get(currentImageIndex + 1));
            LPRouter.go(this, "course_change_image", param);
        } else {
            showToast("已经是最后一张了");
        }
    }

    private void finishLiveShow() {
        // Stops the counter before the screen closes.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        viewFinish();
    }


    private void switchCamera() {
        if (null == liveCameraFragment) {
            return;
        }
        liveCameraFragment.switchCamera();
    }


    /**
     * The result arrives later through receiveImageFile or receiveImageFileFailed.
     */
    private void loadPPTImage() {
        presenter.getCourseImageFile(course.courseId, course.lessionId);
    }

    @Override
    public void receiveImageFile(List<String> imageUrlList) {
        // An empty or missing list leaves the buttons hidden and course.imageUrlList untouched.
        // Otherwise the list is stored, the slide at currentImageIndex is shown and the presenter
        // is told about it with the chatroom and lesson ids.
        if (Utility.listHasElement(imageUrlList)) {
            viewBinding.btnFilmslideNext.setVisibility(View.VISIBLE);
            viewBinding.btnFilmslideBack.setVisibility(View.VISIBLE);
            course.imageUrlList = imageUrlList;
            ImageUtil.showImage(this, viewBinding.imgPpt, imageUrlList.get(currentImageIndex));
            presenter.notifyPPTChange(course.imageUrlList.get(currentImageIndex), course.chatroomId, course.lessionId);
        }
    }
    /**
     * 判断当前设备是否有后置摄像头
     */
    public boolean hasBackFacingCamera(){
        return checkCameraFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    /**
     * 判断当前设备是否有前置摄像头
     */
    public boolean hasFrontFacingCamera(){
        return checkCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    /**
     * facing = CAMERA_FACING_BACK or CAMERA_FACING_FRONT
     */
    private boolean checkCameraFacing(final int facing){
        // Walks every camera through the legacy Camera API and stops at the first one facing the
        // requested way. With zero cameras it returns false.
        final int cameraCount = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for(int i = 0; i < cameraCount; i++){
            Camera.getCameraInfo(i, info);
            if(facing == info.facing){
                return true;
            }
        }
        return false;
    }

    @Subscribe(
            tags = {@Tag("course_image_change")},
            thread = EventThread.MAIN_THREAD
    )
    public void slideImageChange(String imageUrl) {
        // An empty URL is ignored. Every entry is compared, so with duplicate URLs the last match
        // sets the index and the slide is shown and notified once per match.
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        for (int i = 0; i < course.imageUrlList.size(); i++) {
            if (course.imageUrlList.get(i).equals(imageUrl)) {
                currentImageIndex = i;
                ImageUtil.showImage(this, viewBinding.imgPpt, imageUrl);
                presenter.notifyPPTChange(imageUrl, course.chatroomId, course.lessionId);
            }
        }

    }


    /**
     * Splits seconds into zero-padded minutes and seconds. For example, 754 gives 12 and 34, shown
     * as "结束12:34", and 65 gives "01:05". Minutes are not wrapped into hours, so 3600 shows
     * "60:00".
     */
    private void setTimeTicket(long second) {
        long minute = second / 60;
        second = second % 60;
        String minuteFormat = "";
        String secondFormat = "";
        if (minute < 10) {
            minuteFormat = "0" + minute;
        } else {
            minuteFormat = "" + minute;
        }
        if (second < 10) {
            secondFormat = "0" + second;
        } else {
            secondFormat = "" + second;
        }
        viewBinding.btnFinish.setText("结束" + minuteFormat + ":" + secondFormat);
    }

    @Override
    public void receiveImageFileFailed(String resultMsg) {

    }

}
