/*
 * A list of experts, ten at a time: the experts of a group (type 1; of every group when the group id
 * is 0) or the user's guide experts (type 3), narrowed to a region by refreshMemberListByLocation. A
 * tap opens the expert's page.
 */
package com.normetix.business.expertgroup.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.base.view.BaseFragment;
import com.normetix.business.R;
import com.normetix.business.community.model.CommunityUserViewModel;
import com.normetix.business.community.tool.CommunityUserInfoTool;
import com.normetix.business.databinding.FragmentServiceLogBinding;
import com.normetix.business.expertgroup.presenter.ExpertGroupMemberPresenter;
import com.normetix.business.expertgroup.view.adapter.ExpertGroupRecyclerAdapter;

import java.util.List;

import javax.inject.Inject;

/**
 * Keeps the type, the group id and the current province, city and region filter, and sends all
 * five to ExpertGroupMemberPresenter on every request. reload asks for a fresh list and loadMore
 * for the next page. The presenter tells loadMembersSuccess whether a page is the first and
 * whether it is the last. That decides between replacing and appending, and whether load-more
 * stays open. This class starts no first load itself; the host calls refreshGroupMemberData or
 * refreshMemberListByLocation.
 */
public class ExpertGroupMemberFragment extends BaseFragment<FragmentServiceLogBinding> implements ExpertGroupMemberView {
    @Inject
    ExpertGroupMemberPresenter presenter;
    private ExpertGroupRecyclerAdapter adapter;
    private int type;
    private int groupId;
    /**
     * The three filter fields start empty and are sent as they are until
     * refreshMemberListByLocation replaces them.
     */
    private String province = "";
    private String city = "";
    private String region = "";

    public static ExpertGroupMemberFragment newInstance(int type, int groupId) {
        ExpertGroupMemberFragment fragment = new ExpertGroupMemberFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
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
        // These are set only when the view is created, so a refresh called earlier would send 0
        // for both.
        type = getArguments().getInt("type");
        groupId = getArguments().getInt("groupId");
        adapter = new ExpertGroupRecyclerAdapter();
        viewBinding.recyclerServiceLog.setLayoutManager(new LinearLayoutManager(getContext()));
        viewBinding.recyclerServiceLog.setAdapter(adapter);
        adapter.setEmptyView(R.layout.view_empty, viewBinding.recyclerServiceLog);
        // Each load-more sends the filter as it is at that moment.
        adapter.setOnLoadMoreListener(() -> presenter.loadMore(type, groupId, province, city, region), viewBinding.recyclerServiceLog);
        // Taps on a whole row, not on views inside it, open that user's detail page by user id.
        adapter.setOnItemClickListener((quickAdapter, view, position) ->
                CommunityUserInfoTool.newInstance().jumpToUserDetailView(getContext(), adapter.getItem(position).userId));
    }

    public void refreshGroupMemberData() {
        presenter.reload(type, groupId, province, city, region);
    }

    /**
     * county is stored as region. All three values replace the old filter together before reload
     * is called.
     */
    public void refreshMemberListByLocation(String province, String city, String county) {
        this.province = province;
        this.city = city;
        this.region = county;
        refreshGroupMemberData();
    }

    @Override
    public void loadMembersSuccess(List<CommunityUserViewModel> members, boolean firstPage, boolean lastPage) {
        // Example: reload answers with firstPage true, so the rows are replaced. A following
        // loadMore answers with false, so its rows are appended.
        if (firstPage) {
            adapter.setNewData(members);
        } else {
            adapter.addData(members);
        }
        // lastPage closes load-more; otherwise the adapter may ask for the next page.
        if (lastPage) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void loadFailed(String message) {
        // The adapter offers a retry, which calls loadMore with the same filter.
        adapter.loadMoreFail();
        showToast(message);
    }
}
