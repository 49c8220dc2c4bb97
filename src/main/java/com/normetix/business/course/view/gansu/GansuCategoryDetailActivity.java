/*
 * Shows courses for one category chosen elsewhere, with a collapsible panel for switching father
 * and child category. The router model's category tree is edited in place: each father gets an
 * "All" child at index 0, and the isSelect flags on fathers and children drive both category
 * adapters. Clicking a father only swaps the child list on show. Clicking a child collapses the
 * panel, stores its ids and reloads from page 1 through the presenter, which answers via
 * receiveData, noMoreData or receiveDataError. currentPage decides whether a response replaces or
 * extends the course list.
 */
package com.normetix.business.course.view.gansu;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.apt.LPRouter;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.course.model.viewmodel.CourseCategoryViewModel;
import com.normetix.business.course.model.viewmodel.CourseDetailInfoViewModel;
import com.normetix.business.course.model.viewmodel.GansuCategoryDetailRouterModel;
import com.normetix.business.course.model.viewmodel.IRecommendCourse;
import com.normetix.business.course.model.viewmodel.NgCourseSectionItemViewModel;
import com.normetix.business.course.presenter.GansuCategoryDetailPresenter;
import com.normetix.business.course.view.adapter.GansuCategoryItemAdapter;
import com.normetix.business.course.view.adapter.GansuCourseChildCategoryItemAdapter;
import com.normetix.business.course.view.adapter.GansuCourseItemAdapter;
import com.normetix.business.databinding.ActivityGansuCategoryDetailBinding;
import com.normetix.business.maintab.tool.SensorEventTool;
import com.normetix.common.utils.ValueUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class GansuCategoryDetailActivity extends BaseActivity<ActivityGansuCategoryDetailBinding>
    implements GansuCategoryDetailView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @Inject
    GansuCategoryDetailPresenter presenter;
    /**
     * Filled by RouterConfig.bindLPRouter in onCreateSubView; its allCategoryList is shared with
     * both category adapters and is mutated by this screen.
     */
    @Extra("extra_data")
    public GansuCategoryDetailRouterModel routerModel;

    private GansuCourseChildCategoryItemAdapter childAdapter;
    private GansuCategoryItemAdapter categoryItemAdapter;
    private GansuCourseItemAdapter gansuCourseItemAdapter;

    /**
     * 1-based page sent to the presenter; onRefresh resets it, onLoadMoreRequested advances it,
     * and receiveData reads it to choose between replacing and appending.
     */
    private int currentPage = 1;
    /**
     * Both ids are sent with every load; a child id of 0 means the inserted "All" entry was
     * chosen.
     */
    private int fatherCategoryId = 0;
    private int childCategoryId = 0;

    /**
     * True while the child-category panel is open; onBackPressed and toggle read it.
     */
    private boolean isExpand = false;
    /**
     * Index into allCategoryList of the father whose children are on show; refreshSelectedInfo
     * indexes that father's child list, so this must be set before a child position is used.
     */
    private int currentFatherCategoryPosition = 0;

    @Override
    @InjectComponent(value = "CourseComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        // Must run first, because it fills routerModel and everything below reads it.
        RouterConfig.bindLPRouter(this);
        // 标题
        setTitle(getString(R.string.label_course_list));

        if (routerModel != null) {
            this.fatherCategoryId = Integer.valueOf(routerModel.fatherCategoryId);

            // 在每个类别的子类别列表首位插入"全部"
            for (CourseCategoryViewModel viewModel : routerModel.allCategoryList) {
                CourseCategoryViewModel courseCategoryViewModel = new CourseCategoryViewModel();
                courseCategoryViewModel.categoryId = "0";
                courseCategoryViewModel.categoryName = getString(R.string.label_normal_all);
                courseCategoryViewModel.isSelect = false;
                courseCategoryViewModel.fatherCategoryId = viewModel.categoryId;
                // This insertion shifts every child index by one, which is why clickPosition is
                // incremented below; a tap on the third child (clickPosition 2) becomes index 3.
                viewModel.childCategoryModels.add(0, courseCategoryViewModel);
            }

            // 初始化被点击的子类别
            int clickPosition = routerModel.clickPosition + 1;
            // Finds the father named by the router; if none matches, childCategoryId and
            // currentFatherCategoryPosition both stay 0, so the first father's child at that index
            // is marked instead.
            for (CourseCategoryViewModel categoryViewModel : routerModel.allCategoryList) {
                if (categoryViewModel.categoryId.equals(routerModel.fatherCategoryId)) {
                    // Integer.valueOf throws NumberFormatException unless the id is a numeric
                    // string, so every category id must be numeric.
                    childCategoryId = Integer.valueOf(categoryViewModel.childCategoryModels.get(clickPosition).categoryId);
                    currentFatherCategoryPosition = routerModel.allCategoryList.indexOf(categoryViewModel);
                    break;
                }
            }
            // Marks the clicked child and shows its name before the adapters are built, so the
            // first render already reflects the choice.
            refreshSelectedInfo(clickPosition);
        }

        initViewClickListener();
        initCategoryCourseAdapter();
        initCategoryAdapter();
        initChildCategoryAdapter();
        // Loads page 1 for the initial ids; the adapters must exist by now because receiveData
        // writes to them.
        onRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gansu_category_detail;
    }

    @Override
    public void onBackPressed() {
        // An open panel is closed instead of leaving the screen.
        if (isExpand) {
            toggle();
        } else {
            super.onBackPressed();
        }
    }

    // 课程
    private void initCategoryCourseAdapter() {
        viewBinding.swipeLayout.setOnRefreshListener(this);
        viewBinding.swipeLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        gansuCourseItemAdapter = new GansuCourseItemAdapter(false);
        // The adapter calls onLoadMoreRequested when the list nears its end.
        gansuCourseItemAdapter.setOnLoadMoreListener(this,viewBinding.recyclerView);
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.recyclerView.setAdapter(gansuCourseItemAdapter);

        gansuCourseItemAdapter.setOnItemClickListener((adapter, view, position) -> {
            CourseDetailInfoViewModel viewModel = (CourseDetailInfoViewModel) adapter.getData().get(position);
            // 神策事件埋点
            SensorEventTool.getDefault().courseListClick(viewModel.courseId + "", viewModel.title, position + 1, viewModel.categoryFirstName, viewModel.categoryName);

            HashMap<String, Object> extraInfo = new HashMap<>();
            extraInfo.put("extra_id", viewModel.courseId);
            extraInfo.put("extra_code", 0);
            extraInfo.put("extra_search_type", false);
            LPRouter.go(this, "course_detail_2020", extraInfo);
        });
    }

    // 类别
    private void initCategoryAdapter() {
        categoryItemAdapter = new GansuCategoryItemAdapter();
        viewBinding.recyclerViewFatherCategory.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.recyclerViewFatherCategory.setAdapter(categoryItemAdapter);
        // A father click only marks that father and swaps the child list; no courses load until a
        // child is chosen.
        categoryItemAdapter.setOnItemClickListener((adapter, view, position) -> {
            currentFatherCategoryPosition = position;
            changeSelectCategory();
        });

        categoryItemAdapter.setNewData(routerModel.allCategoryList);
        // Scrolls the father list to the router's father so it is visible when the screen opens.
        for (CourseCategoryViewModel categoryViewModel : routerModel.allCategoryList) {
            if (categoryViewModel.categoryId.equals(routerModel.fatherCategoryId) ){
                viewBinding.recyclerViewFatherCategory.getLayoutManager().scrollToPosition(routerModel.allCategoryList.indexOf(categoryViewModel));
                break;
            }
        }
    }

    // 子类别
    private void initChildCategoryAdapter() {
        childAdapter = new GansuCourseChildCategoryItemAdapter(true);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        viewBinding.recyclerViewChildCategory.setLayoutManager(layoutManager);
        viewBinding.recyclerViewChildCategory.setAdapter(childAdapter);
        // A father click has already moved currentFatherCategoryPosition, so position here indexes
        // that father's child list.
        childAdapter.setOnItemClickListener((adapter, view, position) -> {
            refreshSelectedInfo(position);
            childAdapter.notifyDataSetChanged();
            toggle();
            // Both ids come from the tapped child; for the "All" entry the child id is 0 and the
            // father id is its parent's, so the load covers the whole father.
            childCategoryId = Integer.valueOf(((CourseCategoryViewModel) childAdapter.getData().get(position)).categoryId);
            fatherCategoryId = Integer.valueOf(((CourseCategoryViewModel) childAdapter.getData().get(position)).fatherCategoryId);
            onRefresh();
        });

        changeChildCategory(routerModel.fatherCategoryId);
    }

    // 切换被选中的类别
    private void changeSelectCategory() {
        // Clears only the first selected father, relying on at most one being marked at a time.
        for (CourseCategoryViewModel viewModel : routerModel.allCategoryList) {
            if (viewModel.isSelect) {
                viewModel.isSelect = false;
                break;
            }
        }
        routerModel.allCategoryList.get(currentFatherCategoryPosition).isSelect = true;
        categoryItemAdapter.notifyDataSetChanged();
        // Child selection is not touched here, so the previously chosen child under another father
        // stays marked until a new child is clicked.
        changeChildCategory(routerModel.allCategoryList.get(currentFatherCategoryPosition).categoryId);
    }

    /**
     * Looks up a father by id and hands its child list to the child adapter; if no father matches,
     * the adapter keeps its old data.
     */
    private void changeChildCategory(String fatherCategoryId) {
        for (CourseCategoryViewModel viewModel : routerModel.allCategoryList) {
            if (viewModel.categoryId.equals(fatherCategoryId)) {
                childAdapter.setNewData(viewModel.childCategoryModels);
                break;
            }
        }
    }

    private void initViewClickListener(){
        // The header row and the dimmed background both open or close the panel.
        viewBinding.llayoutSelectCategory.setOnClickListener(v -> {
            toggle();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        viewBinding.rlayoutBackground.setOnClickListener(v -> {
            toggle();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Flips the state before animating, so toggleCategorySelection reads the new value; the
     * background is visible only while the panel is open.
     */
    private void toggle(){
        isExpand = !isExpand;
        viewBinding.rlayoutBackground.setVisibility(isExpand ? View.VISIBLE : View.GONE);
        toggleCategorySelection();
    }

    private void toggleCategorySelection(){
        // The arrow turns to 180 or 0 degrees and the panel height goes to 240 dp or 0, both
        // together over 100 ms.
        int maxHeight = ValueUtil.dp2px(this, 240);
        ObjectAnimator arrowAnimtor = ViewPropertyObjectAnimator
            .animate(viewBinding.imageArrow)
            .rotation(isExpand ? 180 : 0)
            .get();
        ObjectAnimator heightAnimator = ViewPropertyObjectAnimator
            .animate(viewBinding.llayoutChildCategory)
            .height(isExpand ? maxHeight : 0)
            .get();
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(arrowAnimtor, heightAnimator);
        animatorSet.setDuration(100);
        animatorSet.start();
    }

    /**
     * Clears isSelect on every child of every father, then marks the child at position under the
     * current father and shows its name. The text stays empty if no father matches, and get throws
     * if position is past that father's list.
     */
    private void refreshSelectedInfo(int position){
        String categoryName = "";
        for (CourseCategoryViewModel viewModel:routerModel.allCategoryList){
            for (CourseCategoryViewModel childViewModel:viewModel.childCategoryModels) {
                childViewModel.isSelect = false;
            }
            if (viewModel.categoryId.equals(routerModel.allCategoryList.get(currentFatherCategoryPosition).categoryId)) {
                categoryName = viewModel.childCategoryModels.get(position).categoryName;
                viewModel.childCategoryModels.get(position).isSelect = true;
            }
        }
        viewBinding.txtSelectedCategory.setText(categoryName);
    }

    private void loadCourse(){
        presenter.loadCategoryCourse(currentPage, childCategoryId, fatherCategoryId);
    }

    @Override
    public void onRefresh() {
        // Page 1 makes receiveData replace the list instead of appending.
        currentPage = 1;
        viewBinding.swipeLayout.setRefreshing(true);
        gansuCourseItemAdapter.setEnableLoadMore(false);
        loadCourse();
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is disabled during the load, so a refresh cannot reset currentPage
        // mid-request; receiveData, noMoreData and receiveDataError re-enable it.
        viewBinding.swipeLayout.setEnabled(false);
        currentPage++;
        loadCourse();
    }

    @Override
    public void noMoreData() {
        viewBinding.swipeLayout.setRefreshing(false);
        viewBinding.swipeLayout.setEnabled(true);
        // Stops further load-more requests; passing false keeps the end-of-list footer visible.
        gansuCourseItemAdapter.loadMoreEnd(false);
    }

    @Override
    public void receiveData(List<IRecommendCourse> list) {
        List<CourseDetailInfoViewModel> courseList = new ArrayList<>();
        // Only NgCourseSectionItemViewModel entries contribute courses: their lists are flattened
        // and other item types are dropped.
        for (IRecommendCourse viewModel:list) {
            if (viewModel instanceof NgCourseSectionItemViewModel){
                courseList.addAll(((NgCourseSectionItemViewModel) viewModel).courseList);
            }
        }
        // Page 1 replaces the data and stops the refresh spinner; later pages append and end the
        // load-more state.
        if (currentPage == 1) {
            gansuCourseItemAdapter.setNewData(courseList);
            viewBinding.swipeLayout.setRefreshing(false);
        } else {
            gansuCourseItemAdapter.addData(courseList);
            gansuCourseItemAdapter.loadMoreComplete();
        }
        gansuCourseItemAdapter.setEnableLoadMore(true);
        viewBinding.swipeLayout.setEnabled(true);
    }

    @Override
    public void receiveDataError(String msg) {
        // Resets both refresh states and shows the message, leaving the current list as it is.
        viewBinding.swipeLayout.setRefreshing(false);
        viewBinding.swipeLayout.setEnabled(true);
        if (currentPage > 1) {
            currentPage--;
            gansuCourseItemAdapter.loadMoreFail();
        } else {
            gansuCourseItemAdapter.setEnableLoadMore(true);
        }
        showToast(msg);
    }
}
