/*
 * The users of an administrator's area (route new_learner_list, extra_type "create" new today,
 * "login" online today or "users" all), page by page, with their study time.
 */
package com.normetix.business.statistical.view;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.base.view.BaseActivity;
import com.normetix.base.view.BaseDataView;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityStatTrainListBinding;
import com.normetix.business.statistical.model.LearnerViewModel;
import com.normetix.business.statistical.presenter.LearnerListPresenter;
import com.normetix.business.statistical.view.adapter.RowAdapter;
import com.normetix.common.utils.DateUtil;
import com.normetix.common.utils.StringUtil;

import java.util.List;

import javax.inject.Inject;

/**
 * Activity fed by LearnerListPresenter through BaseDataView; page holds the number of the page
 * last requested, and the load-more listener, receiveData and receiveDataError all share it.
 */
public class LearnerListActivity extends BaseActivity<ActivityStatTrainListBinding> implements BaseDataView<List<LearnerViewModel>> {
    @Extra("extra_type")
    public String type;

    @Inject
    LearnerListPresenter presenter;

    private RowAdapter<LearnerViewModel> adapter;
    /**
     * Starts at 1 so the first answer replaces the rows; each load-more raises it before the
     * request, and an error lowers it back.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_stat_train_list;
    }

    @Override
    @InjectComponent("StatisticalComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        // Title chosen by type: "create" and "login" each have their own title, and any other
        // value, "users" included, gets the total-user title.
        setTitle("create".equals(type) ? R.string.label_daily_increase : "login".equals(type) ? R.string.label_daily_online : R.string.label_total_user);
        // Each learner row: the name; the masked phone and area joined by " · "; the study
        // duration formatted as hours-minutes-seconds inside a string resource.
        adapter = new RowAdapter<>(l -> new String[]{l.userName, StringUtil.maskPhoneNumber(l.loginPhone) + " · " + l.areaName,
                getString(R.string.label_study_duration, DateUtil.durationHMS(l.studyDuration))});
        // ++page increments before the call, so after page 1 the first scroll asks for page 2, and
        // page already names that page when receiveData arrives.
        adapter.setOnLoadMoreListener(() -> presenter.loadLearners(type, ++page), viewBinding.recyclerView);
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setEmptyView(R.layout.view_stat_train_empty, viewBinding.recyclerView);
        viewBinding.recyclerView.setAdapter(adapter);
        // The first request asks for page 1, whose rows replace anything shown.
        presenter.loadLearners(type, page);
    }

    @Override
    public void receiveData(List<LearnerViewModel> data) {
        adapter.showPage(page, data);
    }

    @Override
    public void receiveDataError(String message) {
        showToast(message);
        // Undoes the increment of a failed load-more, e.g. page 3 failing returns page to 2 so the
        // next scroll asks for 3 again; a failed first page stays at 1.
        if (page > 1) page--;
        adapter.loadMoreFail();
    }

    @Override
    public void noMoreData() {
        adapter.loadMoreEnd();
    }
}
