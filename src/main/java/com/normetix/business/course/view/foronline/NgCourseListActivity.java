/*
 * A course list page (ng_course_list): recommended courses, a category's courses (extra_id) or
 * a user's courses (extra_data), in an NgCourseListFragment.
 */
package com.normetix.business.course.view.foronline;

import android.os.Bundle;

import com.normetix.annotation.apt.Extra;
import com.normetix.aop.RouterConfig;
import com.normetix.api.ServerUrlUtil;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityFragmentContainerBinding;

/**
 * Hosts one NgCourseListFragment in a container layout and titles the screen from extra_title. It
 * passes the fragment the category id, user id and app code from the launch extras.
 */
public class NgCourseListActivity extends BaseActivity<ActivityFragmentContainerBinding> {
    @Extra("extra_title")
    public String title;
    @Extra("extra_id")
    public int categoryId;
    @Extra("extra_data")
    public int userId;
    @Extra("extra_code")
    public String appCode = ServerUrlUtil.APP_CODE;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        // Fills the @Extra fields, so it must run before title and the ids are read below.
        RouterConfig.bindLPRouter(this);
        setTitle(title);
        // On a restore the fragment manager re-creates the earlier fragment itself, so adding one
        // here as well would put a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.flayout_container, NgCourseListFragment.newInstance(categoryId, userId, appCode)).commit();
        }
    }
}
