/*
 * The insect pests of one plant (its nameCN comes as extra_data), 20 to a page in a two-column
 * grid with load-more; the plant's name is the title.
 */
package com.normetix.business.yoonop.view;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityPlantInsectPestListBinding;
import com.normetix.business.yoonop.model.PlantInsectPestRequestModel;
import com.normetix.business.yoonop.model.viewmodel.PlantItemViewModel;
import com.normetix.business.yoonop.presenter.PlantInsectPestPresenter;
import com.normetix.business.yoonop.view.adapter.PlantGridAdapter;

import java.util.List;

import javax.inject.Inject;

public class PlantInsectPestListActivity extends BaseActivity<ActivityPlantInsectPestListBinding>
        implements PlantInsectPestListView, BaseQuickAdapter.RequestLoadMoreListener {
    @Extra("extra_data")
    public String nameCN;

    @Inject
    PlantInsectPestPresenter presenter;
    private PlantGridAdapter adapter;
    /**
     * The next page to ask for, starting at 1. receiveData alone advances it, so after a failed
     * load the next load-more asks for the same page again: page 2 fails, currentPage stays 2, and
     * the retry requests page 2.
     */
    private int currentPage = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_plant_insect_pest_list;
    }

    @InjectComponent("YOONOPComponent")
    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        setTitle(nameCN);
        viewBinding.recyclerList.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new PlantGridAdapter();
        adapter.setOnLoadMoreListener(this, viewBinding.recyclerList);
        // Shown inside flayoutRoot when the list holds no items, for example when the first page
        // comes back empty.
        adapter.setEmptyView(R.layout.view_empty, viewBinding.flayoutRoot);
        viewBinding.recyclerList.setAdapter(adapter);
        // Hidden again by receiveData or receiveDataError, whichever answer arrives.
        showProgressText("", false);
        loadPage();
    }

    private void loadPage() {
        PlantInsectPestRequestModel model = new PlantInsectPestRequestModel();
        model.nameCN = nameCN;
        model.pageIndex = currentPage;
        model.pageSize = 20;
        presenter.loadInsectPestList(model);
    }

    @Override
    public void onLoadMoreRequested() {
        loadPage();
    }

    @Override
    public void receiveData(List<PlantItemViewModel> list) {
        dismissProgressText();
        // Page 1 replaces the whole list. Later pages are appended, and the load-more footer is
        // reset so the next scroll to the end can ask again.
        if (currentPage == 1) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
            adapter.loadMoreComplete();
        }
        // Advanced only after a page is shown, so the next loadPage asks for the following page.
        currentPage += 1;
    }

    @Override
    public void receiveDataError(String message) {
        dismissProgressText();
        showHUD(message, -1);
        // Leaves the footer in its failed state; a retry calls onLoadMoreRequested with
        // currentPage unchanged.
        adapter.loadMoreFail();
    }

    @Override
    public void noMoreData() {
        // Passing false keeps the end-of-list footer visible instead of removing it.
        adapter.loadMoreEnd(false);
    }
}
