/*
 * Followers of a user (extra_type 0) or the people the user follows (1), ten a page; a tap
 * opens a user's page, the button follows or unfollows.
 */
package com.normetix.business.community.view;

import android.os.Bundle;

import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.base.view.BaseDataView;
import com.normetix.business.R;
import com.normetix.business.community.model.CommunityUserViewModel;
import com.normetix.business.community.presenter.CommunityUserListPresenter;
import com.normetix.business.community.view.adapter.AgricultureExpertAdapter;
import com.normetix.business.databinding.ActivityCommunityListBinding;

import java.util.List;

import javax.inject.Inject;

/**
 * The screen receives the presenter's results through BaseDataView, and it hands all three
 * callbacks to one ListPager, which keeps the page number.
 */
public class CommunityUserListActivity extends BaseActivity<ActivityCommunityListBinding> implements BaseDataView<List<CommunityUserViewModel>> {
    @Extra("extra_type")
    public int listType;
    @Extra("extra_id")
    public int userId;
    @Inject
    CommunityUserListPresenter presenter;
    @Inject
    UserInfoModel userInfoModel;
    private ListPager<CommunityUserViewModel> pager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_list;
    }

    @Override
    @InjectComponent("CommunityComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        // An int extra that was not passed reads as 0, so 0 falls back to the signed-in user's id.
        // The loader reads userId, so this must run before pager.refresh().
        if (userId == 0) {
            userId = userInfoModel.getUserId();
        }
        // Only 0 picks the fans title; any other listType value shows the follows title, matching
        // the else branch of the loader.
        setTitle(listType == 0 ? R.string.label_fans : R.string.label_follows);
        AgricultureExpertAdapter adapter = new AgricultureExpertAdapter();
        // Child-view taps inside a row go to the adapter's own globalClickAction, together with
        // the row's item.
        adapter.setOnItemChildClickListener((a, view, position) -> adapter.globalClickAction(view, position, adapter.getItem(position)));
        // ListPager calls this loader with page 1 on refresh and with the incremented page on
        // load-more, so the presenter gets the page number unchanged.
        pager = new ListPager<>(viewBinding.swipeLayout, viewBinding.recyclerView, adapter, page -> {
            if (listType == 0) {
                presenter.loadFollowerList(page, userId);
            } else {
                presenter.loadSubscriberList(page, userId);
            }
        });
        // This is the first load: refresh resets the page to 1 and shows the swipe spinner until a
        // callback arrives.
        pager.refresh();
    }

    @Override
    public void receiveData(List<CommunityUserViewModel> users) {
        pager.receive(users);
    }

    @Override
    public void receiveDataError(String message) {
        // The toast shows the message, and fail() steps the page back when it is above 1. If page
        // 3 fails, it returns to 2, so the next scroll asks for 3 again.
        showToast(message);
        pager.fail();
    }

    @Override
    public void noMoreData() {
        pager.end();
    }
}
