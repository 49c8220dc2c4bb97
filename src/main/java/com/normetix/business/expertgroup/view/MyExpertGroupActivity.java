/*
 * Shows one expert group's detail page. onCreateSubView sets up the toolbar, two horizontal lists,
 * click handlers and an app bar scroll listener, then asks the presenter to load the group whose
 * id came in through the router. The presenter answers through loadMyExpertGroupInfoSuccess or
 * loadMyExpertGroupInfoFailed. On success the view model is kept in a field that the later click
 * handlers and navigation methods read. That callback fills the header, picks leader or visitor
 * controls, and builds the status row, the member row and two pager tabs. RxBus events about
 * announcement or introduction edits call the presenter again, so the success callback can run
 * several times on one screen.
 */
package com.normetix.business.expertgroup.view;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.PagerAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.appbar.AppBarLayout;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.apt.LPRouter;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.community.model.CommunityUserStatusItemViewModel;
import com.normetix.business.community.model.CommunityUserViewModel;
import com.normetix.business.community.tool.CommunityUserInfoTool;
import com.normetix.business.community.view.adapter.CommunityUserStatusRecyclerAdapter;
import com.normetix.business.databinding.ActivityMyExpertGroupBinding;
import com.normetix.business.expertgroup.model.ExpertGroupDetailViewModel;
import com.normetix.business.expertgroup.presenter.MyExpertGroupPresenter;
import com.normetix.business.expertgroup.view.adapter.ExpertGroupMemberRecyclerAdapter;
import com.normetix.common.NoScrollLinearLayoutManager;
import com.normetix.common.RxBus;
import com.normetix.common.adapter.FragmentPagerAdapter;
import com.normetix.common.utils.ImageUtil;
import com.normetix.common.utils.UIUtil;
import com.normetix.common.utils.ValueUtil;
import com.normetix.common.view.NormetixItemDecoration;
import com.yancy.gallerypick.utils.SystemBarTintManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Implements MyExpertGroupView so the presenter can deliver load results back to this screen.
 */
public class MyExpertGroupActivity extends BaseActivity<ActivityMyExpertGroupBinding> implements MyExpertGroupView {
    @Inject
    MyExpertGroupPresenter presenter;
    @Inject
    UserInfoModel userInfoModel;
    /**
     * Filled by RouterConfig.bindLPRouter from the "extra_data" extra. It is used for loading, for
     * the leader check and for the question tab's fragment.
     */
    @Extra("extra_data")
    public int routerGroupId;

    private CommunityUserStatusRecyclerAdapter statusAdapter;
    private ExpertGroupMemberRecyclerAdapter memberAdapter;
    /**
     * Stays null until the first successful load; every navigation method below reads group data
     * from it, so those clicks expect a load to have finished.
     */
    private ExpertGroupDetailViewModel expertGroupDetailViewModel;
    /**
     * False means the description is shown at its collapsed three-line height; articleExpand flips
     * it after each toggle.
     */
    private Boolean isExpand = false;

    @Override
    @InjectComponent("ExpertGroupComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        // Needed for the two @Subscribe methods below to receive events; paired with the
        // unregister in onDestroy.
        RxBus.getDefault().register(this);
        // Must run before the presenter call at the end of this method, which reads routerGroupId.
        RouterConfig.bindLPRouter(this);

        // On KitKat and later, the status bar gets a tint and the toolbar is pushed down by the
        // status bar height so the two do not overlap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewBinding.toolbar.getLayoutParams();
            layoutParams.topMargin = ValueUtil.getStatusBarHeight(this);
            SystemBarTintManager systemBarTintManager = new SystemBarTintManager(this);
            systemBarTintManager.setStatusBarTintEnabled(true);
            systemBarTintManager.setTintColor(getResources().getColor(R.color.normetix_bg_gray_statusbar));
        }

        setSupportActionBar(viewBinding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(UIUtil.actionBarBackArrow(this));
        getSupportActionBar().setTitle("");
        // The toolbar's back arrow behaves exactly like the system back button.
        viewBinding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSupportActionBar().setElevation(1);
        }

        viewBinding.recyclerUserStatus
                .setLayoutManager(new NoScrollLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter is only created here; initStatusHeader attaches it and supplies items once
        // group data has loaded.
        statusAdapter = new CommunityUserStatusRecyclerAdapter(4);
        // The spacing between status items is 19dp, converted to pixels for the current screen
        // density.
        viewBinding.recyclerUserStatus.addItemDecoration(new NormetixItemDecoration.Builder()
                .setContext(this)
                .setColor(getResources().getColor(R.color.normetix_bg_content))
                .setDeviderSpace(UIUtil.dip2pixel(this, 19))
                .setOrientation(LinearLayout.HORIZONTAL)
                .build());

        viewBinding.recyclerGroupMembers.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,
                false));
        memberAdapter = new ExpertGroupMemberRecyclerAdapter();
        // Member avatars use a wider 24dp gap than the status row.
        viewBinding.recyclerGroupMembers.addItemDecoration(new NormetixItemDecoration.Builder()
                .setContext(this)
                .setColor(getResources().getColor(R.color.normetix_bg_content))
                .setDeviderSpace(UIUtil.dip2pixel(this, 24))
                .setOrientation(LinearLayout.HORIZONTAL)
                .build());

        // The text link and the more icon open the same info screen; which of them is visible is
        // decided per role in the success callback.
        viewBinding.txtMore.setOnClickListener(v -> {
            groupMoreInfo();
        });
        viewBinding.imageManagement.setOnClickListener(v -> {
            management();
        });
        viewBinding.imageMore.setOnClickListener(v -> {
            groupMoreInfo();
        });
        viewBinding.llayoutAnnouncementInner.setOnClickListener(v -> {
            announcement();
        });

        // These positions are read once, here, and serve as fixed reference values inside the
        // offset listener below.
        float recyclerUserStatusY = viewBinding.recyclerUserStatus.getY();
        float llayoutProfileY = viewBinding.llayoutProfile.getY();
        float llayoutAverageScoreY = viewBinding.llayoutAverageScore.getY();
        float txtserviceRegionY = viewBinding.txtServiceRegion.getY();

        // Moves the header views together with the collapsing app bar
        viewBinding.appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // While the bar collapses, the offset is negative, and all four views move up by
                // that same amount; for example, an offset of -120 moves each one 120 pixels up.
                if (verticalOffset < 0) {
                    viewBinding.recyclerUserStatus.setTranslationY(verticalOffset);
                    viewBinding.llayoutProfile.setTranslationY(verticalOffset);
                    viewBinding.llayoutAverageScore.setTranslationY(verticalOffset);
                    viewBinding.txtServiceRegion.setTranslationY(verticalOffset);
                } else {
                    // For a non-negative offset, a view's translation is only updated while its
                    // current Y is at or above the reference captured earlier.
                    if (viewBinding.recyclerUserStatus.getY() <= recyclerUserStatusY) {
                        viewBinding.recyclerUserStatus.setTranslationY(verticalOffset);
                    }
                    if (viewBinding.llayoutProfile.getY() <= llayoutProfileY) {
                        viewBinding.llayoutProfile.setTranslationY(verticalOffset);
                    }
                    if (viewBinding.llayoutAverageScore.getY() <= llayoutAverageScoreY) {
                        viewBinding.llayoutAverageScore.setTranslationY(verticalOffset);
                    }
                    if (viewBinding.txtServiceRegion.getY() <= txtserviceRegionY) {
                        viewBinding.txtServiceRegion.setTranslationY(verticalOffset);
                    }

                }

                // When the bar is fully expanded, each translation is set to the reference Y value
                // that was recorded for that view.
                if (verticalOffset == 0) {
                    viewBinding.recyclerUserStatus.setTranslationY(recyclerUserStatusY);
                    viewBinding.llayoutProfile.setTranslationY(llayoutProfileY);
                    viewBinding.llayoutAverageScore.setTranslationY(llayoutAverageScoreY);
                    viewBinding.txtServiceRegion.setTranslationY(txtserviceRegionY);

                }
            }
        });

        // The result arrives asynchronously through loadMyExpertGroupInfoSuccess or
        // loadMyExpertGroupInfoFailed.
        presenter.loadExpertGroupInfo(routerGroupId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_expert_group;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the bus from delivering update events to a destroyed screen.
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void loadMyExpertGroupInfoSuccess(ExpertGroupDetailViewModel expertGroupDetailViewModel) {
        // Stored first, because loadSectionArray and all click handlers read this field rather
        // than the parameter.
        this.expertGroupDetailViewModel = expertGroupDetailViewModel;
        viewBinding.txtUserName.setText(expertGroupDetailViewModel.getGroupName());
        viewBinding.txtAverageScore.setText(String.valueOf(expertGroupDetailViewModel.getAverageScore()));
        // The region is shown after a fixed label prefix.
        viewBinding.txtServiceRegion.setText("服务地区："+expertGroupDetailViewModel.getRegion());
        // TextUtils.isEmpty treats both null and "" as empty, so either one falls back to the
        // placeholder text.
        if (!TextUtils.isEmpty(expertGroupDetailViewModel.getIntroduction())) {
            viewBinding.txtGroupDescription.setText(expertGroupDetailViewModel.getIntroduction());
        } else {
            viewBinding.txtGroupDescription.setText("暂无简介");
        }
        // With no experts, the member list is hidden and the more-members click is never wired.
        if (expertGroupDetailViewModel.getExpertList().size() == 0) {
            viewBinding.recyclerGroupMembers.setVisibility(View.GONE);
        } else {
            viewBinding.recyclerGroupMembers.setVisibility(View.VISIBLE);
            viewBinding.llayoutMoreMember.setOnClickListener(v -> {
                moreMembers();
            });
        }
        // The announcement block is shown only when there is announcement text.
        if (!TextUtils.isEmpty(expertGroupDetailViewModel.getGroupAnnouncement())) {
            viewBinding.llayoutAnnouncement.setVisibility(View.VISIBLE);
            viewBinding.txtAnnouncement.setText(expertGroupDetailViewModel.getGroupAnnouncement());
        } else {
            viewBinding.llayoutAnnouncement.setVisibility(View.GONE);
        }
        // Leader controls appear only when the routed group is the user's own group and the user
        // leads it. In every other case the plain "more" link is shown instead.
        if (routerGroupId == userInfoModel.getGroupId() && userInfoModel.isGroupLeader()) {
            viewBinding.llayoutGroupLeaderManagement.setVisibility(View.VISIBLE);
            viewBinding.txtMore.setVisibility(View.GONE);
        } else {
            viewBinding.llayoutGroupLeaderManagement.setVisibility(View.GONE);
            viewBinding.txtMore.setVisibility(View.VISIBLE);
        }

        // Runs after layout so that line and ellipsis data exist. If the last visible line is
        // ellipsized, the text was cut short, so the expand control is shown and wired to
        // articleExpand.
        viewBinding.txtGroupDescription.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int lineCount = viewBinding.txtGroupDescription.getLineCount();
                if (viewBinding.txtGroupDescription.getLayout().getEllipsisCount(lineCount - 1) > 0) {
                    viewBinding.llayoutExpand.setVisibility(View.VISIBLE);
                    viewBinding.llayoutExpand.setOnClickListener((v) -> {
                        articleExpand();
                    });
                }
            }
        });
        ImageUtil.showUserAvatar(this, viewBinding.imgAvatar, expertGroupDetailViewModel.getImage());
        // The status header, the member row and then the tabs are built from the same loaded
        // model.
        initStatusHeader(expertGroupDetailViewModel);
        initMemberGroup(expertGroupDetailViewModel.getExpertList());
        loadSectionArray();
    }

    @Override
    public void loadMyExpertGroupInfoFailed(String message) {
        // A failed load only shows the message; fields and views keep whatever an earlier load
        // set.
        showToast(message);
    }

    /**
     * Attaches the status adapter, wires item clicks and fills it with items built by the
     * presenter from the group data.
     */
    private void initStatusHeader(ExpertGroupDetailViewModel expertGroupDetailViewModel) {
        boolean firstStatusLoad = viewBinding.recyclerUserStatus.getAdapter() == null;
        statusAdapter.loadMoreEnd(false);
        viewBinding.recyclerUserStatus.setAdapter(statusAdapter);
        if (firstStatusLoad) viewBinding.recyclerUserStatus.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommunityUserStatusItemViewModel communityUserStatusItemViewModel = ((CommunityUserStatusRecyclerAdapter) adapter).getItem(
                        position);
                // itemContent holds a count as text; a count of zero shows a toast and stops
                // before any navigation.
                if (Integer.parseInt(communityUserStatusItemViewModel.itemContent) == 0) {
                    showToast("暂无内容");
                    return;
                }
                // Only the contacts picker item navigates. It passes the group id with type 2,
                // while moreMembers uses type 1 for the same route extras.
                if (communityUserStatusItemViewModel.routerConfig.equals("services_contacts_picker")) {
                    Map<String, Object> extra = new HashMap<>();
                    extra.put("extra_id", MyExpertGroupActivity.this.expertGroupDetailViewModel.getGroupId());
                    extra.put("extra_type", 2);
                    LPRouter.go(MyExpertGroupActivity.this, communityUserStatusItemViewModel.routerConfig, extra);
                }
            }
        });
        // The presenter decides which status items exist; this method only displays them and
        // reacts to clicks.
        List<CommunityUserStatusItemViewModel> itemList = presenter.buildUserStatusItem(expertGroupDetailViewModel);
        statusAdapter.setNewData(itemList);
    }

    private void initMemberGroup(List<CommunityUserViewModel> list) {
        // A null or empty list hides the whole member section, not just the recycler.
        if (null == list || list.size() <= 0) {
            viewBinding.llayoutMember.setVisibility(View.GONE);
            return;
        }

        viewBinding.llayoutMember.setVisibility(View.VISIBLE);
        boolean firstMemberLoad = viewBinding.recyclerGroupMembers.getAdapter() == null;
        memberAdapter.loadMoreEnd(false);
        viewBinding.recyclerGroupMembers.setAdapter(memberAdapter);
        if (firstMemberLoad) viewBinding.recyclerGroupMembers.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a member opens that user's profile, looked up by userId.
                CommunityUserViewModel communityUserViewModel = (CommunityUserViewModel) adapter.getItem(position);
                CommunityUserInfoTool.newInstance().jumpToUserDetailView(MyExpertGroupActivity.this,
                        communityUserViewModel.userId);
            }
        });
        memberAdapter.setNewData(list);
    }

    /**
     * Builds two tabs: services, keyed by the loaded group id, and questions, keyed by the routed
     * id. Titles are added in the same order as fragments, so they match by index.
     */
    private void loadSectionArray() {
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // A limit of 2 keeps both pages alive when the user switches tabs.
        viewBinding.pagerHotInfo.setOffscreenPageLimit(2);
        fragments.add(ServiceLogFragment.newInstance(0, 0,
                expertGroupDetailViewModel.getGroupId()));
        titles.add("服务");
        fragments.add(ExpertGroupArticleFragment.newInstance(ExpertGroupArticleFragment.TYPE_EXPERT_GROUP, 0, 0,
                routerGroupId));
        titles.add("问答");
        initChildFragment(fragments, titles);
    }

    private void initChildFragment(List<Fragment> fragments, List<String> titles) {
        // The tab strip is bound after the adapter is set, so it can read the titles from it.
        PagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewBinding.pagerHotInfo.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        viewBinding.tabHotInfoSection.setViewPager(viewBinding.pagerHotInfo);
    }

    /**
     * Opens the full member list for this group with type 1.
     */
    private void moreMembers() {
        Map<String, Object> extra = new HashMap<>();
        extra.put("extra_id", expertGroupDetailViewModel.getGroupId());
        extra.put("extra_type", 1);
        LPRouter.go(this, "expert_group_member", extra);
    }

    /**
     * Opens the extra group info screen, passing only the group id.
     */
    private void groupMoreInfo() {
        if (expertGroupDetailViewModel == null) {
            return;
        }
        Map<String, Object> extra = new HashMap<>();
        extra.put("extra_id", expertGroupDetailViewModel.getGroupId());
        LPRouter.go(this, "expert_group_more_info", extra);
    }

    /**
     * Sends the current avatar, introduction and announcement to the management screen. Edits
     * there come back through the bus events below.
     */
    private void management() {
        Map<String, Object> extra = new HashMap<>();
        extra.put("extra_expert_group_avatar", expertGroupDetailViewModel.getImage());
        extra.put("extra_expert_group_introduction",
                expertGroupDetailViewModel.getIntroduction());
        extra.put("extra_expert_group_announcement",
                expertGroupDetailViewModel.getGroupAnnouncement());
        LPRouter.go(this, "expert_group_management", extra);
    }

    /**
     * Sends the announcement text under "extra_data" to its own display screen.
     */
    private void announcement() {
        if (expertGroupDetailViewModel == null) {
            return;
        }
        Map<String, Object> extra = new HashMap<>();
        extra.put("extra_data",
                expertGroupDetailViewModel.getGroupAnnouncement());
        LPRouter.go(this, "expert_group_announcement", extra);
    }

    /**
     * Toggles between the full description and three lines, swapping the arrow icon and the label
     * to match, then flips the flag.
     */
    private void articleExpand() {
        if (!isExpand) {
            // 99 lines serves as the expanded limit.
            viewBinding.txtGroupDescription.setMaxLines(99);
            viewBinding.imageExpand.setImageResource(R.drawable.ic_arrow_up_gray);
            viewBinding.txtExpand.setText(getString(R.string.label_collapse));
        } else {
            viewBinding.txtGroupDescription.setMaxLines(3);
            viewBinding.imageExpand.setImageResource(R.drawable.ic_down_menu);
            viewBinding.txtExpand.setText(getString(R.string.label_expand));
        }
        isExpand = !isExpand;
    }

    /**
     * Reloads the page only when the payload is exactly "1"; any other value is ignored.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("update_expert_announcement")})
    public void expertAnnouncementUpdated(String rsult) {
        if (rsult.equals("1")) {
            presenter.loadExpertGroupInfo(routerGroupId);
        }
    }

    /**
     * Any non-empty payload triggers a reload; null or "" does nothing.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("update_expert_group_introduction")})
    public void expertGroupIntroductionUpdated(String rsult) {
        if (!TextUtils.isEmpty(rsult)) {
            presenter.loadExpertGroupInfo(routerGroupId);
        }
    }
}
