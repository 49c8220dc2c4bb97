/*
 * All teachers of a course or class (ng_course_teachers).
 */
package com.normetix.business.course.view.foronline;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.normetix.annotation.apt.Extra;
import com.normetix.aop.RouterConfig;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.course.model.viewmodel.CourseDetailInfoViewModel;
import com.normetix.business.course.view.adapter.NgClassTeacherAdapter;
import com.normetix.business.databinding.ViewCourseSwipeListBinding;

import java.util.List;

/**
 * Shows a fixed list of teachers, passed in through extra_data, with NgClassTeacherAdapter in a
 * vertical RecyclerView.
 */
public class NgCourseTeachersActivity extends BaseActivity<ViewCourseSwipeListBinding> {
    @Extra("extra_data")
    public List<CourseDetailInfoViewModel.CourseTeacherViewModel> teachers;

    @Override
    public int getLayoutId() {
        return R.layout.view_course_swipe_list;
    }

    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        // Fills teachers from the launch extras; it must come before setNewData below.
        RouterConfig.bindLPRouter(this);
        setTitle(R.string.label_normal_teachers);
        // Pull-to-refresh is switched off because nothing on this screen reloads the list.
        viewBinding.swipeLayout.setEnabled(false);
        NgClassTeacherAdapter adapter = new NgClassTeacherAdapter();
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.bindToRecyclerView(viewBinding.recyclerView);
        // The list is shown as passed in; there is no presenter or network call.
        adapter.setNewData(teachers);
    }
}
