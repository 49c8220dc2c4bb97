/*
 * Course search of the older course home: the courses whose title or introduction has the
 * keyword, eight at a time.
 */
package com.normetix.business.course.view;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.apt.LPRouter;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.course.model.viewmodel.CourseListViewModel;
import com.normetix.business.course.model.viewmodel.IRecommendCourse;
import com.normetix.business.course.presenter.CategoryCourseListPresenter;
import com.normetix.business.course.view.adapter.CourseListAdapter;
import com.normetix.business.databinding.ActivityCourseSearchBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Searches courses by the keyword in the search box and lists the results with endless scrolling;
 * tapping a result opens the course detail route with that course's id. search() stores the
 * trimmed keyword, sets firstPage and requests the first page; load-more repeats the request for
 * the stored keyword. Every data callback goes through show(), which uses firstPage to choose
 * between replacing and appending. The "nothing found" label appears only when the first page is
 * empty.
 */
public class CourseSearchActivity extends BaseActivity<ActivityCourseSearchBinding> implements CategoryCourseListView {
    @Inject
    CategoryCourseListPresenter presenter;
    private final CourseListAdapter results = new CourseListAdapter(new ArrayList<>());
    /**
     * The last submitted keyword. Load-more reuses it, so editing the box without searching again
     * does not change the pages that follow.
     */
    private String keyword;
    /**
     * True from a new search or refresh until its first result arrives; show() clears it.
     */
    private boolean firstPage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_search;
    }

    @InjectComponent("CourseComponent")
    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        setTitle(R.string.hint_search_course);
        viewBinding.txtHistoryTitle.setVisibility(View.GONE);
        viewBinding.recyclerResult.setLayoutManager(new LinearLayoutManager(this));
        results.bindToRecyclerView(viewBinding.recyclerResult);
        // Passes false where search() passes true, with the keyword stored by the last search.
        results.setOnLoadMoreListener(() -> presenter.searchCourseList(keyword, false), viewBinding.recyclerResult);
        results.setOnItemClickListener((a, view, position) -> {
            HashMap<String, Object> extras = new HashMap<>();
            // Items are cast to CourseListViewModel to read the id passed as extra_id.
            extras.put("extra_id", ((CourseListViewModel) results.getItem(position)).courseId);
            LPRouter.go(this, "course_detail_2020", extras);
        });
        viewBinding.txtSearch.setOnClickListener(v -> search());
        viewBinding.edtSearch.setOnEditorActionListener((v, action, event) -> {
            if (action == EditorInfo.IME_ACTION_SEARCH) {
                search();
            }
            // Returns true for every editor action, not only search, so the action is always
            // treated as handled here.
            return true;
        });
    }

    private void search() {
        keyword = viewBinding.edtSearch.getText().toString().trim();
        // The text is trimmed first, so input made only of spaces counts as empty and shows the
        // toast without sending a request.
        if (keyword.isEmpty()) {
            showToast(getString(R.string.toast_input_search_word));
            return;
        }
        firstPage = true;
        presenter.searchCourseList(keyword, true);
    }

    private void show(List<? extends IRecommendCourse> found) {
        if (firstPage) {
            // Cleared before the list is filled, so every later delivery in this search is
            // appended.
            firstPage = false;
            // Copied into a new list, which lets the wildcard-typed result fill the adapter and
            // gives the adapter a list of its own.
            results.setNewData(new ArrayList<>(found));
            // Only an empty first page shows the label; a search that finds courses hides it
            // again.
            viewBinding.txtResultCount.setVisibility(found.isEmpty() ? View.VISIBLE : View.GONE);
            viewBinding.txtResultCount.setText(R.string.label_search_nothing);
        } else {
            results.addData(found);
        }
        // Returns the load-more footer to idle so the next scroll can fire another request.
        results.loadMoreComplete();
    }

    @Override
    public void receiveData(List<CourseListViewModel> list) {
        show(list);
    }

    @Override
    public void refreshData(List<CourseListViewModel> data) {
        // A refresh result replaces the list just as a new search does.
        firstPage = true;
        show(data);
    }

    @Override
    public void loadReadHistroyList(List<? extends IRecommendCourse> renderList) {
        show(renderList);
    }

    @Override
    public void noMoreData() {
        results.loadMoreEnd();
    }

    @Override
    public void receiveDataError(String message) {
        // No page counter is kept here, so a failure only puts the footer into its failed state.
        results.loadMoreFail();
        showToast(message);
    }
}
