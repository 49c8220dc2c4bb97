/*
 * Experts page by page: of the majors picked (extra_type 1), the recommended ones (2, and the
 * home's "find an expert"), or those matching the keyword (3); a tap opens the expert's page, the
 * button follows.
 */
package com.normetix.business.community.view.agricultureservice;

import android.os.Bundle;

import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.community.model.CommunityUserViewModel;
import com.normetix.business.community.model.IInfomationItem;
import com.normetix.business.community.presenter.ExpertListPresenter;
import com.normetix.business.community.view.ListPager;
import com.normetix.business.community.view.adapter.AgricultureExpertAdapter;
import com.normetix.business.databinding.ActivityCommunityListBinding;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Lists experts with a ListPager over the swipe layout and the recycler. On creation it binds the
 * router extras, builds an AgricultureExpertAdapter and gives the pager a page loader that picks a
 * presenter call by listType. The presenter answers through receiveData, noMoreData and
 * receiveDataError, and the activity passes each one on to the pager.
 */
public class ExpertListActivity extends BaseActivity<ActivityCommunityListBinding> implements ExpertListView {
    /**
     * 1 loads by majors, 3 loads by keyword, and any other value loads the recommended list.
     */
    @Extra("extra_type")
    public int listType;
    @Extra("extra_id")
    public List<Integer> majorIds;
    /**
     * Only used as the keyword, and only when it is a String.
     */
    @Extra("extra_data")
    public Object searchData;
    @Inject
    ExpertListPresenter presenter;
    private ListPager<CommunityUserViewModel> pager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_list;
    }

    @Override
    @InjectComponent("CommunityComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        // The loader reads listType, majorIds and searchData, so the extras are bound before the
        // pager's first refresh.
        RouterConfig.bindLPRouter(this);
        setTitle(R.string.label_find_expert);
        AgricultureExpertAdapter adapter = new AgricultureExpertAdapter();
        // Child taps on the row or its follow button go to the adapter, which opens the expert's
        // page or follows.
        adapter.setOnItemChildClickListener((a, view, position) -> adapter.globalClickAction(view, position, adapter.getItem(position)));
        pager = new ListPager<>(viewBinding.swipeLayout, viewBinding.recyclerView, adapter, page -> {
            // Type 1 with null majorIds sends an empty list. Type 3 with a searchData that is not
            // a String falls through to recommended, as does any other type, including 0.
            if (listType == 1) {
                presenter.loadIndustryExpertList(majorIds == null ? new ArrayList<>() : majorIds, page);
            } else if (listType == 3 && searchData instanceof String) {
                presenter.loadExpertListByKeyWord((String) searchData, page);
            } else {
                presenter.loadRecommendExpertList(page);
            }
        });
        // Starts the first load; further pages come through the same loader.
        pager.refresh();
    }

    /** The experts come as the mixed lists' expert rows. */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void receiveData(List<IInfomationItem> experts) {
        // A raw cast: the list goes to the pager as CommunityUserViewModel items without a check,
        // so an element of another type would only fail when the adapter binds it.
        pager.receive((List) experts);
    }

    @Override
    public void noMoreData() {
        pager.end();
    }

    @Override
    public void receiveDataError(String message) {
        showToast(message);
        // After showing the message, the pager is told the load failed.
        pager.fail();
    }
}
