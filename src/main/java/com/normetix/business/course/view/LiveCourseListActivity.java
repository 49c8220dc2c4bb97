/*
 * The live class list (直播课堂): live courses, a page at a time; a course opens its detail
 * page, where its live lessons are reserved and watched.
 */
package com.normetix.business.course.view;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.apt.LPRouter;
import com.normetix.base.view.BaseActivity;
import com.normetix.base.view.BaseDataView;
import com.normetix.business.R;
import com.normetix.business.course.model.viewmodel.CourseListViewModel;
import com.normetix.business.course.presenter.LiveCourseListPresenter;
import com.normetix.business.course.view.adapter.CourseListAdapter;
import com.normetix.business.databinding.ViewCourseSwipeListBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Lists live courses with pull-to-refresh and endless scrolling; tapping a course opens the
 * "course_detail" route with its id. Paging here is one-based and kept in this class: refresh sets
 * the page to 1, load-more pre-increments it, receiveData replaces the list at page 1 and appends
 * otherwise, and an error steps the page back when it is above 1, so the failed page is requested
 * again.
 */
public class LiveCourseListActivity extends BaseActivity<ViewCourseSwipeListBinding> implements BaseDataView<List<CourseListViewModel>> {
    @Inject
    LiveCourseListPresenter presenter;
    private final CourseListAdapter adapter = new CourseListAdapter(new ArrayList<>());
    /**
     * One-based index of the page most recently requested; 1 means the next result replaces the
     * list.
     */
    private int page;

    @Override
    public int getLayoutId() {
        return R.layout.view_course_swipe_list;
    }

    @InjectComponent("CourseComponent")
    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        setTitle(R.string.label_live_class);
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.bindToRecyclerView(viewBinding.recyclerView);
        // After page 1 has loaded, the first scroll to the end requests page 2.
        adapter.setOnLoadMoreListener(() -> presenter.loadLiveCourses(++page), viewBinding.recyclerView);
        adapter.setOnItemClickListener((a, view, position) -> {
            HashMap<String, Object> extras = new HashMap<>();
            extras.put("extra_id", ((CourseListViewModel) adapter.getItem(position)).courseId);
            LPRouter.go(this, "course_detail", extras);
        });
        viewBinding.swipeLayout.setOnRefreshListener(this::refresh);
        refresh();
    }

    private void refresh() {
        // Reset, so the response replaces whatever the list held, including pages loaded earlier.
        page = 1;
        viewBinding.swipeLayout.setRefreshing(true);
        presenter.loadLiveCourses(page);
    }

    @Override
    public void receiveData(List<CourseListViewModel> courses) {
        // Cleared on every response, whether it answers a refresh or a load-more request.
        viewBinding.swipeLayout.setRefreshing(false);
        if (page == 1) {
            // Copied into a new list, so the adapter owns the list it later appends to.
            adapter.setNewData(new ArrayList<>(courses));
        } else {
            adapter.addData(courses);
        }
        adapter.loadMoreComplete();
    }

    @Override
    public void noMoreData() {
        adapter.loadMoreEnd();
    }

    @Override
    public void receiveDataError(String message) {
        viewBinding.swipeLayout.setRefreshing(false);
        // If page 3 fails, the counter drops to 2 and the next scroll asks for 3 again. A failed
        // refresh at page 1 has nothing to roll back.
        if (page > 1) page--;
        // The footer shows its failed state even when the failure came from a refresh.
        adapter.loadMoreFail();
        showToast(message);
    }
}
