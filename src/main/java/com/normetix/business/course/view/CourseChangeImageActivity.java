/*
 * The slide a teacher moves to in a live lesson, shown before it is put on the lesson; confirming
 * announces it on "course_image_change".
 */
package com.normetix.business.course.view;

import android.os.Bundle;

import com.normetix.annotation.apt.Extra;
import com.normetix.aop.RouterConfig;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityCourseChangeImageBinding;
import com.normetix.common.RxBus;
import com.normetix.common.utils.ImageUtil;

public class CourseChangeImageActivity extends BaseActivity<ActivityCourseChangeImageBinding> {
    @Extra("extra_data")
    public String imageUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_change_image;
    }

    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        ImageUtil.showLargeImage(this, viewBinding.imgSlide, imageUrl);
        viewBinding.btnCancel.setOnClickListener(v -> finish());
        viewBinding.btnShow.setOnClickListener(v -> {
            RxBus.getDefault().post("course_image_change", imageUrl);
            finish();
        });
    }
}
