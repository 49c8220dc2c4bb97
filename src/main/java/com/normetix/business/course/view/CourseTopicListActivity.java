/*
 * Course topics (专题), ten at a time; a topic opens its courses.
 */
package com.normetix.business.course.view;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.apt.LPRouter;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.course.model.viewmodel.CourseTopicItemViewModel;
import com.normetix.business.course.presenter.CourseTopicListPresenter;
import com.normetix.business.databinding.ViewCourseSwipeListBinding;
import com.normetix.common.adapter.RecyclerViewBaseViewHolder;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Lists course topics with pull-to-refresh and endless scrolling; tapping a topic opens the
 * topic-detail route with its id. refresh() sets the refreshing flag and requests a fresh first
 * page. Load-more calls the presenter with no page argument, so no page position is kept in this
 * class. receiveData reads the flag to decide between replacing and appending.
 */
public class CourseTopicListActivity extends BaseActivity<ViewCourseSwipeListBinding> implements CourseTopicListView {
    /** The title of the page that opened the list. */
    @Extra("extra_data")
    public String from;
    @Inject
    CourseTopicListPresenter presenter;
    /**
     * True from refresh() until the next data arrives; it tells a refresh result apart from a
     * load-more result.
     */
    private boolean refreshing;
    /**
     * Each row shows the topic image and one label formatted from the topic name and its course
     * count.
     */
    private final BaseQuickAdapter<CourseTopicItemViewModel, RecyclerViewBaseViewHolder> adapter =
            new BaseQuickAdapter<CourseTopicItemViewModel, RecyclerViewBaseViewHolder>(R.layout.item_course_topic) {
                @Override
                protected void convert(RecyclerViewBaseViewHolder helper, CourseTopicItemViewModel item) {
                    helper.setUrlImage(R.id.img_topic, item.topicImage, true);
                    helper.setText(R.id.txt_topic_name, mContext.getString(R.string.label_course_topic_item, item.topicName, item.courseCount));
                }
            };

    @Override
    public int getLayoutId() {
        return R.layout.view_course_swipe_list;
    }

    @InjectComponent("CourseComponent")
    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        setTitle(R.string.label_course_topic);
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.bindToRecyclerView(viewBinding.recyclerView);
        // No counter is passed or kept; only the presenter is asked for more.
        adapter.setOnLoadMoreListener(() -> presenter.loadMoreCourseTopic(), viewBinding.recyclerView);
        adapter.setOnItemClickListener((a, view, position) -> {
            HashMap<String, Object> extras = new HashMap<>();
            // The adapter is typed, so no cast is needed here, unlike the course lists.
            extras.put("extra_id", adapter.getItem(position).topicId);
            LPRouter.go(this, "course_topic_detail", extras);
        });
        viewBinding.swipeLayout.setOnRefreshListener(this::refresh);
        // The first load goes through the same path as a swipe, so it sets the spinner and the
        // flag itself.
        refresh();
    }

    private void refresh() {
        refreshing = true;
        viewBinding.swipeLayout.setRefreshing(true);
        presenter.refreshCourseTopic();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void receiveData(List list) {
        viewBinding.swipeLayout.setRefreshing(false);
        if (refreshing) {
            // Cleared here so the load-more pages that follow are appended.
            refreshing = false;
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }
        adapter.loadMoreComplete();
    }

    @Override
    public void noMoreData() {
        adapter.loadMoreEnd();
    }

    @Override
    public void receiveDataError(String message) {
        viewBinding.swipeLayout.setRefreshing(false);
        // Stops both the spinner and the footer, because the failure may come from either kind of
        // request. The refreshing flag is left set, so after a failed refresh the next data to
        // arrive still replaces the list.
        adapter.loadMoreFail();
        showToast(message);
    }
}
