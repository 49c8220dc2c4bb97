/*
 * The crops (topics) by name. Asked for a pick (extra_code true, as the post editor asks), the
 * crop goes back on RxBus as the post's topic (farm_example_selected_topic); else a crop opens its
 * page.
 */
package com.normetix.business.community.view;

import android.os.Bundle;

import androidx.core.util.Pair;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.apt.LPRouter;
import com.normetix.base.view.BaseActivity;
import com.normetix.base.view.BaseDataView;
import com.normetix.business.R;
import com.normetix.business.community.model.SNSTopicItemViewModel;
import com.normetix.business.community.model.SimpleSectionViewModel;
import com.normetix.business.community.presenter.SimpleSectionPresenter;
import com.normetix.business.databinding.ActivityCommunityListBinding;
import com.normetix.common.RxBus;
import com.normetix.common.adapter.RecyclerViewBaseViewHolder;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * All crops arrive in one response, and a tap either routes onward or returns a pick, depending on
 * the pick flag.
 */
public class SimpleSectionListActivity extends BaseActivity<ActivityCommunityListBinding> implements BaseDataView<List<SimpleSectionViewModel>> {
    /**
     * The flag stays FALSE unless the caller passes extra_code.
     */
    @Extra("extra_code")
    public Boolean pick = Boolean.FALSE;
    @Inject
    SimpleSectionPresenter presenter;
    private ListPager<SimpleSectionViewModel> pager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_list;
    }

    @Override
    @InjectComponent("CommunityComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        setTitle(pick ? R.string.label_post_crop : R.string.label_crops);
        // The adapter is defined inline, and each row shows only the crop's name.
        BaseQuickAdapter<SimpleSectionViewModel, RecyclerViewBaseViewHolder> adapter =
                new BaseQuickAdapter<SimpleSectionViewModel, RecyclerViewBaseViewHolder>(R.layout.item_simple_text) {
                    @Override
                    protected void convert(RecyclerViewBaseViewHolder helper, SimpleSectionViewModel crop) {
                        helper.setText(R.id.txt_text, crop.name);
                    }
                };
        adapter.setOnItemClickListener((a, view, position) -> {
            SimpleSectionViewModel crop = adapter.getItem(position);
            // In browse mode the crop page receives a Pair of sectionId and name under extra_data.
            // The return keeps the pick branch from running.
            if (!pick) {
                HashMap<String, Object> extras = new HashMap<>();
                extras.put("extra_data", new Pair<>(crop.sectionId, crop.name));
                LPRouter.go(this, "crop_main", extras);
                return;
            }
            // In pick mode the crop is recast as a topic by copying its id, name and icon into the
            // fields the post editor's topic uses.
            SNSTopicItemViewModel topic = new SNSTopicItemViewModel();
            topic.subjectId = crop.sectionId;
            topic.subjectName = crop.name;
            topic.iconUrl = crop.iconUrl;
            // The topic is posted before finish(), so it is on the bus under
            // farm_example_selected_topic before this screen closes.
            RxBus.getDefault().post("farm_example_selected_topic", topic);
            finish();
        });
        // The loader ignores the page number; every refresh asks for the full crop list again.
        pager = new ListPager<>(viewBinding.swipeLayout, viewBinding.recyclerView, adapter, page -> presenter.loadCropData());
        pager.refresh();
    }

    @Override
    public void receiveData(List<SimpleSectionViewModel> crops) {
        // Because one response holds every crop, end() follows straight after receive(). Scrolling
        // to the bottom then shows the end marker and does not call the loader with page 2.
        pager.receive(crops);
        pager.end();
    }

    @Override
    public void receiveDataError(String message) {
        // A failure stops the spinner and marks load-more failed. Nothing is shown to the user.
        pager.fail();
    }

    @Override
    public void noMoreData() {
        // When the presenter reports no data, the list is closed the same way a full response
        // closes it.
        pager.end();
    }
}
