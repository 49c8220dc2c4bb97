/*
 * An expert's agricultural situations (extra_type 1) or service logs (extra_type 2; extra_id the
 * expert), ten at a time, newest first; a tap opens the record.
 */
package com.normetix.business.serviceskill.view;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.apt.LPRouter;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.FragmentServiceLogBinding;
import com.normetix.business.serviceskill.model.ServiceLogDetailViewModel;
import com.normetix.business.serviceskill.presenter.AgriculturalConditionListPresenter;
import com.normetix.business.serviceskill.presenter.ServiceLogsListPresenter;
import com.normetix.business.serviceskill.view.adapter.ServiceLogRecyclerAdapter;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Implements both list views, but only one presenter answers: type picks which one in loadMore,
 * and the other presenter is never called. Both presenters report back through the same three
 * callbacks.
 */
public class ServiceLogListActivity extends BaseActivity<FragmentServiceLogBinding>
        implements ServiceLogsListView, AgriculturalConditionListView {
    @Inject
    ServiceLogsListPresenter serviceLogsPresenter;
    @Inject
    AgriculturalConditionListPresenter situationPresenter;
    /**
     * 1 selects agricultural situations; any other value, not only 2, selects service logs, both
     * for the title and in loadMore.
     */
    @Extra("extra_type")
    public int type;
    @Extra("extra_id")
    public int expertId;
    private ServiceLogRecyclerAdapter adapter;

    @Override
    @InjectComponent("ServiceSkillComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        // type and expertId are read from the next line on (title, loadMore), so the extras are
        // bound before anything else.
        RouterConfig.bindLPRouter(this);
        setTitle(type == 1 ? R.string.label_agricultural_situation_list : R.string.label_service_log_list);
        // false because this list only opens records: no evaluate text and no child click on
        // txt_evaluate.
        adapter = new ServiceLogRecyclerAdapter(false);
        viewBinding.recyclerServiceLog.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.recyclerServiceLog.setAdapter(adapter);
        adapter.setEmptyView(R.layout.view_empty, viewBinding.recyclerServiceLog);
        // The same loadMore serves the first request and every scroll to the end of the list.
        adapter.setOnLoadMoreListener(this::loadMore, viewBinding.recyclerServiceLog);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            HashMap<String, Object> extras = new HashMap<>();
            // The detail screen gets the id as a String and a boolean in place of the int type.
            // For example, type 1 sends true and type 2 sends false.
            extras.put("extra_data_service_id", String.valueOf(adapter.getItem(position).serviceId));
            extras.put("extra_type", type == 1);
            LPRouter.go(this, "service_log_detail", extras);
        });
        // Asks for the first page at once; later pages come through the load-more listener.
        loadMore();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_service_log;
    }

    /**
     * Each call passes only the expert's id, plus the constant 0 for logs, so whatever decides the
     * next page is held outside this screen.
     */
    private void loadMore() {
        if (type == 1) {
            situationPresenter.getAgriculturalConditionList(expertId);
        } else {
            serviceLogsPresenter.getServiceLogs(expertId, 0);
        }
    }

    @Override
    public void getServiceLogSuccess(List<ServiceLogDetailViewModel> serviceList) {
        // New rows are appended, not swapped in. loadMoreComplete clears the loading footer so the
        // next scroll to the end can fire loadMore again.
        adapter.addData(serviceList);
        adapter.loadMoreComplete();
    }

    @Override
    public void noMoreData() {
        // Ends paging: the adapter stops calling loadMore for this list.
        adapter.loadMoreEnd();
    }

    @Override
    public void receiveError(String message) {
        // Puts the footer in its failed state so the user can retry the page; the toast says why
        // it failed.
        adapter.loadMoreFail();
        showToast(message);
    }
}
