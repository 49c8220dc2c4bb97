/*
 * Shows the user's expert group. On creation it shows a loading text and asks the presenter for
 * the group details. The presenter answers through loadMyExpertGroupInfoSuccess or loadFailed, and
 * both dismiss that text. Success stores the model and builds the two-tab pager from its group id.
 * It also fills the header and a horizontal list of service targets whose items open a user detail
 * page. The activity stays registered on RxBus from creation until onDestroy.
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
import com.normetix.business.databinding.ActivityMyExpertGroupProjectBinding;
import com.normetix.business.expertgroup.model.ExpertGroupDetailViewModel;
import com.normetix.business.expertgroup.presenter.MyExpertGroupProjectPresenter;
import com.normetix.business.expertgroup.view.adapter.ExpertGroupMemberRecyclerAdapter;
import com.normetix.common.RxBus;
import com.normetix.common.adapter.FragmentPagerAdapter;
import com.normetix.common.utils.ImageUtil;
import com.normetix.common.utils.UIUtil;
import com.normetix.common.view.NormetixItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class MyExpertGroupProjectActivity extends BaseActivity<ActivityMyExpertGroupProjectBinding> implements MyExpertGroupProjectView {

    @Inject
    MyExpertGroupProjectPresenter presenter;
    @Inject
    UserInfoModel userInfoModel;
    /**
     * Null until loadMyExpertGroupInfoSuccess assigns it; setExpertGroupViewPager and
     * moreServiceTarget read it, so both rely on a finished load.
     */
    private ExpertGroupDetailViewModel viewModel;
    private ExpertGroupMemberRecyclerAdapter memberAdapter;

    @Override
    @InjectComponent("ExpertGroupComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        // Paired with the unregister call in onDestroy, so the registration lasts exactly as long
        // as the activity.
        RxBus.getDefault().register(this);
        setTitle("我的专家团队");
        // The text stays up until the presenter calls back; both loadMyExpertGroupInfoSuccess and
        // loadFailed dismiss it.
        showProgressText("正在加载", false);

        // The pager is not built here because its fragments need the group id carried by this
        // load's result.
        presenter.loadMyExpertGroupInfo();

        viewBinding.llayoutMyExpertGroup.setOnClickListener(view -> toMyExpertGroup());
        // moreServiceTarget reads viewModel, so this row routes with a group id only after a
        // successful load.
        viewBinding.llayoutMoreServiceObject.setOnClickListener(view -> moreServiceTarget());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_expert_group_project;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    /**
     * Both fragments receive viewModel's group id, which is why this runs only from the success
     * callback, after viewModel is assigned.
     */
    private void setExpertGroupViewPager() {
        List<Fragment> expertGroupFragments = new ArrayList<>();
        List<String> expertGroupTabLabels = new ArrayList<>();
        // 服务、问答
        viewBinding.pagerHotInfo.setOffscreenPageLimit(2);
        expertGroupFragments.add(ServiceLogFragment.newInstance(0, 0,viewModel.getGroupId()));
        expertGroupTabLabels.add("服务");

        expertGroupFragments.add(ExpertGroupArticleFragment.newInstance(ExpertGroupArticleFragment.TYPE_EXPERT_GROUP, 0, 0, viewModel.getGroupId()));
        expertGroupTabLabels.add("问答");
        initChildFragment(expertGroupFragments, expertGroupTabLabels);
    }

    /**
     * Fragments and titles are matched by index, so each label must be added right after its
     * fragment.
     */
    private void initChildFragment(List<Fragment> fragmentList, List<String> titleList) {
        PagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragmentList, titleList);
        viewBinding.pagerHotInfo.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The tab strip is bound after the adapter is set, so it links to a pager that already
        // holds its pages.
        viewBinding.tabHotInfoSection.setViewPager(viewBinding.pagerHotInfo);
    }

    @Override
    public void loadMyExpertGroupInfoSuccess(ExpertGroupDetailViewModel model) {
        dismissProgressText();
        // Assigned before setExpertGroupViewPager runs, since that method reads the group id from
        // this field.
        this.viewModel = model;

        setExpertGroupViewPager();

        ImageUtil.showImage(this, viewBinding.imageAvatar, viewModel.getImage());
        viewBinding.txtExpertGroupName.setText(viewModel.getGroupName());
        // City and region are joined with no separator, e.g. "A" and "B" show as "AB".
        viewBinding.txtExpertGroupLocation.setText(viewModel.getCity() + viewModel.getRegion());
        viewBinding.txtAverageScore.setText(String.valueOf(viewModel.getAverageScore()));

        memberAdapter = new ExpertGroupMemberRecyclerAdapter();
        memberAdapter.setNewData(viewModel.getServiceTargetList());
        viewBinding.recyclerViewServiceObject.setAdapter(memberAdapter);
        // Nested scrolling is turned off and a horizontal LinearLayoutManager lays the service
        // targets out in one sideways row.
        viewBinding.recyclerViewServiceObject.setNestedScrollingEnabled(false);
        viewBinding.recyclerViewServiceObject.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Divider in the content background colour, spaced 24 dp converted to pixels through
        // UIUtil.dip2pixel.
        viewBinding.recyclerViewServiceObject.addItemDecoration(new NormetixItemDecoration.Builder()
                .setContext(this)
                .setColor(getResources().getColor(R.color.normetix_bg_content))
                .setOrientation(RecyclerView.HORIZONTAL)
                .setDeviderSpace(UIUtil.dip2pixel(this, 24))
                .build());
        memberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked item is taken from the adapter's own data by position and cast to
                // CommunityUserViewModel; its userId picks the detail page.
                CommunityUserViewModel userViewModel = (CommunityUserViewModel) adapter.getData().get(position);
                CommunityUserInfoTool.newInstance().jumpToUserDetailView(MyExpertGroupProjectActivity.this, userViewModel.userId);
            }
        });
    }

    @Override
    public void loadFailed(String msg) {
        // The loading text is dismissed on failure too, so it never outlives the request; the
        // message comes from the presenter.
        dismissProgressText();
        showToast(msg);
    }

    private void toMyExpertGroup() {
        HashMap<String, Object> param = new HashMap<>();
        // Uses the group id from the injected UserInfoModel rather than the loaded model, so this
        // row works before the load finishes.
        param.put("extra_data", userInfoModel.getGroupId());
        LPRouter.go(this, "my_expert_group", param);
    }

    private void moreServiceTarget() {
        if (viewModel == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("extra_id", viewModel.getGroupId());
        // Type 2 goes with this route; MyGuideExpertActivity passes type 3 to a different route.
        map.put("extra_type", 2);
        LPRouter.go(this, "services_contacts_picker", map);
    }
}
