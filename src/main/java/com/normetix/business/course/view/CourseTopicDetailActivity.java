/*
 * One course topic: its courses; opening a course logs the view in the topic.
 */
package com.normetix.business.course.view;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.apt.LPRouter;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.course.model.viewmodel.CourseListViewModel;
import com.normetix.business.course.model.viewmodel.CourseTopicDetailViewModel;
import com.normetix.business.course.presenter.CourseTopicDetailPresenter;
import com.normetix.business.course.view.adapter.CourseListAdapter;
import com.normetix.business.databinding.ViewCourseSwipeListBinding;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

/**
 * Loads one topic by the id passed in the route and shows the topic name as the title, with its
 * courses below. Pull-to-refresh reloads the whole topic, and every response replaces the list,
 * because there is no paging. Tapping a course first asks the presenter to log the view with the
 * topic id, the course id and "COURSE", then opens the course detail route with the course id.
 */
public class CourseTopicDetailActivity extends BaseActivity<ViewCourseSwipeListBinding> implements CourseTopicDetailView {
    @Extra("extra_id")
    public int topicId;
    @Inject
    CourseTopicDetailPresenter presenter;
    private final CourseListAdapter adapter = new CourseListAdapter(new ArrayList<>());

    @Override
    public int getLayoutId() {
        return R.layout.view_course_swipe_list;
    }

    @InjectComponent("CourseComponent")
    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.bindToRecyclerView(viewBinding.recyclerView);
        adapter.setOnItemClickListener((a, view, position) -> {
            CourseListViewModel course = (CourseListViewModel) adapter.getItem(position);
            // Logged before navigating; navigation does not wait for this call's result.
            presenter.logTopicItemView(topicId, course.courseId, "COURSE");
            HashMap<String, Object> extras = new HashMap<>();
            extras.put("extra_id", course.courseId);
            LPRouter.go(this, "course_detail_2020", extras);
        });
        viewBinding.swipeLayout.setOnRefreshListener(() -> presenter.loadTopicDetail(topicId));
        // Turned on by hand for the first load, because setting refreshing from code does not
        // invoke the refresh listener.
        viewBinding.swipeLayout.setRefreshing(true);
        presenter.loadTopicDetail(topicId);
    }

    @Override
    public void receiveData(CourseTopicDetailViewModel topic) {
        // Cleared on both the success and the error callback, so the spinner cannot stay on after
        // a response.
        viewBinding.swipeLayout.setRefreshing(false);
        setTitle(topic.topicName);
        // Copied into a new list, so later changes the adapter makes do not touch
        // topic.courseList.
        adapter.setNewData(new ArrayList<>(topic.courseList));
    }

    @Override
    public void receiveDataError(String message) {
        viewBinding.swipeLayout.setRefreshing(false);
        showToast(message);
    }
}
