/*
 * A live lesson as a student watches it: the live stream (from the course page, course_student_live,
 * or the online-course home's live card, ng_live_course) and its chat room. The chat room is the
 * vendor's (Huanxin) and has a plain stand-in here: my messages join the room's list on this
 * device.
 */
package com.normetix.business.course.view;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.annotation.apt.Extra;
import com.normetix.aop.RouterConfig;
import com.normetix.base.application.NormetixApp;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.course.model.viewmodel.NgLiveCourseViewModel;
import com.normetix.business.course.model.viewmodel.StudentLiveParameter;
import com.normetix.business.databinding.ActivityStudentLiveBinding;
import com.normetix.common.adapter.RecyclerViewBaseViewHolder;
import com.normetix.common.utils.ImageUtil;

import java.io.Serializable;

import cn.jzvd.Jzvd;

public class StudentLiveActivity extends BaseActivity<ActivityStudentLiveBinding> {
    /** A StudentLiveParameter (course page) or an NgLiveCourseViewModel (home live card). */
    @Extra("extra_data")
    public Serializable live;
    private final BaseQuickAdapter<String, RecyclerViewBaseViewHolder> chat =
            new BaseQuickAdapter<String, RecyclerViewBaseViewHolder>(R.layout.item_gansu_child_category) {
                @Override
                protected void convert(RecyclerViewBaseViewHolder helper, String message) {
                    helper.setText(R.id.txt_category_name, message);
                }
            };

    @Override
    public int getLayoutId() {
        return R.layout.activity_student_live;
    }

    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        setTitle(R.string.label_live_class);
        viewBinding.recyclerChat.setLayoutManager(new LinearLayoutManager(this));
        chat.bindToRecyclerView(viewBinding.recyclerChat);
        if (live instanceof StudentLiveParameter) {
            StudentLiveParameter lesson = (StudentLiveParameter) live;
            viewBinding.txtLiveTitle.setText(getString(R.string.label_live_chat_room, lesson.chatRoomId));
            play(lesson.videoPath);
        } else {
            NgLiveCourseViewModel course = (NgLiveCourseViewModel) live;
            viewBinding.txtLiveTitle.setText(course.lessonName);
            viewBinding.txtLiveInfo.setText(course.teacherName + "　" + course.liveCourseTime);
            ImageUtil.showLargeImage(this, viewBinding.videoPlayer.thumbImageView, course.mediaBackgroundImage);
            // 7 live now, 8 its recording; before that (4) there is nothing to play yet
            if (course.liveStatus == 7 || course.liveStatus == 8) {
                play(course.mediaUri);
            } else {
                viewBinding.txtLiveInfo.append("\n" + getString(R.string.toast_live_not_started));
            }
        }
        viewBinding.txtSend.setOnClickListener(v -> {
            String message = viewBinding.edtMessage.getText().toString().trim();
            if (!message.isEmpty()) {
                chat.addData(java.util.Collections.singletonList(NormetixApp.getAppComponent().getUserInfo().getNickName() + "：" + message));
                viewBinding.edtMessage.setText("");
            }
        });
    }

    private void play(String url) {
        viewBinding.videoPlayer.setUp(url, "", Jzvd.SCREEN_NORMAL);
        viewBinding.videoPlayer.startVideo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }
}
