/*
 * Builds the agriculture service home screen. It has a read-only search bar, two shortcut cards, a
 * guide-expert list that the presenter fills through getDataSuccess, a tabbed pager of article
 * lists, and a floating button whose action follows the selected tab. onCreateViewInner wires
 * these parts in order and registers with RxBus, and onDestroy undoes that registration. The
 * number of tabs depends on whether the user has an expert id. The pager listener writes
 * currentIndex, which tells the floating button which post screen to open, and bus events for user
 * info, login state and scrolling rebuild the tabs, clear the expert list or resize the button.
 */
package com.normetix.business.community.view.agricultureservice;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.annotation.aspect.CheckLogin;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.apt.LPRouter;
import com.normetix.base.model.AppTypeModel;
import com.normetix.base.model.LoginEvent;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseFragment;
import com.normetix.business.R;
import com.normetix.business.community.model.CommunityArticlePostViewModel;
import com.normetix.business.community.model.CommunityUserViewModel;
import com.normetix.business.community.presenter.AgricultureServicePresenter;
import com.normetix.business.community.tool.CommunityUserInfoTool;
import com.normetix.business.community.view.CommunityArticleListFragment;
import com.normetix.business.community.view.adapter.MainGuideExpertAdapter;
import com.normetix.business.databinding.FragmentAgricultureServiceMainBinding;
import com.normetix.common.NoScrollLinearLayoutManager;
import com.normetix.common.RxBus;
import com.normetix.common.scrollableLayoutFragment.ScrollableFragmentPageAdapter;
import com.normetix.common.utils.UIUtil;
import com.normetix.common.utils.Utility;
import com.normetix.common.utils.ValueUtil;
import com.normetix.common.view.NormetixItemDecoration;
import com.normetix.common.view.lpmasrecyclerviewbottomview.NormetixRecyclerViewBottomView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * Screen fragment that is also the presenter's AgricultureServiceView, so expert results come back
 * through getDataSuccess and getDataFailed.
 */
public class AgricultureServiceMainFragment extends BaseFragment<FragmentAgricultureServiceMainBinding> implements AgricultureServiceView {

    /**
     * Both injected fields are read inside onCreateViewInner, so they must be populated before
     * that method's body runs.
     */
    @Inject
    AgricultureServicePresenter presenter;
    @Inject
    UserInfoModel userInfoModel;

    private MainGuideExpertAdapter adapter;
    /**
     * Index of the selected pager page. The page change listener and logoutRefresh write it, and
     * postServiceLog reads it. It starts at 0 to match the first tab, the question list.
     */
    private int currentIndex = 0;
    private static final String BUNDLE_TOOLBAR_ID = "bundle_toolbar_id";

    public static AgricultureServiceMainFragment newInstance() {
        return new AgricultureServiceMainFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_agriculture_service_main;
    }

    @Override
    @InjectComponent("CommunityComponent")
    protected void onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This registration lets the @Subscribe methods below receive bus events until onDestroy
        // unregisters the fragment.
        RxBus.getDefault().register(this);
        // Guests skip the expert request, so on creation getDataSuccess never runs for them.
        if (!userInfoModel.isGuest()) {
            presenter.loadMyGuideExpertList();
        }
        this.setCustomToolbar();
        this.initScrollViewPage();
        this.setViewClickAction();
        initAdapter();
    }

    private void initAdapter() {
        adapter = new MainGuideExpertAdapter();
        adapter.setLoadMoreView(new NormetixRecyclerViewBottomView());
        viewBinding.recyclerViewGuideExperts.setLayoutManager(new NoScrollLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        viewBinding.recyclerViewGuideExperts.setAdapter(adapter);
        // Draws 0.5dp dividers between expert rows. Orientation 1 is the vertical value, matching
        // the layout manager above.
        viewBinding.recyclerViewGuideExperts.addItemDecoration(new NormetixItemDecoration.Builder()
                .setContext(getActivity())
                .setColor(getActivity().getResources().getColor(R.color.statistic_color_text_20))
                .setDeviderSpace(ValueUtil.dp2px(getActivity(), 0.5f))
                .setOrientation(RecyclerView.VERTICAL)
                .build());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the row from this fragment's adapter field rather than the callback's
                // adapter parameter and casts it to CommunityUserViewModel. Every list item must
                // therefore be that type, and its userId opens that user's detail page.
                CommunityUserInfoTool.newInstance().jumpToUserDetailView(getActivity(), ((CommunityUserViewModel) AgricultureServiceMainFragment.this.adapter.getData().get(position)).userId);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreateViewInner so the bus stops delivering events to
        // this fragment.
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void getDataSuccess(List<CommunityUserViewModel> result) {
        // A list with elements replaces the adapter data and shows the expert section. Anything
        // else hides the section, so an empty reply after a reload leaves no old experts on
        // screen.
        if (Utility.listHasElement(result)) {
            adapter.setNewData(result);
            viewBinding.llayoutMyGuideExperts.setVisibility(View.VISIBLE);
        } else {
            viewBinding.llayoutMyGuideExperts.setVisibility(View.GONE);
        }
    }

    @Override
    public void getDataFailed(String errorMessage) {

    }


    private void setViewClickAction() {
        viewBinding.cardViewFindExpert.setOnClickListener(v -> {
            Map<String, Object> params = new HashMap<>();
            // The search card sends extra_type 1, while the search bar sends 2. That is the only
            // difference between the two routes into the same search page.
            params.put("extra_type", 1);
            params.put("extra_data", "");
            params.put("extra_id", 0);
            LPRouter.go(getActivity(), "agriculture_service_search", params);
        });

        viewBinding.cardViewFastQuestion.setOnClickListener(v -> {
            fastQuestion();
        });

        // The floating button delegates to postServiceLog, which picks its target from
        // currentIndex.
        viewBinding.fab.setOnClickListener(v -> {
            postServiceLog();
        });

    }

    // The first tab asks a question; the other tabs post an agricultural situation (1) or a service log (2)
    @CheckLogin
    private void postServiceLog() {
        // A negative index does nothing, so only 0 and above reach the tab dispatch.
        if (currentIndex < 0) {
            return;
        }
        if (currentIndex == 0) {
            fastQuestion();
        } else {
            Map<String, Object> param = new HashMap<>();
            // Any index above 1 sends type 2. For example, selecting the third page sets
            // currentIndex to 2, so extra_type is 2.
            param.put("extra_type", currentIndex == 1 ? 1 : 2);
            LPRouter.go(getActivity(), "agricultural_condition_add", param);
        }
    }


    @CheckLogin
    private void fastQuestion() {
        // Builds a post model with fixed type 31, mode 11 and the current user's id. It goes to
        // the post screen as extra_data, with extra_id 0 and the special-column flag set to true.
        CommunityArticlePostViewModel articlePostViewModel = new CommunityArticlePostViewModel();
        articlePostViewModel.postType = 31;
        articlePostViewModel.postMode = 11;
        articlePostViewModel.userID = userInfoModel.getUserId();
        Map<String, Object> params = new HashMap<>(1);
        params.put("extra_data", articlePostViewModel);
        params.put("extra_id", 0);
        params.put("extra_is_special_cloumn", true);
        LPRouter.go(getActivity(), "community_post_article", params);
    }

    private void setCustomToolbar() {
        // The search strip background depends on the app type: the content background for the
        // NgOnline type, the primary color otherwise.
        if (AppTypeModel.isNgOnlineType()) {
            viewBinding.llayoutSearch.setBackgroundColor(getResources().getColor(R.color.normetix_bg_content));
        } else {
            viewBinding.llayoutSearch.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }
        viewBinding.searchBar.findViewById(R.id.view_searchbar);
        // The search bar accepts no typing. A tap opens the search page with extra_type 2.
        viewBinding.searchBar.setEditable(false);
        viewBinding.searchBar.setHintText(getString(R.string.label_find_answer_and_expert));
        viewBinding.searchBar.setBackgroundColor(getResources().getColor(R.color.normetix_bg_content));
        viewBinding.searchBar.setOnClickListener(v -> {
            Map<String, Object> params = new HashMap<>();
            params.put("extra_type", 2);
            params.put("extra_data", "");
            params.put("extra_id", 0);
            LPRouter.go(getActivity(), "agriculture_service_search", params);
        });

        ActionBar.LayoutParams actionBarParams = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT);
        actionBarParams.rightMargin = UIUtil.dip2pixel(getContext(), 12);
    }

    private void initScrollViewPage() {
        // Builds the pages first, then takes their names in the same order as tab titles, so title
        // i always matches pager page i. Both bus handlers call this again to rebuild the pages
        // after the user changes.
        List<ScrollableFragmentPageAdapter.Item> itemList = this.items(getActivity());
        // Every call replaces the pager's previous adapter with a new one.
        ScrollableFragmentPageAdapter adapter = new ScrollableFragmentPageAdapter(
                getChildFragmentManager(), itemList);
        viewBinding.viewPager.setAdapter(adapter);
        String[] tabTitleArray = new String[itemList.size()];
        for (int i = 0; i < itemList.size(); i++) {
            tabTitleArray[i] = itemList.get(i).getName();
        }
        this.configTabLayout(tabTitleArray);

    }

    // Experts additionally see the agricultural situation and service log tabs
    private List<ScrollableFragmentPageAdapter.Item> items(Context context) {
        List<ScrollableFragmentPageAdapter.Item> itemList = new ArrayList<>(3);
        // The question tab is always first, which is why index 0 means asking a question in
        // postServiceLog and in the button label.
        CommunityArticleListFragment communityArticleListFragment = CommunityArticleListFragment.answerInstance();
        // Each lambda returns the fragment created just above rather than building a new one, so
        // the page adapter gets the same instance every time it asks for that page.
        itemList.add(new ScrollableFragmentPageAdapter.Item(getString(R.string.tab_bottom_bar_question), () -> communityArticleListFragment));
        // An expert id of 0 or less gives one page. A positive id gives three pages at indexes 0,
        // 1 and 2, the values postServiceLog and onPageSelected work with.
        if (userInfoModel.getExpertId() > 0) {
            CommunityArticleListFragment communityArticleListFragment2 = CommunityArticleListFragment.agricultureInstance(0, false);
            itemList.add(new ScrollableFragmentPageAdapter.Item(getString(R.string.label_agricultural_situation), () -> communityArticleListFragment2));
            CommunityArticleListFragment communityArticleListFragment3 = CommunityArticleListFragment.serviceLogInstance(0, false);
            itemList.add(new ScrollableFragmentPageAdapter.Item(getString(R.string.label_service_log), () -> communityArticleListFragment3));
        }
        return itemList;
    }

    private void configTabLayout(final String[] tabTitleArray) {
        // Null or empty titles leave the tab strip untouched.
        if (tabTitleArray == null || tabTitleArray.length == 0) {
            return;
        }

        // With one title there is nothing to switch between, so the strip is hidden and no
        // navigator or page listener is set up. currentIndex then changes only through
        // userInfoQuerySuccess and logoutRefresh.
        if (tabTitleArray.length == 1) {
            viewBinding.tabLayout.setVisibility(View.GONE);
            return;
        } else {
            viewBinding.tabLayout.setVisibility(View.VISIBLE);
            viewBinding.tabLayout.setBackgroundColor(getResources().getColor(R.color.normetix_bg_content));
        }

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitleArray.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                // index is final, so each title's click lambda captures its own page number and
                // moves the pager there.
                colorTransitionPagerTitleView.setText(tabTitleArray[index]);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.normetix_text_color_subtitle));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.colorPrimary));
                colorTransitionPagerTitleView.setOnClickListener(v -> {
                    viewBinding.viewPager.setCurrentItem(index);
                });
                colorTransitionPagerTitleView.getPaint().setFakeBoldText(true);
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.colorPrimary));
                indicator.setLineHeight(UIUtil.dip2pixel(getActivity(), 2));
                return indicator;
            }
        });

        viewBinding.tabLayout.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A ColorDrawable used only for its 60dp intrinsic width. With SHOW_DIVIDER_MIDDLE it puts
        // that gap between neighbouring titles.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2pixel(getActivity(), 60);
            }
        });
        // Links the navigator to the pager's scrolling, so the underline and title colors follow
        // swipes and not only clicks.
        viewBinding.viewPager.clearOnPageChangeListeners();
        ViewPagerHelper.bind(viewBinding.tabLayout, viewBinding.viewPager);
        viewBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                                          @Override
                                                          public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                                          }

                                                          @Override
                                                          public void onPageSelected(int position) {
                                                              // Stores the selected page for postServiceLog, then
                                                              // sets the button's label and icon: the question
                                                              // text for page 0 and the post text for any other
                                                              // page. The button is made visible on every
                                                              // selection.
                                                              currentIndex = position;
                                                              if (position == 0) {
                                                                  viewBinding.fab.setText(getString(R.string.label_question));
                                                                  viewBinding.fab.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_fab_service_post, null));
                                                              } else {
                                                                  viewBinding.fab.setText(getString(R.string.toast_post));
                                                                  viewBinding.fab.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_fab_agri_post, null));
                                                              }
                                                              viewBinding.fab.setVisibility(View.VISIBLE);
                                                          }

                                                          @Override
                                                          public void onPageScrollStateChanged(int state) {

                                                          }
                                                      }

        );
    }

    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {@Tag("user_info_query_success")}
    )
    public void userInfoQuerySuccess(UserInfoModel model) {
        // A null model is ignored. Otherwise the expert list is emptied and hidden before the
        // reload, so old experts never show while the new request runs. The pages are rebuilt
        // because the expert id decides how many tabs exist.
        if (model != null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            viewBinding.llayoutMyGuideExperts.setVisibility(View.GONE);
            presenter.loadMyGuideExpertList();
            this.initScrollViewPage();
            viewBinding.fab.setText(getString(R.string.label_question));
            viewBinding.fab.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_fab_service_post, null));
            currentIndex = 0;
        }
    }

    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {@Tag("rx_login_state_change")}
    )
    public void logoutRefresh(LoginEvent event) {
        // Only state 1 triggers this reset, and other states change nothing. The expert list is
        // cleared without a reload, the tabs are rebuilt, and the button label and currentIndex
        // return to the question tab.
        if (event.getState() == 1) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            viewBinding.llayoutMyGuideExperts.setVisibility(View.GONE);
            this.initScrollViewPage();
            viewBinding.fab.setText(getString(R.string.label_question));
            viewBinding.fab.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_fab_service_post, null));
            currentIndex = 0;
        }
    }

    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {@Tag("tab_service_shrink_or_extend")}
    )
    public void fabShrinkOrExtend(String isShrink) {
        // The payload is a number in text form. "0" extends the button, "1" or "2" shrink it, and
        // other numbers do nothing. Null or empty strings are ignored.
        if (!TextUtils.isEmpty(isShrink)) {
            switch (Integer.valueOf(isShrink)) {
                case 0:
                    viewBinding.fab.extend();

                    break;
                case 1:
                case 2:
                    viewBinding.fab.shrink();
                    break;
                default:
                    break;
            }
        }
    }

}
