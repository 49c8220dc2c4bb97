/*
 * The services the logged-in user received from the experts, ten at a time, each with the score
 * given or a button that opens the evaluation (scores out of maxScore); an evaluation reloads the
 * list (#service_log_evaluate).
 */
package com.normetix.business.expertgroup.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.apt.LPRouter;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseFragment;
import com.normetix.business.R;
import com.normetix.business.databinding.FragmentServiceLogBinding;
import com.normetix.business.serviceskill.model.ServiceLogDetailViewModel;
import com.normetix.business.serviceskill.presenter.ServiceEvaluatePresenter;
import com.normetix.business.serviceskill.view.ServiceEvaluateListView;
import com.normetix.business.serviceskill.view.adapter.ServiceLogRecyclerAdapter;
import com.normetix.common.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Shows the user's received services through ServiceEvaluatePresenter. lazyLoad and every
 * load-more call getServiceLogs with 0 and the logged-in user id. No page number is passed, so the
 * presenter decides which page comes next. Each success appends its rows and reopens load-more. A
 * tap on a row's child view routes to service_evaluate, and a later service_log_evaluate event
 * clears the rows and calls reloadLogs.
 */
public class ExpertGroupEvaluateFragment extends BaseFragment<FragmentServiceLogBinding> implements ServiceEvaluateListView {
    @Inject
    ServiceEvaluatePresenter presenter;
    /**
     * Supplies the user id for the first load, for every load-more and for reloads.
     */
    @Inject
    UserInfoModel userInfoModel;
    private ServiceLogRecyclerAdapter adapter;

    /**
     * maxScore is not used for display; it is only carried to the evaluation screen as extra_type.
     */
    public static ExpertGroupEvaluateFragment newInstance(int maxScore) {
        ExpertGroupEvaluateFragment fragment = new ExpertGroupEvaluateFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("maxScore", maxScore);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_service_log;
    }

    @Override
    @InjectComponent("ServiceSkillComponent")
    protected void onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered for the whole life of the view and unregistered in onDestroyView.
        RxBus.getDefault().register(this);
        adapter = new ServiceLogRecyclerAdapter(true);
        viewBinding.recyclerServiceLog.setLayoutManager(new LinearLayoutManager(getContext()));
        viewBinding.recyclerServiceLog.setAdapter(adapter);
        adapter.setEmptyView(R.layout.view_empty, viewBinding.recyclerServiceLog);
        // Repeats the exact call lazyLoad makes.
        adapter.setOnLoadMoreListener(() -> presenter.getServiceLogs(0, userInfoModel.getUserId()), viewBinding.recyclerServiceLog);
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            // The extras hold the service id, the expert id under extra_data, and the maximum
            // score under extra_type.
            ServiceLogDetailViewModel service = adapter.getItem(position);
            HashMap<String, Object> extras = new HashMap<>();
            extras.put("extra_id", service.serviceId);
            extras.put("extra_data", service.expertId);
            extras.put("extra_type", getArguments().getInt("maxScore"));
            LPRouter.go(getContext(), "service_evaluate", extras);
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.getDefault().unregister(this);
    }

    @Override
    protected void lazyLoad() {
        presenter.getServiceLogs(0, userInfoModel.getUserId());
    }

    @Subscribe(tags = {@Tag("service_log_evaluate")}, thread = EventThread.MAIN_THREAD)
    public void serviceEvaluated(Integer serviceId) {
        // Clearing the rows first makes the reloaded pages start from an empty list, because
        // getServiceLogSuccess only appends.
        adapter.setNewData(new ArrayList<>());
        // The evaluated service id is not read; the whole list reloads.
        presenter.reloadLogs(0, userInfoModel.getUserId());
    }

    @Override
    public void getServiceLogSuccess(List<ServiceLogDetailViewModel> serviceList) {
        // Every page is appended, including the first. The rows are only cleared in
        // serviceEvaluated.
        adapter.addData(serviceList);
        adapter.loadMoreComplete();
    }

    @Override
    public void noMoreData() {
        // Ends paging, and the adapter shows its end state.
        adapter.loadMoreEnd();
    }

    @Override
    public void receiveError(String message) {
        // The adapter offers a retry, which repeats the same presenter call.
        adapter.loadMoreFail();
        showToast(message);
    }
}
