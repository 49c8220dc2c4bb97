/*
 * Shows one paged, pull-to-refresh list of courses and opens a course's detail page on tap. The
 * arguments set by newInstance decide which of four presenter queries feeds the list. onRefresh
 * and onLoadMoreRequested make the same choice and differ only in the page number. The presenter
 * answers through receiveData, noMoreData, receiveDataError or getShortVideoDemoSuccess, and the
 * last swaps the list for a demo video and image after an empty first page in zhinong mode. While
 * one kind of load runs, the other is switched off, so pageNum is never reset and advanced at the
 * same time.
 */
package com.normetix.business.course.view.foronline;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.api.ServerUrlUtil;
import com.normetix.apt.LPRouter;
import com.normetix.base.application.NormetixApp;
import com.normetix.base.view.BaseFragment;
import com.normetix.business.R;
import com.normetix.business.course.model.viewmodel.CourseDetailInfoViewModel;
import com.normetix.business.course.presenter.NgCourseListPresenter;
import com.normetix.business.course.view.adapter.NgCourseMainInnerAdapter;
import com.normetix.business.databinding.FragmentNgCourseListBinding;
import com.normetix.business.shortvideo.model.ShortVideoDemoViewModel;
import com.normetix.common.utils.ImageUtil;
import com.normetix.common.utils.UIUtil;
import com.normetix.common.utils.ValueUtil;
import com.normetix.common.view.NormetixItemDecoration;
import com.normetix.common.view.lpmasrecyclerviewbottomview.NormetixRecyclerViewBottomView;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class NgCourseListFragment extends BaseFragment<FragmentNgCourseListBinding> implements NgCourseListView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Argument keys shared by the newInstance factories and onViewCreated.
     */
    private static final String CATEGORY_ID = "category_id";
    private static final String USER_ID = "user_id";
    private static final String IS_ZHINONG = "is_zhinong";
    private static final String BUNDLE_APP_CODE = "bundle_app_code";
    @Inject
    NgCourseListPresenter presenter;
    private NgCourseMainInnerAdapter adapter;
    /**
     * Zero-based page of the latest request. The value 0 marks a refresh and tells receiveData to
     * replace the list instead of appending to it.
     */
    private int pageNum = 0;
    private int categoryId = 0;
    private int userId = 0;
    private boolean isZhiNong = false;
    /**
     * Kept as the default when the arguments carry no app code, as with the zhinong factory.
     */
    private String appCode = ServerUrlUtil.APP_CODE;

    public static NgCourseListFragment newInstance(int categoryId, int userId, String appCode) {
        Bundle args = new Bundle();
        args.putInt(CATEGORY_ID, categoryId);
        args.putInt(USER_ID, userId);
        args.putString(BUNDLE_APP_CODE, appCode);
        NgCourseListFragment fragment = new NgCourseListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Puts no user id in the arguments, so onViewCreated reads 0 and the user branch of the query
     * choice is skipped.
     */
    public static NgCourseListFragment newInstance(int categoryId, boolean isZhiNong) {
        Bundle args = new Bundle();
        args.putInt(CATEGORY_ID, categoryId);
        args.putBoolean(IS_ZHINONG, isZhiNong);
        NgCourseListFragment fragment = new NgCourseListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ng_course_list;
    }

    @InjectComponent("CourseComponent")
    @Override
    protected void onCreateViewInner(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewBinding.swipeLayout.setColorSchemeColors(NormetixApp.primaryColor());
        viewBinding.swipeLayout.setOnRefreshListener(this);
        // The spinner starts before onViewCreated fires the first refresh, so the initial load
        // shows progress.
        viewBinding.swipeLayout.setRefreshing(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @NonNull Bundle savedInstanceState) {
        Bundle bundle = this.getArguments();
        // The adapter is built only here. A fragment created without arguments therefore has a
        // null adapter and onRefresh would fail, so create it through a newInstance factory.
        if (bundle != null) {
            categoryId = bundle.getInt(CATEGORY_ID);
            userId = bundle.getInt(USER_ID);
            isZhiNong = bundle.getBoolean(IS_ZHINONG);
            // getString with a default keeps the current appCode when the key is absent.
            appCode = bundle.getString(BUNDLE_APP_CODE, appCode);
            // 初始化配置列表
            initCourseAdapter();
            // 默认进行第一次刷新
            onRefresh();
        }
    }

    private void initCourseAdapter() {
        adapter = new NgCourseMainInnerAdapter(isZhiNong);
        adapter.setEmptyView(R.layout.view_empty, viewBinding.llayoutRoot);
        adapter.setOnLoadMoreListener(NgCourseListFragment.this, viewBinding.recyclerView);
        // Item clicks read the adapter's current data at position i, so items from appended pages
        // are included.
        adapter.setOnItemClickListener(((baseQuickAdapter, view, i) -> showCourseTopicDetail((CourseDetailInfoViewModel) baseQuickAdapter.getData().get(i))));
        adapter.setLoadMoreView(new NormetixRecyclerViewBottomView());
        viewBinding.recyclerView.setAdapter(adapter);
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        viewBinding.recyclerView.addItemDecoration(new NormetixItemDecoration.Builder().setContext(getContext())
                .setColor(getResources().getColor(R.color.normetix_div_item))
                .setPadding(ValueUtil.dp2px(getContext(), 12.0F))
                .setDeviderSpace(UIUtil.dip2pixel(getContext(), 0.5f))
                .build());
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off during a refresh so no page request runs while pageNum goes
        // back to 0. receiveData switches it back on.
        adapter.setEnableLoadMore(false);
        pageNum = 0;
        // 获取智农大讲堂形式的课程列表
        if (categoryId == 0 && isZhiNong) {
            presenter.getCourseList(0, appCode);
        } else if (userId != 0) {
            presenter.getCourseListByUserId(userId, 0, appCode);
        } else {
            if (categoryId == 0) {
                presenter.loadRecommendCourses(0, appCode);
            } else {
                presenter.loadCourseByCategoryId(categoryId, 0, appCode);
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is off while a page loads, so a refresh cannot reset pageNum until a
        // response re-enables it.
        viewBinding.swipeLayout.setEnabled(false);
        // The page number is advanced before the request, so the first load-more asks for page 1,
        // the second page.
        pageNum++;
        if (categoryId == 0 && isZhiNong) {
            presenter.getCourseList(pageNum, appCode);
        } else if (userId != 0) {
            presenter.getCourseListByUserId(userId, pageNum, appCode);
        } else {
            if (categoryId == 0) {
                presenter.loadRecommendCourses(pageNum, appCode);
            } else {
                presenter.loadCourseByCategoryId(categoryId, pageNum, appCode);
            }
        }
    }

    @Override
    public void noMoreData() {
        viewBinding.swipeLayout.setRefreshing(false);
        viewBinding.swipeLayout.setEnabled(true);
        // Tells the adapter the list has ended so it stops requesting further pages.
        adapter.loadMoreEnd(false);
    }

    @Override
    public void receiveData(List<CourseDetailInfoViewModel> courseViewList) {
        // Each response restores the list and hides the demo views that an earlier empty result
        // may have shown.
        viewBinding.recyclerView.setVisibility(View.VISIBLE);
        viewBinding.cardView.setVisibility(View.GONE);
        viewBinding.image.setVisibility(View.GONE);
        if (pageNum == 0) {
            adapter.setNewData(courseViewList);
            // 获取demo视频和图片
            if (isZhiNong && courseViewList.size() == 0) {
                presenter.getShortVideoDemo();
            }
        } else {
            adapter.addData(courseViewList);
        }
        adapter.setEnableLoadMore(true);
        adapter.loadMoreComplete();
        viewBinding.swipeLayout.setRefreshing(false);
        viewBinding.swipeLayout.setEnabled(true);
    }

    @Override
    public void receiveDataError(String errorMessage) {
        showHUD(errorMessage, -1);
        if (pageNum > 0) {
            pageNum--;
        }
        viewBinding.swipeLayout.setRefreshing(false);
        viewBinding.swipeLayout.setEnabled(true);
        // Puts the footer into its failed state, and pull-to-refresh is re-enabled above so the
        // user can retry.
        adapter.loadMoreFail();
    }

    private void showCourseTopicDetail(CourseDetailInfoViewModel courseInfo) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        // Opens the detail page with code 0 and passes isZhiNong as the search type.
        paramsMap.put("extra_id", courseInfo.courseId);
        paramsMap.put("extra_code", 0);
        paramsMap.put("extra_search_type", isZhiNong);
        LPRouter.go(getContext(), "course_detail_2020", paramsMap);
    }

    @Override
    public void getShortVideoDemoSuccess(ShortVideoDemoViewModel shortVideoViewModel) {
        // The list is hidden even when both URLs are empty, and in that case the video card and
        // the image stay hidden too.
        viewBinding.recyclerView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(shortVideoViewModel.videoUrl)) {
            viewBinding.cardView.setVisibility(View.VISIBLE);
            viewBinding.videoPlayer.setUp(shortVideoViewModel.videoUrl, "", 0);
            ImageUtil.showLargeImage(getContext(), viewBinding.videoPlayer.thumbImageView, shortVideoViewModel.videoImage);
        } else {
            viewBinding.cardView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(shortVideoViewModel.image)) {
            viewBinding.image.setVisibility(View.VISIBLE);
            ImageUtil.showLargeImage(getContext(), viewBinding.image, shortVideoViewModel.image);
        } else {
            viewBinding.image.setVisibility(View.GONE);
        }
    }
}
