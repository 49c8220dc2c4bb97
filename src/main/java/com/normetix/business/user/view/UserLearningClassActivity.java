/*
 * Shows a paged list of the user's classes in one of two modes chosen by the type extra (1 or 2).
 * The mode decides the title, which presenter request loads the data and which detail screen an
 * item opens. Pull-to-refresh and the adapter's load-more both call the presenter. It answers
 * through receiveData, noMoreData or receiveDataError. onRefresh clears the adapter's list so that
 * later results are appended to an empty list.
 */
package com.normetix.business.user.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.apt.LPRouter;
import com.normetix.base.application.NormetixApp;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityUserLearningClassBinding;
import com.normetix.business.user.model.UserLearningClassItemViewModel;
import com.normetix.business.user.presenter.UserLearningClassPresenter;
import com.normetix.business.user.view.adapter.UserClassAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class UserLearningClassActivity extends BaseActivity<ActivityUserLearningClassBinding> implements UserLearningClassView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @Inject
    UserLearningClassPresenter presenter;

    @Extra("extra_type")
    public int type;

    private UserClassAdapter adapter;
    /**
     * Page number to request. onRefresh resets it to 1 and each load-more raises it by one, but
     * only the type 2 request passes it on.
     */
    private int currentPage = 1;
    private List<UserLearningClassItemViewModel> mList;

    @Override
    @InjectComponent("UserComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        // Binds the router to this activity before type is read, since the title, the item routing
        // and every request below branch on it.
        RouterConfig.bindLPRouter(this);

        if(type == 1) {
            setTitle("在学班级");
        } else if(type == 2) {
            setTitle("直播教学");
        }
        adapter = new UserClassAdapter(new ArrayList<>());
        adapter.setEmptyView(R.layout.view_empty, viewBinding.flayoutRoot);
        viewBinding.recyclerList.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, viewBinding.recyclerList);
        viewBinding.recyclerList.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.swipeLayout.setOnRefreshListener(UserLearningClassActivity.this);
        viewBinding.swipeLayout.setColorSchemeColors(NormetixApp.primaryColor());

        // A type 1 item opens train_class_detail with classId (an int, as the class detail reads it). A type 2 item
        // opens course_detail_2020 with classId unchanged, a code of 0 and a false search flag.
        // Any other type does nothing.
        viewBinding.recyclerList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 取列表中实际显示的数据，包含已加载的所有页
                if(type == 1) {
                    HashMap<String, Object> data = new HashMap<>();
                    data.put("extra_data", ((UserLearningClassItemViewModel) adapter.getData().get(position)).classId);
                    LPRouter.go(UserLearningClassActivity.this, "train_class_detail", data);
                } else if(type == 2) {
                    HashMap<String, Object> data = new HashMap<>();
                    data.put("extra_id", ((UserLearningClassItemViewModel) adapter.getData().get(position)).classId);
                    data.put("extra_code", 0);
                    data.put("extra_search_type", false);
                    LPRouter.go(UserLearningClassActivity.this, "course_detail_2020", data);
                }
            }
        });
        // Loads the first page; this must come after the adapter is created because onRefresh
        // clears the adapter's data.
        onRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_learning_class;
    }

    @Override
    public void noMoreData() {
        adapter.loadMoreEnd();
        viewBinding.swipeLayout.setRefreshing(false);
        viewBinding.swipeLayout.setEnabled(true);
    }

    @Override
    public void receiveData(List<UserLearningClassItemViewModel> data) {
        mList = data;
        // Appends rather than replaces, so after a refresh the list holds only the new page; a
        // refresh of 10 followed by one load-more of 10 gives 20 rows.
        adapter.addData(data);
        adapter.notifyDataSetChanged();
        adapter.setEnableLoadMore(true);
        // Ends the load-more spinner and turns back on the pull gesture that onLoadMoreRequested
        // disabled.
        adapter.loadMoreComplete();
        viewBinding.swipeLayout.setRefreshing(false);
        viewBinding.swipeLayout.setEnabled(true);
    }

    @Override
    public void receiveDataError(String msg) {
        if (currentPage > 1) {
            currentPage--;
            adapter.loadMoreFail();
        }
        viewBinding.swipeLayout.setRefreshing(false);
        viewBinding.swipeLayout.setEnabled(true);
        showToast(msg);
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        // Clearing happens before the request so the next receiveData starts from empty; a type
        // other than 1 or 2 sends no request at all.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        if(type == 1) {
            presenter.getUserLearningClassList();
        } else if(type == 2) {
            presenter.getLiveBroadcastClassList(currentPage);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        currentPage = currentPage + 1;
        // Pull-to-refresh stays off while a page loads, so a refresh cannot clear the list
        // mid-load; each of the three view callbacks turns it back on.
        viewBinding.swipeLayout.setEnabled(false);
        if(type == 1) {
            presenter.getUserLearningClassList();
        } else if(type == 2) {
            presenter.getLiveBroadcastClassList(currentPage);
        }
    }
}
