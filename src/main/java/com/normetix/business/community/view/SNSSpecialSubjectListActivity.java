/*
 * Special topics (专题) to browse: the recommended ones page by page, or the ones pinned to a
 * category; a tap opens the special topic.
 */
package com.normetix.business.community.view;

import android.os.Bundle;

import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.community.model.IInfomationItem;
import com.normetix.business.community.model.NgHotTopicItemViewModel;
import com.normetix.business.community.presenter.SNSSpecialSubjectListPresenter;
import com.normetix.business.community.view.adapter.HotInfomationRecyclerAdapter;
import com.normetix.business.databinding.ActivityCommunityListBinding;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * All three presenter callbacks are passed to the ListPager, which tracks the page and the swipe
 * spinner.
 */
public class SNSSpecialSubjectListActivity extends BaseActivity<ActivityCommunityListBinding> implements SNSSpecialSubjectListView {
    /**
     * The page size is sent only in the recommended branch; category loads take no size.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Only a positive id selects category mode. When the extra is absent, it stays 0 and the
     * recommended list is loaded.
     */
    @Extra("extra_id")
    public int categoryId;
    @Inject
    SNSSpecialSubjectListPresenter presenter;
    private ListPager<IInfomationItem> pager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_list;
    }

    @Override
    @InjectComponent("CommunityComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        setTitle(R.string.label_special_subject);
        HotInfomationRecyclerAdapter adapter = new HotInfomationRecyclerAdapter(this, new ArrayList<>());
        // A child-view tap passes the row's item from the adapter's data to globalClickAction.
        adapter.setOnItemChildClickListener((a, view, position) -> adapter.globalClickAction(view, position, adapter.getData().get(position)));
        pager = new ListPager<>(viewBinding.swipeLayout, viewBinding.recyclerView, adapter, page -> {
            // The category branch ignores the page number and asks for the same category's topics
            // on each call. Only the recommended branch pages.
            if (categoryId > 0) {
                presenter.loadCompanyTopics(categoryId);
            } else {
                presenter.loadSubjectData(page, PAGE_SIZE);
            }
        });
        pager.refresh();
    }

    @Override
    public void receiveData(List<NgHotTopicItemViewModel> topics) {
        // ListPager.receive takes a List<? extends T>, so the NgHotTopicItemViewModel list goes
        // into the IInfomationItem pager as it is.
        pager.receive(topics);
    }

    @Override
    public void noMoreData() {
        pager.end();
    }

    @Override
    public void receiveDataError(String message) {
        // The error is toasted, and fail() moves the page back so the next load-more repeats the
        // failed page.
        showToast(message);
        pager.fail();
    }
}
