/*
 * The service logs of an expert group (or of an expert, or those that served a user), ten at a
 * time, newest first; a tap opens the log.
 */
package com.normetix.business.expertgroup.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.apt.LPRouter;
import com.normetix.base.view.BaseFragment;
import com.normetix.business.R;
import com.normetix.business.databinding.FragmentServiceLogBinding;
import com.normetix.business.expertgroup.presenter.ServiceLogPresenter;
import com.normetix.business.serviceskill.model.ServiceLogDetailViewModel;
import com.normetix.business.serviceskill.view.adapter.ServiceLogRecyclerAdapter;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Loads through ServiceLogPresenter with the group, expert and user ids given at creation.
 * lazyLoad makes the first request, and each load-more repeats the same call, so the presenter
 * tracks which page is next. Every received page is appended and load-more is reopened until
 * noMoreData ends it. A row tap routes to service_log_detail.
 */
public class ServiceLogFragment extends BaseFragment<FragmentServiceLogBinding> implements ServiceLogView {
    @Inject
    ServiceLogPresenter presenter;
    private ServiceLogRecyclerAdapter adapter;
    private int expertId;
    private int userId;
    private int groupId;

    /**
     * The arguments come in the order expertId, userId, groupId, while the presenter call takes
     * groupId first.
     */
    public static ServiceLogFragment newInstance(int expertId, int userId, int groupId) {
        ServiceLogFragment fragment = new ServiceLogFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("expertId", expertId);
        arguments.putInt("userId", userId);
        arguments.putInt("groupId", groupId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_service_log;
    }

    @Override
    @InjectComponent("ExpertGroupComponent")
    protected void onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Copied to fields when the view is created; the listeners and lazyLoad read these copies.
        expertId = getArguments().getInt("expertId");
        userId = getArguments().getInt("userId");
        groupId = getArguments().getInt("groupId");
        adapter = new ServiceLogRecyclerAdapter(false);
        viewBinding.recyclerServiceLog.setLayoutManager(new LinearLayoutManager(getContext()));
        viewBinding.recyclerServiceLog.setAdapter(adapter);
        adapter.setEmptyView(R.layout.view_empty, viewBinding.recyclerServiceLog);
        // The same arguments are sent on every call, and no page number is passed.
        adapter.setOnLoadMoreListener(() -> presenter.getServiceLogs(groupId, expertId, userId), viewBinding.recyclerServiceLog);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            HashMap<String, Object> extras = new HashMap<>();
            // The service id is sent as a string under extra_data_service_id, together with
            // extra_type false.
            extras.put("extra_data_service_id", String.valueOf(adapter.getItem(position).serviceId));
            extras.put("extra_type", false);
            LPRouter.go(getContext(), "service_log_detail", extras);
        });
    }

    @Override
    protected void lazyLoad() {
        presenter.getServiceLogs(groupId, expertId, userId);
    }

    @Override
    public void loadFailed(String message) {
        // The adapter offers a retry, which repeats the same presenter call.
        adapter.loadMoreFail();
        showToast(message);
    }

    @Override
    public void loadServiceLogSuccess(List<ServiceLogDetailViewModel> list) {
        // Every page is appended, including the first. The adapter starts empty and is never
        // cleared in this class.
        adapter.addData(list);
        adapter.loadMoreComplete();
    }

    @Override
    public void noMoreData() {
        // Ends paging, and the adapter shows its end state.
        adapter.loadMoreEnd();
    }
}
