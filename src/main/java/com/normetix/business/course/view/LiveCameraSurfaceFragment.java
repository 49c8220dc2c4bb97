/*
 * The teacher's camera in a live lesson. The camera push is a device and vendor service with a
 * plain stand-in here: the preview surface and the push address. The live record is started on
 * the server when the page starts and ended when it goes, with a heartbeat every 30 seconds that
 * says when the slides were being changed.
 */
package com.normetix.business.course.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.base.model.SimpleViewModel;
import com.normetix.base.view.BaseFragment;
import com.normetix.business.R;
import com.normetix.business.course.presenter.LiveCameraSurfacePresenter;
import com.normetix.business.databinding.FragmentLiveCameraSurfaceBinding;

import java.util.UUID;

import javax.inject.Inject;

public class LiveCameraSurfaceFragment extends BaseFragment<FragmentLiveCameraSurfaceBinding> implements LiveCameraSurfaceView {
    private static final long HEARTBEAT = 30000;
    /** The live record's statuses on the server: live, ended. */
    private static final String LIVE = "2", ENDED = "3";

    @Inject
    LiveCameraSurfacePresenter presenter;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String sessionId = UUID.randomUUID().toString();
    private boolean frontCamera = true;
    private boolean changingPpt;
    private final Runnable heartbeat = new Runnable() {
        @Override
        public void run() {
            presenter.sendLiveHeartBeat(liveId(), changingPpt ? "CHANGE_PPT" : "PUSHING", sessionId);
            changingPpt = false;
            handler.postDelayed(this, HEARTBEAT);
        }
    };

    public static LiveCameraSurfaceFragment newInstance(int liveClassId, String liveUrl) {
        LiveCameraSurfaceFragment fragment = new LiveCameraSurfaceFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("live_class_id", liveClassId);
        arguments.putString("live_url", liveUrl);
        fragment.setArguments(arguments);
        return fragment;
    }

    private String liveId() {
        return String.valueOf(getArguments().getInt("live_class_id"));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_camera_surface;
    }

    @InjectComponent("CourseComponent")
    @Override
    protected void onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        showPushStatus();
        presenter.changeLiveVedioStatus(liveId(), LIVE);
        handler.postDelayed(heartbeat, HEARTBEAT);
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacks(heartbeat);
        presenter.changeLiveVedioStatus(liveId(), ENDED);
        super.onDestroyView();
    }

    /** The teacher is switching slides; the next heartbeat says so. */
    public void setChangePPt(boolean changing) {
        changingPpt = changing;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
        showPushStatus();
    }

    private void showPushStatus() {
        viewBinding.txtPushStatus.setText(getString(frontCamera ? R.string.label_push_front_camera : R.string.label_push_back_camera,
                getArguments().getString("live_url")));
    }

    @Override
    public void changeLiveStatusSuccess(SimpleViewModel result) {
        if (!result.isSuccess) {
            showToast(result.message);
        }
    }

    @Override
    public void changeLiveStatusFailed(String message) {
        showToast(message);
    }

    @Override
    public void sendLiveHeartBeatSuccess() {
    }

    @Override
    public void sendLiveHeartBeatFailed(String message) {
        showToast(message);
    }
}
