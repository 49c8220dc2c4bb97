/*
 * Shows the user's guide experts. On creation it builds a two-tab pager straight from the injected
 * UserInfoModel, then asks the presenter for the expert list. A non-empty result fills a
 * horizontal member list and wires its item clicks, its more row and its title. An empty result
 * hides the whole list section, and a failure shows the message as a toast. The activity is
 * registered on RxBus from creation until onDestroy.
 */
package com.normetix.business.expertgroup.view;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.apt.LPRouter;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.community.model.CommunityUserViewModel;
import com.normetix.business.community.tool.CommunityUserInfoTool;
import com.normetix.business.databinding.ActivityMyGuideExpertBinding;
import com.normetix.business.expertgroup.presenter.MyGuideExpertPresenter;
import com.normetix.business.expertgroup.view.adapter.ExpertGroupMemberRecyclerAdapter;
import com.normetix.business.expertgroup.view.adapter.ExpertGroupRecyclerAdapter;
import com.normetix.common.RxBus;
import com.normetix.common.adapter.FragmentPagerAdapter;
import com.normetix.common.utils.UIUtil;
import com.normetix.common.view.NormetixItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * 指导专家
 */
public class MyGuideExpertActivity extends BaseActivity<ActivityMyGuideExpertBinding> implements MyGuideExpertView {

    @Inject
    MyGuideExpertPresenter presenter;
    @Inject
    UserInfoModel userInfoModel;
    /**
     * loadFailed checks this for null before calling loadMoreFail.
     */
    private ExpertGroupRecyclerAdapter adapter;

    @Override
    @InjectComponent("ExpertGroupComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        RxBus.getDefault().register(this);
        setTitle("我的指导专家");

        // Built before the load, unlike MyExpertGroupProjectActivity, because its fragments take
        // their ids from userInfoModel rather than from the presenter's result.
        setExpertGroupViewPager();
        // The presenter answers through loadMyGuideExpertInfoSuccess or loadFailed.
        presenter.loadMyGuideExpertList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_guide_expert;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void loadMyGuideExpertInfoSuccess(List<CommunityUserViewModel> list) {
        // With 0 experts the rlayoutExpertList section is set to GONE and setMemberList never
        // runs; with 3 experts they appear as a sideways row of 3.
        if (list.size() > 0) {
            setMemberList(list);
        } else {
            viewBinding.rlayoutExpertList.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadFailed(String msg) {
        showToast(msg);
        // loadMoreFail runs only when the adapter field is non-null; the toast is shown either
        // way.
        if (adapter != null) {
            adapter.loadMoreFail();
        }
    }

    private void setMemberList(List<CommunityUserViewModel> expertList) {
        // A new adapter is made on every call and replaces any previous one on
        // recyclerGroupMembers.
        ExpertGroupMemberRecyclerAdapter adapter = new ExpertGroupMemberRecyclerAdapter();
        adapter.setNewData(expertList);
        viewBinding.recyclerGroupMembers.setAdapter(adapter);
        viewBinding.recyclerGroupMembers.setNestedScrollingEnabled(false);
        viewBinding.recyclerGroupMembers.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Same divider as the service target list: content background colour and 24 dp spacing
        // converted to pixels.
        viewBinding.recyclerGroupMembers.addItemDecoration(new NormetixItemDecoration.Builder()
                .setContext(this)
                .setColor(getResources().getColor(R.color.normetix_bg_content))
                .setOrientation(RecyclerView.HORIZONTAL)
                .setDeviderSpace(UIUtil.dip2pixel(this, 24))
                .build());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast holds because the adapter's data is the List<CommunityUserViewModel>
                // passed into this method.
                CommunityUserViewModel userViewModel = (CommunityUserViewModel) adapter.getData().get(position);
                CommunityUserInfoTool.newInstance().jumpToUserDetailView(MyGuideExpertActivity.this, userViewModel.userId);
            }
        });
        viewBinding.llayoutMoreMember.setOnClickListener(view -> {
            HashMap<String, Object> param = new HashMap<>();
            // The group id comes from the injected UserInfoModel, and type 3 is sent along with it
            // to the expert_group_member route.
            param.put("extra_id", userInfoModel.getGroupId());
            param.put("extra_type", 3);
            LPRouter.go(this, "expert_group_member", param);
        });
        // The title is set only here, so it appears only when at least one expert was returned.
        viewBinding.txtTitle.setText("指导专家");
    }

    private void setExpertGroupViewPager() {
        List<Fragment> expertGroupFragments = new ArrayList<>();
        List<String> expertGroupTabLabels = new ArrayList<>();
        // 问答、点评
        viewBinding.pagerHotInfo.setOffscreenPageLimit(2);
        // The question tab takes the user id and expert id from userInfoModel; the evaluate tab
        // receives the literal 5 as given.
        expertGroupFragments.add(ExpertGroupArticleFragment.newInstance(ExpertGroupArticleFragment.TYPE_EXPERT_GROUP, userInfoModel.getUserId(), userInfoModel.getExpertId(), false));
        expertGroupTabLabels.add(getString(R.string.label_question));
        expertGroupFragments.add(ExpertGroupEvaluateFragment.newInstance(5));
        expertGroupTabLabels.add(getString(R.string.label_evaluate));
        initChildFragment(expertGroupFragments, expertGroupTabLabels);
    }

    /**
     * Fragments and titles are matched by index, so each label is added right after its fragment.
     */
    private void initChildFragment(List<Fragment> fragmentList, List<String> titleList) {
        PagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragmentList, titleList);
        viewBinding.pagerHotInfo.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Bound after the adapter is set, so the tab strip links to a pager that already has its
        // two pages.
        viewBinding.tabHotInfoSection.setViewPager(viewBinding.pagerHotInfo);
    }
}
