/*
 * Picks a user to @mention in a post: the users mentioned lately and the recommended experts
 * (with their titles for a question), or the users found by name; twelve a page. The pick goes back
 * on RxBus (community_search_selected_user).
 */
package com.normetix.business.community.view.farmexample;

import android.os.Bundle;
import android.text.TextUtils;

import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.community.model.CommunityUserViewModel;
import com.normetix.business.community.presenter.FarmExampleUserSearchPresenter;
import com.normetix.business.community.view.ListPager;
import com.normetix.business.community.view.adapter.MainGuideExpertAdapter;
import com.normetix.business.databinding.ActivityCommunityListBinding;
import com.normetix.common.RxBus;
import com.normetix.common.view.NormetixSearchBar;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The search bar and pager are built in onCreateSubView; the pager's loader asks the presenter for
 * users by postType when the keyword is empty, or runs a name search otherwise. Submitting a
 * keyword stores it and refreshes the pager, which switches the loader's mode. Replies arrive
 * through receiveData, noMoreData and receiveDataError, while showRecentAtUser only stores the
 * recent users for receiveData to merge in. A tap on a user posts it on RxBus and closes the
 * screen.
 */
public class FarmExampleUserSelectorActivity extends BaseActivity<ActivityCommunityListBinding> implements FarmExampleUserSearchView {
    @Extra("extra_type")
    public int postType;
    @Inject
    FarmExampleUserSearchPresenter presenter;
    private ListPager<CommunityUserViewModel> pager;
    private final List<CommunityUserViewModel> recent = new ArrayList<>();
    /**
     * Empty means no search: the loader then calls loadFollowUser, and receiveData puts the recent
     * users at the head of the first page.
     */
    private String keyword = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_list;
    }

    @Override
    @InjectComponent("CommunityComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        setTitle(R.string.label_post_at_user);
        NormetixSearchBar searchBar = new NormetixSearchBar(this);
        searchBar.setEditable(true);
        searchBar.setSearchListener(text -> {
            // The keyword is stored before the refresh because the loader reads this field to
            // choose between the two requests.
            keyword = text;
            pager.refresh();
        });
        viewBinding.flayoutHeader.addView(searchBar);
        MainGuideExpertAdapter adapter = new MainGuideExpertAdapter();
        adapter.setOnItemClickListener((a, view, position) -> {
            // The caller receives the pick from the bus under community_search_selected_user, not
            // as an activity result, and the screen closes right after.
            RxBus.getDefault().post("community_search_selected_user", adapter.getItem(position));
            finish();
        });
        pager = new ListPager<>(viewBinding.swipeLayout, viewBinding.recyclerView, adapter, page -> {
            if (TextUtils.isEmpty(keyword)) {
                presenter.loadFollowUser(postType, page, 0);
            } else {
                presenter.searchUser(keyword, page);
            }
        });
        // Starts the first load as soon as the screen is built.
        pager.refresh();
    }

    @Override
    public void showRecentAtUser(List<CommunityUserViewModel> users) {
        // Replaces rather than appends, so a repeated call doesn't duplicate users; null leaves
        // the list empty.
        recent.clear();
        if (users != null) {
            recent.addAll(users);
        }
    }

    @Override
    public void receiveData(List<CommunityUserViewModel> users) {
        List<CommunityUserViewModel> page = new ArrayList<>();
        // Recent users lead only page 1 of the unfiltered list; e.g. 3 recent and 12 fetched give
        // 15 items, while page 2 or any search gets just the fetched users. showRecentAtUser has
        // to arrive before this call, or page 1 is shown without them.
        if (pager.getPage() == 1 && TextUtils.isEmpty(keyword)) {
            page.addAll(recent);
        }
        page.addAll(users);
        pager.receive(page);
    }

    @Override
    public void noMoreData() {
        pager.end();
    }

    @Override
    public void receiveDataError(String message) {
        showToast(message);
        // After the toast the pager is switched to its failure state.
        pager.fail();
    }
}
