/*
 * All experts of a group (extra_type 1, extra_id the group) or the user's guide experts
 * (extra_type 3).
 */
package com.normetix.business.expertgroup.view;

import android.os.Bundle;

import com.normetix.annotation.apt.Extra;
import com.normetix.aop.RouterConfig;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityGroupExpertScreenBinding;

/**
 * Hosts one ExpertGroupMemberFragment in flayout_content with the location bar hidden. It starts
 * the fragment's load once the activity has been created.
 */
public class ExpertGroupMemberActivity extends BaseActivity<ActivityGroupExpertScreenBinding> {
    @Extra("extra_type")
    public int type;
    @Extra("extra_id")
    public int groupId;
    private ExpertGroupMemberFragment fragment;

    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        // Any type other than 3 gets the group title.
        setTitle(type == 3 ? R.string.label_guide_experts : R.string.label_group_experts);
        viewBinding.llayoutLocation.setVisibility(android.view.View.GONE);
        // After recreation the fragment manager already holds the earlier fragment, so a second
        // one is not added.
        fragment = (ExpertGroupMemberFragment) getSupportFragmentManager().findFragmentById(R.id.flayout_content);
        if (fragment == null) {
            fragment = ExpertGroupMemberFragment.newInstance(type, groupId);
            // commit is not run at once, so the load is started in onPostCreate rather than here.
            getSupportFragmentManager().beginTransaction().add(R.id.flayout_content, fragment).commit();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // the page's view exists from onStart on
        fragment.refreshGroupMemberData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_expert_screen;
    }
}
