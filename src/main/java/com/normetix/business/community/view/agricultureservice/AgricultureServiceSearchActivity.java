/*
 * Runs a search screen for agricultural service content that works in two modes chosen by the
 * searchType extra. In mode 1 it asks the presenter for default data and shows a grid of industry
 * categories plus recommended experts. In any other mode it searches by keyword and shows matching
 * experts above a list of question articles. Typing text asks the presenter for matching
 * industries, which appear as a text list. The presenter answers through the view callbacks, which
 * switch which of the three RecyclerViews is visible and rebuild their header views. Taps on
 * categories, experts or "more" headers route to the expert list page or back into this same
 * search route.
 */
package com.normetix.business.community.view.agricultureservice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.githang.statusbar.StatusBarCompat;
import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.apt.LPRouter;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.community.model.CommunityUserViewModel;
import com.normetix.business.community.model.IInfomationItem;
import com.normetix.business.community.presenter.AgricultureServiceSearchPresenter;
import com.normetix.business.community.view.adapter.AgricultureExpertAdapter;
import com.normetix.business.community.view.adapter.AgricultureIndustryItemAdapter;
import com.normetix.business.community.view.adapter.NewListArticleItemAdapter;
import com.normetix.business.community.view.adapter.SimpleTextAdapter;
import com.normetix.business.databinding.ActivityAgricultureServiceSearchBinding;
import com.normetix.common.adapter.item.CommonGridItem;
import com.normetix.common.utils.UIUtil;
import com.normetix.common.utils.Utility;
import com.normetix.common.utils.ValueUtil;
import com.normetix.common.view.NormetixItemDecoration;
import com.normetix.common.view.NormetixSearchBar;
import com.normetix.common.view.TextMoreHeaderView;
import com.normetix.common.view.lpmasrecyclerviewbottomview.NormetixRecyclerViewBottomView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class AgricultureServiceSearchActivity extends BaseActivity<ActivityAgricultureServiceSearchBinding> implements AgricultureServiceSearchView {

    /**
     * Search mode: 1 loads default categories and experts, any other value runs a keyword search
     * on open and shows a search button in the toolbar.
     */
    @Extra("extra_type")
    public int searchType;
    /**
     * Current keyword; the toolbar listener overwrites it on every text change, so later searches
     * and expert-list jumps use the latest typed text.
     */
    @Extra("extra_data")
    public String searchContent;
    /**
     * Passed unchanged with every keyword search; set from a category's item id when this screen
     * is opened from an industry match.
     */
    @Extra("extra_id")
    public int majorId;
    @Inject
    AgricultureServiceSearchPresenter presenter;
    private NewListArticleItemAdapter articleItemAdapter;
    private AgricultureExpertAdapter recommendExpertAdapter;
    private AgricultureIndustryItemAdapter agricultureIndustryItemAdapter;
    private SimpleTextAdapter simpleTextAdapter;
    /**
     * Adapter for the top three experts in keyword results; it is hosted by expertRecyclerView,
     * which sits as a header of the article list.
     */
    private AgricultureExpertAdapter expertAdapter;

    /**
     * Every category from the default data; shown after the expand tile is tapped.
     */
    private List<CommonGridItem> allCategories = new ArrayList<>();
    /**
     * The collapsed view of the categories: the first nine plus an expand tile. It stays empty
     * when there are ten or fewer categories, and then allCategories is shown instead.
     */
    private List<CommonGridItem> partCategories = new ArrayList<>();
    /**
     * "Collapse" footer under the category grid; created only when there are more than ten
     * categories, so it is null otherwise.
     */
    private TextView footView;

    private TextMoreHeaderView answerHeaderView;
    private RecyclerView expertRecyclerView;
    private TextMoreHeaderView expertSearchHeaderView;
    /**
     * Page of the keyword search; 1 means a fresh result set that rebuilds the headers, any larger
     * page appends articles.
     */
    private int pageNum = 1;

    @Override
    @InjectComponent("CommunityComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        // Runs before anything reads searchType, searchContent or majorId, since the toolbar
        // set-up below already branches on them.
        RouterConfig.bindLPRouter(this);
        // The toolbar is set up before the adapters, but its listeners only call the presenter and
        // toggle visibility, so no adapter is touched during set-up.
        setCustomToolbar();
        initExpertAdapter();
        initSimpleTextAdapter();
        initAdapter();
        // Mode 1 leaves recyclerViewMain in its layout state; the default data fills
        // recyclerViewFindExpert instead.
        if (searchType == 1) {
            presenter.getSearchDefaultData();
        } else {
            // An empty keyword sends no request; the main list is still made visible and waits for
            // the user to search.
            if (!TextUtils.isEmpty(searchContent)) {
                presenter.searchDataByKeyWord(searchContent, pageNum, majorId);
            }
            viewBinding.recyclerViewMain.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_agriculture_service_search;
    }

    private void initExpertAdapter() {
        viewBinding.recyclerViewFindExpert.setLayoutManager(new LinearLayoutManager(this));
        recommendExpertAdapter = new AgricultureExpertAdapter();
        viewBinding.recyclerViewFindExpert.setAdapter(recommendExpertAdapter);
        viewBinding.recyclerViewFindExpert.addItemDecoration(new NormetixItemDecoration.Builder()
                .setOrientation(LinearLayout.VERTICAL)
                .setContext(this)
                .setColor(getResources().getColor(R.color.statistic_color_text_20))
                .setDeviderSpace(ValueUtil.dp2px(this, 0.5f))
                .build());
        // Child clicks go to the adapter's own globalClickAction with the tapped expert model, so
        // the handling of each child view lives in the adapter.
        recommendExpertAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            recommendExpertAdapter.globalClickAction(view, position, (CommunityUserViewModel) recommendExpertAdapter.getData().get(position));
        });
    }

    private void initSimpleTextAdapter() {
        viewBinding.recyclerViewIndustry.setLayoutManager(new LinearLayoutManager(this));
        simpleTextAdapter = new SimpleTextAdapter();
        viewBinding.recyclerViewIndustry.setAdapter(simpleTextAdapter);
        viewBinding.recyclerViewIndustry.addItemDecoration(new NormetixItemDecoration.Builder()
                .setOrientation(LinearLayout.VERTICAL)
                .setContext(this)
                .setColor(getResources().getColor(R.color.statistic_color_text_20))
                .setDeviderSpace(ValueUtil.dp2px(this, 0.5f))
                .build());
        // Tapping a matched industry opens this same search route again in keyword mode (type 2),
        // with the industry title as the keyword and its item id as majorId.
        simpleTextAdapter.setOnItemClickListener((adapter, view, position) -> {
            Map<String, Object> params = new HashMap<>();
            params.put("extra_type", 2);
            params.put("extra_data", ((CommonGridItem) simpleTextAdapter.getData().get(position)).getItemTitle());
            params.put("extra_id", ((CommonGridItem) simpleTextAdapter.getData().get(position)).getItemId());
            LPRouter.go(this, "agriculture_service_search", params);
        });
    }

    private void initAdapter() {
        articleItemAdapter = new NewListArticleItemAdapter(new ArrayList<>());
        // The load-more footer is driven by the search callbacks: loadMoreComplete after a page,
        // loadMoreEnd from noMoreData.
        articleItemAdapter.setLoadMoreView(new NormetixRecyclerViewBottomView());
        viewBinding.recyclerViewMain.setAdapter(articleItemAdapter);
        viewBinding.recyclerViewMain.setLayoutManager(new LinearLayoutManager(this));
        articleItemAdapter.setOnLoadMoreListener(() -> {
            pageNum++;
            presenter.searchDataByKeyWord(searchContent, pageNum, majorId);
        }, viewBinding.recyclerViewMain);
        articleItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                articleItemAdapter.globalClickAction(view, position, (IInfomationItem) articleItemAdapter.getData().get(position));
            }
        });
    }

    private void setCustomToolbar() {
        setSupportActionBar(viewBinding.toolbar);
        // The custom navigation view holds the search bar and the search button; it is attached to
        // the ActionBar at the end of this method.
        final View customNav = LayoutInflater.from(this).inflate(R.layout.view_agriculture_service_search_bar, null);
        customNav.setBackgroundColor(getResources().getColor(R.color.normetix_bg_content));
        // The final true asks for dark status bar icons, matching the light content background
        // used for the toolbar too.
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.normetix_bg_content), true);
        viewBinding.toolbar.setBackgroundColor(getResources().getColor(R.color.normetix_bg_content));
        NormetixSearchBar searchBar = customNav.findViewById(R.id.view_searchbar);
        searchBar.setEditable(true);
        // With no keyword the bar shows a hint; otherwise it is pre-filled, for example with the
        // industry title passed in when this screen opens itself.
        if (TextUtils.isEmpty(searchContent)) {
            searchBar.setHintText(getString(R.string.label_find_answer_and_expert));
        } else {
            searchBar.setEdtText(searchContent);
        }
        // Non-empty text asks for industry matches, which arrive in indusryKeyWordMatchSuccess.
        // Clearing the text brings back the recommended expert list and hides the other two lists.
        searchBar.setOnTextInputListener((text) -> {
            searchContent = text;
            if (text.length() > 0) {
                presenter.industryKeyWordMatch(text);
            } else {
                viewBinding.recyclerViewIndustry.setVisibility(View.GONE);
                viewBinding.recyclerViewFindExpert.setVisibility(View.VISIBLE);
                viewBinding.recyclerViewMain.setVisibility(View.GONE);
            }
        });
        // The lambda parameter shadows the field; searchAction stores it and resets paging.
        searchBar.setSearchListener((searchContent) -> {
            searchAction(searchContent);
        });
        // Only keyword mode shows the search button, and it searches with the last typed text
        // from page 1.
        if (searchType != 1) {
            TextView cancelView = customNav.findViewById(R.id.txt_search);
            cancelView.setTextColor(getResources().getColor(R.color.normetix_text_color_title));
            cancelView.setOnClickListener(view -> {
                searchAction(searchContent);
            });
            cancelView.setVisibility(View.VISIBLE);
        }

        // The cast relies on the search bar's parent in view_agriculture_service_search_bar being
        // a LinearLayout; any other parent type throws here.
        LinearLayout.LayoutParams searchBarlayoutParams = (LinearLayout.LayoutParams) searchBar.getLayoutParams();
        searchBarlayoutParams.leftMargin = ValueUtil.dp2px(this, 10);
        searchBar.setLayoutParams(searchBarlayoutParams);

        ActionBar.LayoutParams customNavParams = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT);
        customNavParams.rightMargin = UIUtil.dip2pixel(this, 12);
        // getSupportActionBar is non-null only because setSupportActionBar ran at the top of this
        // method.
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setCustomView(customNav, customNavParams);
        // DISPLAY_SHOW_CUSTOM is set alone first; the calls after it switch home-as-up and home
        // display back on and title display off, one flag at a time.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_actionbar_back));
    }

    private void searchAction(String searchContent) {
        // A new keyword always restarts at page 1, so the result callback rebuilds its headers
        // rather than appending.
        this.pageNum = 1;
        this.searchContent = searchContent;
        if (!TextUtils.isEmpty(searchContent)) {
            presenter.searchDataByKeyWord(this.searchContent, pageNum, majorId);
        }
    }

    /**
     * Does nothing when both lists are empty, so recyclerViewFindExpert stays in its layout state.
     */
    @Override
    public void getSearchDefaultData(List<CommonGridItem> categories, List<CommunityUserViewModel> experts) {
        if (Utility.listHasElement(experts) || Utility.listHasElement(categories)) {
            viewBinding.recyclerViewFindExpert.setVisibility(View.VISIBLE);
            boolean hasHeaderView = false;
            if (Utility.listHasElement(categories)) {
                View headerFindExpertByMajor = LayoutInflater.from(this).inflate(R.layout.view_expert_union_major, null);
                RecyclerView agricultureServiceRecyclerView = headerFindExpertByMajor.findViewById(R.id.recycler_view);
                // Five columns: with more than ten categories the collapsed grid holds exactly ten
                // tiles, two full rows.
                agricultureServiceRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));
                // The adapter is reused if it exists, but a new header view and RecyclerView are
                // inflated on every call.
                if (agricultureIndustryItemAdapter == null) {
                    agricultureIndustryItemAdapter = new AgricultureIndustryItemAdapter();
                }

                allCategories.addAll(categories);
                // Example: 15 categories give subList(0, 9), which is nine items; the expand tile
                // makes ten. Exactly ten categories skip this and show all ten with no expand
                // tile.
                if (categories.size() > 10) {
                    partCategories = categories.subList(0, 9);
                    CommonGridItem expandItem = new CommonGridItem.Builder().setIconResId(R.drawable.icon_expand)
                            .setTitle(getString(R.string.label_expand))
                            .setFunctionalBtn(true).build();
                    // Adding to the subList view also inserts into the passed categories list;
                    // allCategories was already copied above, so it keeps the original 15.
                    partCategories.add(expandItem);
                    initFooterView();
                    agricultureIndustryItemAdapter.addFooterView(footView);
                }
                // partCategories is filled only in the more-than-ten case, so this picks the
                // collapsed list then and the full list otherwise.
                agricultureIndustryItemAdapter.setNewData(Utility.listHasElement(partCategories) ? partCategories : allCategories);
                agricultureServiceRecyclerView.setAdapter(agricultureIndustryItemAdapter);
                agricultureIndustryItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        CommonGridItem item = (CommonGridItem) agricultureIndustryItemAdapter.getData().get(position);
                        // The expand tile shows the full list and reveals the collapse footer;
                        // footView is non-null here because the expand tile exists only when
                        // initFooterView ran.
                        if (item.isFunctionalBtn()) {
                            footView.setVisibility(View.VISIBLE);
                            agricultureIndustryItemAdapter.setNewData(allCategories);
                        } else {
                            // An ordinary category opens the expert list as type 1, passing that
                            // tile's id list.
                            jumpToExpertListPage(1, item.getItemIds());
                        }
                    }
                });

                // The category grid goes in header slot 0, so it stays above the recommended
                // experts header.
                recommendExpertAdapter.addHeaderView(headerFindExpertByMajor, 0);
                hasHeaderView = true;
            }
            if (Utility.listHasElement(experts)) {
                // The header gets the full expert count and the limit 10, while the list below is
                // cut to ten; for 14 experts it shows ten rows but is told about 14.
                recommendExpertAdapter.addHeaderView(new TextMoreHeaderView(this,
                        getString(R.string.label_recommend_experts),
                        "",
                        experts.size(),
                        10,
                        Utility.listHasElement(categories),
                        true,
                        new TextMoreHeaderView.onItemClickedListener() {
                            @Override
                            public void onItemClicked() {
                                jumpToExpertListPage(2);
                            }
                        }), hasHeaderView ? 1 : 0);
                if (experts.size() > 10) {
                    recommendExpertAdapter.setNewData(experts.subList(0, 10));
                } else {
                    recommendExpertAdapter.setNewData(experts);
                }
            }
        }
    }

    @Override
    public void indusryKeyWordMatchSuccess(List<CommonGridItem> items) {
        // An empty match list changes nothing, so the list that was visible stays visible.
        if (Utility.listHasElement(items)) {
            viewBinding.recyclerViewFindExpert.setVisibility(View.GONE);
            simpleTextAdapter.setNewData(items);
            viewBinding.recyclerViewIndustry.setVisibility(View.VISIBLE);
            viewBinding.recyclerViewMain.setVisibility(View.GONE);
        }
    }

    @Override
    public void searchKeyWordListSuccess(List<IInfomationItem> articleList, List<CommunityUserViewModel> experts) {
        // Any non-empty result, articles or experts, switches to the main list and hides the empty
        // state.
        if (Utility.listHasElement(articleList) || Utility.listHasElement(experts)) {
            viewBinding.recyclerViewIndustry.setVisibility(View.GONE);
            viewBinding.recyclerViewFindExpert.setVisibility(View.GONE);
            viewBinding.recyclerViewMain.setVisibility(View.VISIBLE);
            viewBinding.llayoutEmpty.setVisibility(View.GONE);

            if (pageNum == 1) {
                boolean hasExpertHeader = false;
                if (Utility.listHasElement(experts)) {
                    // The expert header list is built once and reused; on a later page-1 result
                    // the old header is removed first so it is not added twice.
                    if (expertRecyclerView == null) {
                        expertRecyclerView = new RecyclerView(this);
                        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                        expertRecyclerView.setLayoutParams(layoutParams);
                        expertRecyclerView.setBackgroundColor(getResources().getColor(R.color.normetix_bg_content));
                        expertRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                        expertRecyclerView.addItemDecoration(new NormetixItemDecoration.Builder()
                                .setContext(this)
                                .setDeviderSpace(ValueUtil.dp2px(this, 0.5f))
                                .setOrientation(LinearLayout.VERTICAL)
                                .setColor(getResources().getColor(R.color.statistic_color_text_20))
                                .build());
                        // expertAdapter is only created here, together with expertRecyclerView, so
                        // it is non-null whenever expertRecyclerView is.
                        if (expertAdapter == null) {
                            expertAdapter = new AgricultureExpertAdapter();
                            expertAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                                expertAdapter.globalClickAction(view, position, (CommunityUserViewModel) expertAdapter.getData().get(position));
                            });
                        }
                    } else {
                        articleItemAdapter.removeHeaderView(expertRecyclerView);
                    }
                    if (expertSearchHeaderView != null) {
                        // The old header is taken off before a new one is added at slot 0 so
                        // repeated searches keep exactly one copy.
                        expertAdapter.removeHeaderView(expertSearchHeaderView);
                    }
                    // The header is given the full expert count against a limit of 3, matching
                    // the three rows shown below; "more" opens the expert list as type 3.
                    expertSearchHeaderView = new TextMoreHeaderView(this,
                            getString(R.string.label_expert),
                            getString(R.string.label_show_more_expert_result),
                            experts.size(),
                            3,
                            false,
                            true,
                            new TextMoreHeaderView.onItemClickedListener() {
                                @Override
                                public void onItemClicked() {
                                    jumpToExpertListPage(3);
                                }
                            });
                    expertAdapter.addHeaderView(expertSearchHeaderView, 0);
                    expertRecyclerView.setAdapter(expertAdapter);
                    articleItemAdapter.addHeaderView(expertRecyclerView, 0);
                    // Example: eight experts show the first three; two experts show both.
                    expertAdapter.setNewData(experts.size() > 3 ? experts.subList(0, 3) : experts);
                    hasExpertHeader = true;
                } else {
                    // A new search without experts drops the previous expert block, leaving only
                    // articles.
                    if (expertRecyclerView != null) {
                        articleItemAdapter.removeHeaderView(expertRecyclerView);
                    }
                }

                if (Utility.listHasElement(articleList)) {
                    // The questions header is created once with a count of 0 and an empty click
                    // handler, then reused across searches.
                    if (answerHeaderView == null) {
                        answerHeaderView = new TextMoreHeaderView(this,
                                getString(R.string.tab_bottom_bar_question),
                                "",
                                0,
                                3,
                                Utility.listHasElement(experts),
                                true,
                                new TextMoreHeaderView.onItemClickedListener() {
                                    @Override
                                    public void onItemClicked() {

                                    }
                                });
                    } else {
                        articleItemAdapter.removeHeaderView(answerHeaderView);
                    }
                    // Slot 1 keeps the questions header below the expert block when one was added,
                    // otherwise it takes slot 0.
                    articleItemAdapter.addHeaderView(answerHeaderView, hasExpertHeader ? 1 : 0);
                    articleItemAdapter.setNewData(articleList);
                } else {
                    if (answerHeaderView != null) {
                        articleItemAdapter.removeHeaderView(answerHeaderView);
                    }
                    // Clearing the list keeps old articles from showing under a fresh expert-only
                    // result.
                    articleItemAdapter.setNewData(new ArrayList<>());
                }

            } else {
                // Later pages only append articles; the expert block from page 1 is left as it
                // was.
                articleItemAdapter.addData(articleList);
                articleItemAdapter.loadMoreComplete();
            }
            // Load more is switched back on after every result, including the empty case below, so
            // a loadMoreEnd from an earlier search does not carry over.
            articleItemAdapter.setEnableLoadMore(true);
        } else if (pageNum == 1) {
            // No articles and no experts on the first page shows the empty layout and hides all
            // three lists; an empty later page leaves the results shown.
            viewBinding.llayoutEmpty.setVisibility(View.VISIBLE);
            viewBinding.recyclerViewFindExpert.setVisibility(View.GONE);
            viewBinding.recyclerViewIndustry.setVisibility(View.GONE);
            viewBinding.recyclerViewMain.setVisibility(View.GONE);
            articleItemAdapter.loadMoreComplete();
            articleItemAdapter.setEnableLoadMore(true);
        }

    }

    @Override
    public void noMoreData() {
        // false keeps the adapter's end-of-list view visible rather than hiding it.
        articleItemAdapter.loadMoreEnd(false);
    }

    @Override
    public void receiveData(List<IInfomationItem> data) {
        // Only dismisses the progress text; the search results reach the lists through
        // searchKeyWordListSuccess.
        dismissProgressText();
    }

    @Override
    public void receiveDataError(String errorMsg) {
        dismissProgressText();
        showToast(errorMsg);
        if (articleItemAdapter.isLoading()) {
            pageNum--;
            articleItemAdapter.loadMoreFail();
        }
    }

    private void initFooterView() {
        footView = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ValueUtil.dp2px(this, 40));
        footView.setLayoutParams(params);
        footView.setText(getString(R.string.label_collapse));
        footView.setTextSize(12.0f);
        footView.setTextColor(getResources().getColor(R.color.statistic_color_text));
        footView.setGravity(Gravity.CENTER);
        footView.setBackgroundColor(getResources().getColor(R.color.normetix_bg_content));
        // Starts hidden; the expand tile shows it, and tapping it hides it again and returns the
        // grid to the first nine plus the expand tile.
        footView.setVisibility(View.GONE);
        footView.setOnClickListener((view) -> {
            footView.setVisibility(View.GONE);
            agricultureIndustryItemAdapter.setNewData(partCategories);
        });
    }

    private void jumpToExpertListPage(int type) {
        // Used by the two "more" headers, which have no category ids to send.
        jumpToExpertListPage(type, new ArrayList<>());
    }

    /**
     * type is 1 for a category tile, 2 for the recommended experts header and 3 for the keyword
     * expert header; the current keyword always goes along as extra_data.
     */
    private void jumpToExpertListPage(int type, List<Integer> ids) {
        Map<String, Object> params = new HashMap<>();
        params.put("extra_type", type);
        params.put("extra_id", ids);
        params.put("extra_data", searchContent);
        LPRouter.go(this, "agriculture_service_expert_list", params);
    }
}
