/*
 * The monitoring room of a class in session (opened by the real-time monitor with the room in
 * extra_id): joins the room and shows its live picture through the vendor's video view.
 */
package com.normetix.business.trainclass.view;

import android.os.Bundle;
import android.text.TextUtils;

import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityClassMonitorEntryBinding;
import com.normetix.business.trainclass.presenter.ClassMonitorEntryPresenter;

import javax.inject.Inject;

public class ClassMonitorEntryActivity extends BaseActivity<ActivityClassMonitorEntryBinding> implements ClassMonitorEntryView {
    @Extra("extra_id")
    public String roomId;

    @Inject
    ClassMonitorEntryPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_class_monitor_entry;
    }

    @Override
    @InjectComponent("TrainClassComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        setTitle(R.string.label_realtime_monitor);
        presenter.joinRTCRoom(roomId);
    }

    @Override
    public void receivedRTCRoomToken(String token) {
        if (TextUtils.isEmpty(token)) {
            showToast(getString(R.string.toast_rtc_join_failed));
            viewFinish();
        } else {
            viewBinding.videoView.join(token);
        }
    }

    @Override
    protected void onDestroy() {
        viewBinding.videoView.leave();
        super.onDestroy();
    }
}
