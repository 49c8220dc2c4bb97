/*
 * Course search of the online-course home: my earlier keywords (kept on the device), then the
 * courses found with their count, eight at a time.
 */
package com.normetix.business.course.view.foronline;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.api.ServerUrlUtil;
import com.normetix.apt.LPRouter;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.course.model.viewmodel.CourseListViewModel;
import com.normetix.business.course.model.viewmodel.CourseListWithResultCountViewModel;
import com.normetix.business.course.model.viewmodel.NgCourseSearchHistoryItemViewModel;
import com.normetix.business.course.presenter.NgCourseSearchPresenter;
import com.normetix.business.course.view.adapter.CourseListAdapter;
import com.normetix.business.databinding.ActivityCourseSearchBinding;
import com.normetix.common.adapter.RecyclerViewBaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Searches courses by keyword; the text field or a tapped history entry starts a search, and the
 * presenter returns pages of results with a total count. The keyword and page fields hold the
 * paging state, shared by search(), the load-more listener and the result callbacks. Page 1
 * replaces the list and later pages append; a failed later page steps page back, so the next
 * load-more asks for it again. Tapping a result opens the course detail screen.
 */
public class NgCourseSearchActivity extends BaseActivity<ActivityCourseSearchBinding> implements NgCourseSearchView {
    @Extra("extra_code")
    public String appCode = ServerUrlUtil.APP_CODE;
    @Inject
    NgCourseSearchPresenter presenter;
    /**
     * Result list; its items are cast to CourseListViewModel when tapped.
     */
    private final CourseListAdapter results = new CourseListAdapter(new ArrayList<>());
    /**
     * History entries, laid out by a FlexboxLayoutManager and each showing its key text.
     */
    private final BaseQuickAdapter<NgCourseSearchHistoryItemViewModel, RecyclerViewBaseViewHolder> history =
            new BaseQuickAdapter<NgCourseSearchHistoryItemViewModel, RecyclerViewBaseViewHolder>(R.layout.item_gansu_child_category) {
                @Override
                protected void convert(RecyclerViewBaseViewHolder helper, NgCourseSearchHistoryItemViewModel item) {
                    helper.setText(R.id.txt_category_name, item.key);
                }
            };
    /**
     * The last submitted trimmed keyword; load-more reuses it even if the field has been edited
     * since.
     */
    private String keyword;
    /**
     * The page last requested: 1 after each new search, incremented before each load-more.
     */
    private int page;

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_search;
    }

    @InjectComponent("CourseComponent")
    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        // Binds the @Extra field appCode before it is used below.
        RouterConfig.bindLPRouter(this);
        setTitle(R.string.hint_search_course);
        viewBinding.recyclerHistory.setLayoutManager(new FlexboxLayoutManager(this));
        history.bindToRecyclerView(viewBinding.recyclerHistory);
        // Putting the entry's key into the field and then calling search() makes a history tap
        // behave exactly like typed input.
        history.setOnItemClickListener((a, view, position) -> {
            viewBinding.edtSearch.setText(history.getItem(position).key);
            search();
        });
        viewBinding.recyclerResult.setLayoutManager(new LinearLayoutManager(this));
        results.bindToRecyclerView(viewBinding.recyclerResult);
        // ++page increments before the call, so the first load-more after a search asks for page
        // 2.
        results.setOnLoadMoreListener(() -> presenter.loadSearchContentList(++page, keyword, appCode), viewBinding.recyclerResult);
        results.setOnItemClickListener((a, view, position) -> {
            HashMap<String, Object> extras = new HashMap<>();
            extras.put("extra_id", ((CourseListViewModel) results.getItem(position)).courseId);
            // extra_code is sent as 0 here, not this screen's appCode.
            extras.put("extra_code", 0);
            extras.put("extra_search_type", false);
            LPRouter.go(this, "course_detail_2020", extras);
        });
        viewBinding.txtSearch.setOnClickListener(v -> search());
        viewBinding.edtSearch.setOnEditorActionListener((v, action, event) -> {
            if (action == EditorInfo.IME_ACTION_SEARCH) {
                search();
            }
            // Returning true consumes every editor action, not only the search key.
            return true;
        });
        // Only the history is loaded at start; results appear after the first search.
        presenter.loadNgCourseSearchHistory(appCode);
    }

    private void search() {
        keyword = viewBinding.edtSearch.getText().toString().trim();
        // keyword has already been overwritten with the empty text, but no request is made and
        // page and both lists stay as they were.
        if (keyword.isEmpty()) {
            showToast(getString(R.string.toast_input_search_word));
            return;
        }
        page = 1;
        showProgressText(getString(R.string.toast_loading), true);
        presenter.loadSearchContentList(page, keyword, appCode);
        // Refreshes the history list along with the results.
        presenter.loadNgCourseSearchHistory(appCode);
    }

    @Override
    public void loadSearchHistory(List<NgCourseSearchHistoryItemViewModel> list) {
        history.setNewData(list);
        // An empty history hides both its title and its list.
        int shown = list.isEmpty() ? View.GONE : View.VISIBLE;
        viewBinding.txtHistoryTitle.setVisibility(shown);
        viewBinding.recyclerHistory.setVisibility(shown);
    }

    @Override
    public void receiveData(CourseListWithResultCountViewModel found) {
        dismissProgressText();
        viewBinding.txtResultCount.setVisibility(View.VISIBLE);
        // Shows totalCount from the response, not the size of the loaded list.
        viewBinding.txtResultCount.setText(getString(R.string.label_search_result_count, found.totalCount));
        // Page 1 copies courseList into a new ArrayList and replaces the list; later pages append.
        // For example, a search followed by two load-mores brings pages 1, 2 and 3 and calls
        // setNewData, addData, addData.
        if (page == 1) {
            results.setNewData(new ArrayList<>(found.courseList));
        } else {
            results.addData(found.courseList);
        }
        // Re-arms load-more for the next page; noMoreData ends it instead.
        results.loadMoreComplete();
    }

    @Override
    public void noMoreData() {
        results.loadMoreEnd();
    }

    @Override
    public void receiveDataError(String message) {
        dismissProgressText();
        // Undoes the ++page of the failed load-more. For example, if page 3 fails, page goes back
        // to 2 and the next load-more asks for 3 again; on page 1 nothing changes.
        if (page > 1) {
            page--;
        }
        results.loadMoreFail();
        showToast(message);
    }
}
