/*
 * The training-task statistics table across the screen in landscape (route
 * statistical_detail_landscape): the rows as the statistics page shows them (extra_data), for its
 * rate type (extra_type 0 completion, 1 evaluation).
 */
package com.normetix.business.statistical.view;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.normetix.annotation.apt.Extra;
import com.normetix.aop.RouterConfig;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityStatisticalDetailLandscapeBinding;
import com.normetix.business.statistical.model.StatisticDataItemViewModel;
import com.normetix.business.statistical.view.adapter.StatisticDataAdapter;

import java.util.List;

/**
 * Activity with no presenter: it shows only the rows passed in through the router extras, using
 * the same row adapter as the statistics page.
 */
public class StatisticalDetailLandscapeActivity extends BaseActivity<ActivityStatisticalDetailLandscapeBinding> {
    @Extra("extra_type")
    public int rateType;
    @Extra("extra_data")
    public List<StatisticDataItemViewModel> rows;
    @Extra("extra_intent")
    public boolean isBackCheck;

    @Override
    public int getLayoutId() {
        return R.layout.activity_statistical_detail_landscape;
    }

    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        // The title and the three column headers follow rateType: 0 picks one set, and any other
        // value picks the other, as the adapter does per row from each item's own rateType.
        setTitle(rateType == 0 ? "完成率" : "评价率");
        viewBinding.txtHeaderValue1.setText(rateType == 0 ? "培训任务数" : "培训人数");
        viewBinding.txtHeaderValue2.setText(rateType == 0 ? "培训人数" : "评价人数");
        viewBinding.txtHeaderValue3.setText(rateType == 0 ? "完成率" : "效果评分");
        // Built with true, so no row gets the drill-down arrow after its area.
        StatisticDataAdapter adapter = new StatisticDataAdapter(true);
        viewBinding.recyclerViewData.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.recyclerViewData.setAdapter(adapter);
        // The adapter copies the list, so later changes to rows do not reach the screen; a null
        // list is passed on as null.
        adapter.setNewData(rows);
    }
}
