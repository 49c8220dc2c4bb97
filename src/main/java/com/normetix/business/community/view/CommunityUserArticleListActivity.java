/*
 * A user's own posts ("my dynamics"), the logged-in user's when no user is named.
 */
package com.normetix.business.community.view;

import android.os.Bundle;

import com.normetix.annotation.apt.Extra;
import com.normetix.aop.RouterConfig;
import com.normetix.base.application.NormetixApp;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityCommunityUserDetailBinding;

/**
 * Shows a user's post list by placing the shared article list fragment in the page's posts frame.
 */
public class CommunityUserArticleListActivity extends BaseActivity<ActivityCommunityUserDetailBinding> {
    @Extra("extra_id")
    public int userId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_user_detail;
    }

    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        setTitle(R.string.label_my_dynamic);
        // An int extra reads 0 when it is not given, and 0 then means the logged-in user.
        if (userId == 0) {
            userId = NormetixApp.getAppComponent().getUserInfo().getUserId();
        }
        // commitNow adds the posts fragment at once, before onCreateSubView returns.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flayout_posts, CommunityArticleListFragment.userInstance(userId)).commitNow();
    }
}
