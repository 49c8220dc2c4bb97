/*
 * Shows training task statistics for one area level (national, province, city or county) and one
 * year, switching between a completion-rate view and an evaluation-rate view. Launch extras pick
 * the level, the place and the year. onCreateSubView asks the presenter for data, and the
 * presenter answers through getStatisticalDetailSuccess, changeListData or loadFailed. Those
 * callbacks fill the cached row lists, which sortByRankAsc turns into ranked adapter rows, keeping
 * the user's own area pinned on top. Tapping a row, the change-location button or the orientation
 * icon opens another page through LPRouter, carrying the current year, rate type and sort mode.
 */
package com.normetix.business.statistical.view;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.dld.view.SegmentedControlItem;
import com.dld.view.SegmentedControlView;
import com.githang.statusbar.StatusBarCompat;
import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.apt.LPRouter;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityStatisticalDetailBinding;
import com.normetix.business.statistical.model.StatisticDataItemViewModel;
import com.normetix.business.statistical.model.StatisticalDetailViewModel;
import com.normetix.business.statistical.presenter.StatisticalDetailPresenter;
import com.normetix.business.statistical.view.adapter.StatisticDataAdapter;
import com.normetix.common.adapter.item.DropDownItemViewModel;
import com.normetix.common.utils.DateUtil;
import com.normetix.common.utils.UIUtil;
import com.normetix.common.utils.Utility;
import com.normetix.common.utils.ValueUtil;
import com.normetix.common.view.NormetixItemDecoration;
import com.normetix.common.view.dropdownmenu.NormetixDropDownMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class StatisticalDetailActivity extends BaseActivity<ActivityStatisticalDetailBinding> implements StatisticalDetailView {
    /**
     * Supplies the admin level and declared location that every permission check and navigation
     * choice below compares against routerViewLevel.
     */
    @Inject
    UserInfoModel userInfoModel;
    @Extra("extra_province")
    public String province;
    @Extra("extra_city")
    public String city;
    @Extra("extra_region")
    public String region;
    /**
     * Decides which labels are shown, which page a tap opens and which level is sent to the
     * presenter.
     */
    @Extra("extra_data")
    public int routerViewLevel; // 4=全国、3=省、2=市、1=县
    /**
     * goStatisticDetailPage sets this to true when the page is opened from the change-location
     * button, except the county-admin branch. Row taps set it to false. It also goes to the
     * adapter and the presenter.
     */
    @Extra("extra_status")
    public boolean isBackCheck = false;
    /**
     * When empty, findDeclareYearIndex falls back to index 0, the current year.
     */
    @Extra("extra_year")
    public String year;

    private int currentShowRate = 0; // 0=完成率、1=评价率
    private int currentShowRegion = 0; // 0=市、1=县
    /**
     * Created by initAdapter, which runs only after a detail result has arrived.
     */
    private StatisticDataAdapter adapter;
    String[] finishRateHeaders = new String[]{"培训任务数", "培训人数", "完成率"};
    String[] evaluateRateHeaders = new String[]{"培训人数", "评价人数", "效果评分"};
    String[] levels = new String[]{"市", "县"};
    String[] rateItems = new String[]{"完成率", "评价率"};
    /**
     * Filled by buildAllYears with the current year and the three before it, newest first.
     */
    List<String> dYears = new ArrayList<>();
    @Inject
    StatisticalDetailPresenter presenter;
    /**
     * Rows for the current level: completion rows here and evaluation rows in mEvaluateList.
     */
    private List<StatisticDataItemViewModel> mDataList = new ArrayList<>();
    private List<StatisticDataItemViewModel> mRegionDataList = new ArrayList<>();
    /**
     * The region lists hold the county-level rows fetched on demand by the level switch; they stay
     * empty until changeListData fills them.
     */
    private List<StatisticDataItemViewModel> mEvaluateList = new ArrayList<>();
    private List<StatisticDataItemViewModel> mRegionEvaluateList = new ArrayList<>();
    /**
     * Mirrors the year shown in the dropdown. It is sent with level-switch requests and passed on
     * to pages opened from here.
     */
    private String currentSelectYear = "";
    /**
     * Only read by the change-location button: when it is false and isBackCheck is true, the
     * button just goes back instead of opening a new page.
     */
    private boolean yearChanged = false;
    /**
     * Keeps the orientation icon from being swapped again on every scroll-state callback of the
     * same drag.
     */
    private boolean isRecyclerViewDragging = false;
    /**
     * Changed by the sort header tap. refresh resets it to descending, and it is handed to the
     * landscape page.
     */
    private String currentSortMode = SORT_MODE_DESC;
    /**
     * Holds the latest detail result, with region lists merged in by changeListData. It stays null
     * until the first successful load.
     */
    private StatisticalDetailViewModel mViewModel = null;

    private static final String SORT_MODE_DESC = "DESC";
    private static final String SORT_MODE_ASC = "ASC";
    private static final String SORT_MODE_NORMAL = "NORMAL";


    @Override
    @InjectComponent("StatisticalComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        // Must run before any @Extra field is read, since routerViewLevel, province, city, region,
        // year and isBackCheck all feed the calls below.
        RouterConfig.bindLPRouter(this);
        setSupportActionBar(viewBinding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(UIUtil.actionBarBackArrow(this));
        getSupportActionBar().setTitle("");
        viewBinding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSupportActionBar().setElevation(1f);
        }
        // Below API 23 a different color resource is used for the status bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.normetix_text_color_placeholder), true);
        } else {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.normetix_bg_content), true);
        }
        viewBinding.txtPageTitle.setText("任务情况");
        viewBinding.txtPageTitle.setOnClickListener(view -> {
            onBackPressed();
        });

        // Must come before findDeclareYearIndex, which indexes into dYears: with current year Y,
        // an empty year extra selects Y at index 0.
        buildAllYears();
        refreshDataByLocation();
        showProgressText("正在加载数据...", true);
        // The first load. The answer arrives in getStatisticalDetailSuccess, which builds the
        // adapter, or in loadFailed.
        presenter.getStatisticalDetail(dYears.get(findDeclareYearIndex(year)), this.routerViewLevel, this.province, this.city, this.region, isBackCheck);

        // The table starts with the completion-rate column titles, matching segment 0 selected
        // below.
        refreshTableHeader(0);

        List<SegmentedControlItem> dlist = new ArrayList<>();
        dlist.add(new SegmentedControlItem(rateItems[0]));
        dlist.add(new SegmentedControlItem(rateItems[1]));
        viewBinding.scvRate.addItems(dlist);
        viewBinding.scvRate.setSelectedItem(0);
        viewBinding.scvRate.setOnSegItemClickListener(new SegmentedControlView.OnSegItemClickListener() {
            @Override
            public void onItemClick(SegmentedControlItem item, int position) {
                // The reload is queued on the list view and then delayed 200 ms. refresh then
                // resets the sort to descending and rebuilds rows, headers and summary for
                // position 0 (completion) or 1 (evaluation).
                viewBinding.recyclerViewData.post(new Runnable() {
                    @Override
                    public void run() {
                        viewBinding.recyclerViewData.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showProgressText("正在加载数据...", true);
                                refresh(position);
                            }
                        }, 200);
                    }
                });
            }
        });

        // The year label lives in this inflated header view, and the dropdown listener below keeps
        // its text in step with currentSelectYear.
        View view = LayoutInflater.from(this).inflate(R.layout.view_drop_down, null);
        TextView textView = view.findViewById(R.id.txt_year);

        textView.setText(dYears.get(findDeclareYearIndex(year)) + "年");
        currentSelectYear = dYears.get(findDeclareYearIndex(year));

        viewBinding.dropDownMenu.addMainView(this, view);
        List<DropDownItemViewModel> items = new ArrayList<>();
        for (String s : dYears) {
            DropDownItemViewModel item = new DropDownItemViewModel();
            item.title = s;
            items.add(item);
        }
        viewBinding.dropDownMenu.setData(items);
        viewBinding.dropDownMenu.setOnTextClickListener(new NormetixDropDownMenu.OnTextClickListener() {
            @Override
            public void onTextClick(String title) {
                // Picking the year already shown does no request and clears yearChanged.
                if (currentSelectYear.equals(title)) {
                    yearChanged = false;
                    return;
                }
                yearChanged = true;
                textView.setText(title + "年");
                currentSelectYear = title;
                showProgressText("正在加载数据...", true);
                // A new year reloads everything; the success callback replaces the level lists and
                // rebuilds the adapter.
                presenter.getStatisticalDetail(title, routerViewLevel, province, city, region, isBackCheck);
            }
        });


        List<SegmentedControlItem> items1 = new ArrayList<>();
        items1.add(new SegmentedControlItem(levels[0]));
        items1.add(new SegmentedControlItem(levels[1]));
        viewBinding.scvLevel.addItems(items1);
        viewBinding.scvLevel.setSelectedItem(0);
        viewBinding.scvLevel.setOnSegItemClickListener(new SegmentedControlView.OnSegItemClickListener() {
            @Override
            public void onItemClick(SegmentedControlItem item, int position) {
                // After 200 ms the chosen level is stored. If the county lists are already cached
                // in mViewModel they are only re-sorted. Otherwise the presenter is asked for
                // level 2 (position 0) or 1 (position 1), and the answer comes back through
                // changeListData.
                viewBinding.recyclerViewData.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showProgressText("正在加载数据...", true);
                        currentShowRegion = position;
                        if (mViewModel == null) {
                            dismissProgressText();
                            return;
                        }
                        if (Utility.listHasElement(mViewModel.regionDataList) && Utility.listHasElement(mViewModel.regionEvaluateDataList)) {
                            sortByRankAsc(currentShowRate);
                        } else {
                            presenter.changeDataViewLevel(currentSelectYear, position == 0 ? 2 : 1, province, city, region); // 0=本市、1=本县
                        }
                    }
                }, 200);
            }
        });

        // A second level control in the toolbar, given the same two items and starting on the
        // first.
        List<SegmentedControlItem> items2 = new ArrayList<>();
        items2.add(new SegmentedControlItem(levels[0]));
        items2.add(new SegmentedControlItem(levels[1]));
        viewBinding.scvLevelToolbar.addItems(items2);
        viewBinding.scvLevelToolbar.setSelectedItem(0);
        // The orientation icon is drawn opaque while the list is being dragged and switches back
        // to the faded drawable once scrolling is idle.
        viewBinding.recyclerViewData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && isRecyclerViewDragging == false) {
                    isRecyclerViewDragging = true;
                    viewBinding.imageChangeOrientation.setImageDrawable(getResources().getDrawable(R.drawable.ic_change_orientation));
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isRecyclerViewDragging == true) {
                    isRecyclerViewDragging = false;
                    viewBinding.imageChangeOrientation.setImageDrawable(getResources().getDrawable(R.drawable.ic_change_orientation_alpha));
                }
            }
        });

        // The landscape page receives the current rate type, the rows exactly as shown, the pinned
        // user row, the sort mode and isBackCheck.
        viewBinding.imageChangeOrientation.setOnClickListener(v -> {
            if (adapter == null) {
                return;
            }

            HashMap<String, Object> items3 = new HashMap<>();
            items3.put("extra_type", currentShowRate);
            items3.put("extra_data", adapter.getData());
            items3.put("extra_status", userLocationIsMatch());
            items3.put("extra_code", currentSortMode);
            items3.put("extra_intent", isBackCheck);

            LPRouter.go(this, "statistical_detail_landscape", items3);
        });

        // Moves up or down one area level. A back-check page whose year was not changed just
        // returns to the page beneath it. Otherwise a user at or above this level goes up: 3 to
        // national, 2 to province, and 1 to province, or to the user's own county at level 1. A
        // user below this level goes down: 3 to 2, 2 to 1, and anything else goes back.
        viewBinding.llayoutChangeLocation.setOnClickListener(v -> {
            if (yearChanged == false && isBackCheck == true) {
                onBackPressed();
                return;
            }

            // Example: a city admin (level 2) on a province page (3) takes the else branch and
            // opens level 2 with only the province set.
            if (Integer.valueOf(userInfoModel.getAdminUserLevel()) >= this.routerViewLevel) {
                if (this.routerViewLevel == 3) {
                    goStatisticDetailPage("", "", "", 4, true);
                } else if (this.routerViewLevel == 2) {
                    goStatisticDetailPage(this.province, "", "", 3, true);
                } else if (this.routerViewLevel == 1) {
                    if (Integer.valueOf(userInfoModel.getAdminUserLevel()) == 1 && isBackCheck)
                        goStatisticDetailPage(this.userInfoModel.getDeclareLocation().getProvince().areaName, this.userInfoModel.getDeclareLocation().getCity().areaName, this.userInfoModel.getDeclareLocation().getCounty().areaName, 1, false);
                    else
                        goStatisticDetailPage(this.province, "", "", 1, true);
                }
            } else {
                if (this.routerViewLevel == 3) {
                    goStatisticDetailPage(this.province, "", "", 2, true);
                } else if (this.routerViewLevel == 2) {
                    goStatisticDetailPage(this.province, this.city, "", 1, true);
                } else {
                    this.onBackPressed();
                }
            }
        });

        // Tapping the head area closes an open year dropdown.
        viewBinding.headLayout.setOnClickListener(v -> {
            if (viewBinding.dropDownMenu.isShowing()) {
                viewBinding.dropDownMenu.hideDropDownMenu();
            }
        });

        // Sorts the shown rows by the current rate, toggling between descending and ascending on
        // each tap. When the user's own area is pinned, it is taken off index 0 before sorting and
        // put back on top afterwards, so it never takes part in the order.
        viewBinding.rlayoutEvaluateRate.setOnClickListener(v -> {
            if (adapter == null) {
                return;
            }
            viewBinding.recyclerViewData.scrollToPosition(0);
            List<StatisticDataItemViewModel> list = null;
            StatisticDataItemViewModel userLocation = null;
            if (Utility.listHasElement(adapter.getData())) {
                userLocation = userLocationIsMatch();
                if (userLocation != null) {
                    // This relies on sortByRankAsc having placed the matched row at index 0.
                    list = adapter.getData().subList(1, adapter.getData().size());
                } else {
                    list = adapter.getData();
                }
            }

            if (currentSortMode.equals(SORT_MODE_NORMAL)) {
                currentSortMode = SORT_MODE_DESC;
                viewBinding.imageSort.setImageDrawable(getResources().getDrawable(R.drawable.icon_sort_desc));
                if (Utility.listHasElement(list)) {
                    list = StatisticDataItemViewModel.sortDescByPercent(list, currentShowRate);
                    if (userLocation != null) {
                        list.add(0, userLocation);
                    }
                }
                adapter.setNewData(list);
            } else if (currentSortMode.equals(SORT_MODE_DESC)) {
                currentSortMode = SORT_MODE_ASC;
                viewBinding.imageSort.setImageDrawable(getResources().getDrawable(R.drawable.icon_sort_asc));
                if (Utility.listHasElement(list)) {
                    list = StatisticDataItemViewModel.sortAscByPercent(list, currentShowRate);
                    if (userLocation != null) {
                        list.add(0, userLocation);
                        // Ranks are renumbered with false after an ascending sort and with true
                        // after a descending one, so the numbers follow the row order.
                        list = StatisticDataItemViewModel.buildListRank(list, false);
                    }
                }
                adapter.setNewData(list);
            } else if (currentSortMode.equals(SORT_MODE_ASC)) {
                currentSortMode = SORT_MODE_DESC;
                viewBinding.imageSort.setImageDrawable(getResources().getDrawable(R.drawable.icon_sort_desc));
                if (list != null) {
                    list = StatisticDataItemViewModel.sortDescByPercent(list, currentShowRate);
                    if (userLocation != null) {
                        list.add(0, userLocation);
                        list = StatisticDataItemViewModel.buildListRank(list, true);
                    }
                }
                adapter.setNewData(list);
            }

        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_statistical_detail;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * The dropdown is closed whenever the page loses focus, so it is not left open on return.
     */
    @Override
    protected void onPause() {
        if (viewBinding.dropDownMenu.isShowing()) {
            viewBinding.dropDownMenu.hideDropDownMenu();
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Index 0 is always the current year and later entries count down by one; findDeclareYearIndex
     * and the dropdown both rely on that order.
     */
    private void buildAllYears() {
        // The date map stores the year as a boxed Integer, hence the cast.
        int currentYear = (Integer) DateUtil.getCurrentDate().get("year");
        for (int i = 0; i < 4; i++) {
            dYears.add(String.valueOf(currentYear - i));
        }
    }

    /**
     * Runs on every successful load and creates a fresh adapter configured with isBackCheck. Row
     * taps drill down one level.
     */
    private void initAdapter() {
        viewBinding.recyclerViewData.setLayoutManager(new LinearLayoutManager(this));
        NormetixItemDecoration decoration = new NormetixItemDecoration.Builder().setContext(this).setDeviderSpace(ValueUtil.dp2px(this, 0.5f)).setOrientation(RecyclerView.VERTICAL).setColor(getResources().getColor(R.color.normetix_div_item)).build();
        if (viewBinding.recyclerViewData.getItemDecorationCount() == 0) {
            viewBinding.recyclerViewData.addItemDecoration(decoration);
        }

        adapter = new StatisticDataAdapter(isBackCheck);
        viewBinding.recyclerViewData.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            String location = StatisticalDetailActivity.this.adapter.getData().get(position).location;
            // The "本级任务" row has no area of its own, so it opens nothing.
            if (location.equals("本级任务"))
                return;
            // From the national page a row opens that province at level 3. From a province page a
            // row opens that city at level 2, but only while city rows are shown
            // (currentShowRegion 0). County rows, and rows on city or county pages, open nothing.
            // Each drill-down first passes haveRightToCheckData, or a HUD message is shown
            // instead.
            if (this.routerViewLevel == 4) {
                if (!haveRightToCheckData(location)) {
                    showHUD(getResources().getString(R.string.label_could_not_check_data), -1);
                    return;
                }
                goStatisticDetailPage(location, "", "", 3, false);
            } else if (this.routerViewLevel == 3) {
                if (!haveRightToCheckData(location)) {
                    showHUD(getResources().getString(R.string.label_could_not_check_data), -1);
                    return;
                }
                if (currentShowRegion == 0) {
                    goStatisticDetailPage(this.province, location, "", 2, false);
                }
            }
        });
    }


    @Override
    public void getStatisticalDetailSuccess(StatisticalDetailViewModel model) {
        // The spinner is dismissed before the null check, so a null result just leaves the earlier
        // rows in place.
        dismissProgressText();
        if (model == null)
            return;

        mViewModel = model;
        mDataList = model.dataList;
        mEvaluateList = model.evaluateDataList;
        mRegionDataList = new ArrayList<>();
        mRegionEvaluateList = new ArrayList<>();

        initAdapter();
        // Reuses the rate type already chosen, so a year change keeps the completion or evaluation
        // view while the sort goes back to descending.
        refresh(currentShowRate);
        if (currentShowRegion == 1) {
            showProgressText("正在加载数据...", true);
            presenter.changeDataViewLevel(currentSelectYear, 1, province, city, region);
        }
    }

    @Override
    public void changeListData(StatisticalDetailViewModel model) {
        // Needs mViewModel from a prior successful load. Copying the region lists into it lets
        // later level switches re-sort the cache without another request.
        mViewModel.regionDataList = model.regionDataList;
        mViewModel.regionEvaluateDataList = model.regionEvaluateDataList;
        mRegionDataList = model.regionDataList;
        mRegionEvaluateList = model.regionEvaluateDataList;
        sortByRankAsc(currentShowRate);
    }

    @Override
    public void loadFailed(String message) {
        // Clears the loading text from any of the request paths and shows the message.
        dismissProgressText();
        showHUD(message, -1);
    }

    /**
     * @param i 0：完成率 1：评价率
     */
    private void refresh(int i) {
        // currentShowRate is set first because sortByRankAsc and userLocationIsMatch read it
        // rather than the argument alone.
        currentShowRate = i;
        currentSortMode = SORT_MODE_DESC;
        viewBinding.imageSort.setImageDrawable(getResources().getDrawable(R.drawable.icon_sort_desc));
        sortByRankAsc(i);
        refreshTableHeader(i);
        refreshData(i);
    }

    private void refreshDataByLocation() {
        // Sets the change-location label and button visibility and the level card from the admin
        // level compared with the view level. Example: a province admin (3) on a province page (3)
        // sees "看全国", the button and the level card. A city admin (2) on the same page sees "看本市"
        // with the card hidden.
        if (Integer.valueOf(userInfoModel.getAdminUserLevel()) == 4) { // 管理员（查看哪里的数据都有权）
            if (this.routerViewLevel == 3) {
                viewBinding.txtChangeLocation.setText("看全国");
                viewBinding.llayoutChangeLocation.setVisibility(View.VISIBLE);
                viewBinding.cardViewLevel.setVisibility(View.VISIBLE);
            } else {
                viewBinding.txtChangeLocation.setText("");
                viewBinding.llayoutChangeLocation.setVisibility(View.GONE);
                viewBinding.cardViewLevel.setVisibility(View.GONE);
            }
        } else {
            if (Integer.valueOf(userInfoModel.getAdminUserLevel()) >= this.routerViewLevel) {
                if (this.routerViewLevel == 3) {
                    viewBinding.txtChangeLocation.setText("看全国");
                    viewBinding.llayoutChangeLocation.setVisibility(View.VISIBLE);
                } else if (this.routerViewLevel == 2) {
                    if (Integer.valueOf(userInfoModel.getAdminUserLevel()) > this.routerViewLevel) {
                        viewBinding.llayoutChangeLocation.setVisibility(View.GONE);
                    } else {
                        viewBinding.txtChangeLocation.setText("看全省");
                        viewBinding.llayoutChangeLocation.setVisibility(View.VISIBLE);
                    }
                } else if (this.routerViewLevel == 1) {
                    if (Integer.valueOf(userInfoModel.getAdminUserLevel()) == 1 && isBackCheck)
                        viewBinding.txtChangeLocation.setText("看本县");
                    else
                        viewBinding.txtChangeLocation.setText("看全省");
                }
            } else {
                if (this.routerViewLevel == 4) {
                    viewBinding.txtChangeLocation.setText("看本省");
                } else if (this.routerViewLevel == 3) {
                    viewBinding.txtChangeLocation.setText("看本市");
                } else if (this.routerViewLevel == 1) {
                    viewBinding.txtChangeLocation.setText("看全省");
                }
                viewBinding.llayoutChangeLocation.setVisibility(View.VISIBLE);
            }

            if (Integer.valueOf(userInfoModel.getAdminUserLevel()) == 3) {
                if (this.routerViewLevel == 3) {
                    viewBinding.cardViewLevel.setVisibility(View.VISIBLE);
                } else {
                    viewBinding.cardViewLevel.setVisibility(View.GONE);
                }
            } else {
                viewBinding.cardViewLevel.setVisibility(View.GONE);
            }
        }

        // At county level the province name stands in when no region was passed.
        if (this.routerViewLevel == 4) {
            viewBinding.txtLocation.setText("全国");
        } else if (this.routerViewLevel == 3) {
            viewBinding.txtLocation.setText(this.province);
        } else if (this.routerViewLevel == 2) {
            viewBinding.txtLocation.setText(this.city);
        } else if (this.routerViewLevel == 1) {
            viewBinding.txtLocation.setText(!TextUtils.isEmpty(this.region) ? this.region : this.province);
        }
    }

    /**
     * Builds the adapter rows for the chosen rate and region from a copy of the cached list. If a
     * row matches the user's location, the first element of the copy is dropped, the rest are
     * sorted by percent descending, and the matched row is put back at index 0 before ranks are
     * numbered. Example: [own 80%, B 50%, C 90%] becomes [own, C, B].
     */
    private void sortByRankAsc(int type) {
        // Each path that shows rows ends here, so this is where the loading text is cleared.
        dismissProgressText();
        List<StatisticDataItemViewModel> list = new ArrayList<>();
        if (this.currentShowRegion == 0) {
            if (type == 0) {
                list.addAll(mDataList);
            } else {
                list.addAll(mEvaluateList);
            }
        } else {
            if (type == 0) {
                list.addAll(mRegionDataList);
            } else {
                list.addAll(mRegionEvaluateList);
            }
        }
        List<StatisticDataItemViewModel> allList = new ArrayList<>();
        allList.addAll(list);
        StatisticDataItemViewModel.sortDescByPercent(list, currentShowRate);

        StatisticDataItemViewModel userLocation = userLocationIsMatch();
        List<StatisticDataItemViewModel> noUserLocationList;
        if (Utility.listHasElement(list)) {
            if (userLocation != null) {
                noUserLocationList = allList.subList(1, allList.size());
            } else {
                noUserLocationList = allList;
            }
        } else {
            // With no rows a new empty list is used, and the adapter is emptied.
            noUserLocationList = new ArrayList<>();
        }
        noUserLocationList = StatisticDataItemViewModel.sortDescByPercent(noUserLocationList, currentShowRate);
        if (userLocation != null) {
            noUserLocationList.add(0, userLocation);
        }
        adapter.setNewData(StatisticDataItemViewModel.buildListRank(noUserLocationList, true));
    }

    /**
     * Column titles follow the rate type: task count, trainees and completion rate, or trainees,
     * evaluated people and score.
     */
    private void refreshTableHeader(int i) {
        viewBinding.txtHeaderValue1.setText(i == 0 ? finishRateHeaders[0] : evaluateRateHeaders[0]);
        viewBinding.txtHeaderValue2.setText(i == 0 ? finishRateHeaders[1] : evaluateRateHeaders[1]);
        viewBinding.txtHeaderValue3.setText(i == 0 ? finishRateHeaders[2] : evaluateRateHeaders[2]);
    }

    /**
     * Fills the summary circle and count texts from mViewModel for rate type i. The progress value
     * is cast to int, dropping any fraction (87.6 becomes 87).
     */
    private void refreshData(int i) {
        viewBinding.circleProgressBar.setProgress((int) (i == 0 ? mViewModel.finishRate : mViewModel.evaluateRate));
        viewBinding.circleProgressBar.setProgressFormatter(null);
        viewBinding.txtProgress.setText(i == 0 ? mViewModel.getFinishRate() : mViewModel.getEvaluateRate());
        viewBinding.txtNormalRate.setText(i == 0 ? "完成率" : "评价率");
        viewBinding.txtTrainStatus.setText(i == 0 ? "今年已培训" : "完成评价");

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewBinding.txtTrainMissionCount.getLayoutParams();
        // Hiding the guide count line pushes the training count down to 26 dp; when the line is
        // shown the margin shrinks to 10 dp.
        if (i == 0) {
            viewBinding.txtGuideMissionCount.setVisibility(View.GONE);
            params.topMargin = ValueUtil.dp2px(this, 26);
        } else {
            viewBinding.txtGuideMissionCount.setVisibility(View.VISIBLE);
            viewBinding.txtGuideMissionCount.setText(this.mViewModel.trainedCount);
            params.topMargin = ValueUtil.dp2px(this, 10);
        }
        viewBinding.txtTrainMissionCount.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
        viewBinding.txtTrainMissionCount.setText(i == 0 ? mViewModel.trainMissionCount : "");
        viewBinding.txtMemberCount.setText(i == 0 ? mViewModel.yearTrainedCount : mViewModel.finishEvaluatedCount);
        viewBinding.txtTrainStatus.setText(i == 0 ? mViewModel.getTrainStatus() : mViewModel.getEvaluateStatus());
    }

    /**
     * Admins (4) and users at the same level as the page may open any row. On the national page a
     * back-check user may open only the row matching their declared province, and on a province
     * page only the row matching their declared city. Other cases are refused.
     */
    private boolean haveRightToCheckData(String province) {
        if (Integer.valueOf(userInfoModel.getAdminUserLevel()) == 4) {//管理员
            return true;//有权限查看
        }
        if (Integer.valueOf(userInfoModel.getAdminUserLevel()) == this.routerViewLevel) {//和自己同一级，有权限查看
            return true;
        }
        if (this.routerViewLevel == 4)
            return isBackCheck && !province.equals(userInfoModel.getDeclareLocation().getProvince().areaName) ? false : true;
        else if (this.routerViewLevel == 3)
            return isBackCheck && !province.equals(userInfoModel.getDeclareLocation().getCity().areaName) ? false : true;
        else
            return false;
    }

    /**
     * Picks the list the same way sortByRankAsc does and returns its first row flagged as the
     * user's location, or null.
     */
    private StatisticDataItemViewModel userLocationIsMatch() {
        List<StatisticDataItemViewModel> list = null;
        if (currentShowRate == 0) {
            if (currentShowRegion == 0) {
                list = mDataList;
            } else {
                list = mRegionDataList;
            }
        } else {
            if (currentShowRegion == 0) {
                list = mEvaluateList;
            } else {
                list = mRegionEvaluateList;
            }
        }
        if (Utility.listHasElement(list)) {
            for (StatisticDataItemViewModel item : list) {
                if (item.hasLocationMatch == true) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Opens a new instance of this page for the given area and level, carrying the currently
     * selected year.
     */
    private void goStatisticDetailPage(String p, String c, String r, int data, boolean status) {
        HashMap<String, Object> items = new HashMap<>();
        items.put("extra_province", p);
        items.put("extra_city", c);
        items.put("extra_region", r);
        items.put("extra_data", data);
        items.put("extra_status", status);
        items.put("extra_year", currentSelectYear);
        LPRouter.go(this, "statistical_detail", items);
    }

    /**
     * An empty year means the current year at index 0; otherwise the result is indexOf's position
     * in dYears.
     */
    private int findDeclareYearIndex(String year) {
        if (TextUtils.isEmpty(year))
            return 0;
        return dYears.indexOf(year);
    }

    /**
     * Turns progress into a whole-number percentage of max: progress 45 with max 60 gives 75%.
     */
    private static final class MyProgressFormatter implements CircleProgressBar.ProgressFormatter {

        /**
         * %d prints the integer and %% adds a literal percent sign.
         */
        private static final String DEFAULT_PATTERN = "%d%%";

        @Override
        public CharSequence format(int progress, int max) {
            return String.format(DEFAULT_PATTERN, (int) ((float) progress / (float) max * 100));
        }
    }
}
