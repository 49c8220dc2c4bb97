/*
 * Reviews (course_evalution): a course's reviews (extra_type 0), the comments on its lessons (1)
 * or a class's comments (2), a page at a time, with a box to add mine with its stars.
 */
package com.normetix.business.course.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.base.view.BaseActivity;
import com.normetix.base.view.BaseDataView;
import com.normetix.business.R;
import com.normetix.business.course.model.viewmodel.CourseEvalutionViewModel;
import com.normetix.business.course.presenter.CourseEvaluationPresenter;
import com.normetix.business.course.presenter.CourseEvalutionEditPresenter;
import com.normetix.business.course.view.adapter.CourseEvaluationAdapter;
import com.normetix.business.databinding.ActivityCourseEvaluationBinding;

import javax.inject.Inject;

/**
 * `page` remembers which page was last asked for. load sends each type to its presenter call, and
 * receiveData replaces the list on page 0 and appends after it. A successful submit reloads from
 * page 0.
 */
public class CourseEvaluationActivity extends BaseActivity<ActivityCourseEvaluationBinding>
        implements BaseDataView<CourseEvalutionViewModel>, CourseEvalutionEditView {
    /**
     * The values of extra_type.
     */
    public static final int COURSE = 0, LESSONS = 1, CLASS = 2;

    /** The course, or the class for CLASS. */
    @Extra("extra_id")
    public int id;
    @Extra("extra_type")
    public int type;
    @Inject
    CourseEvaluationPresenter presenter;
    @Inject
    CourseEvalutionEditPresenter editPresenter;
    private final CourseEvaluationAdapter adapter = new CourseEvaluationAdapter();
    /**
     * Zero-based here, whatever the presenter expects.
     */
    private int page;

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_evaluation;
    }

    @InjectComponent("CourseComponent")
    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        setTitle(type == CLASS ? R.string.label_class_evaluate : R.string.label_evaluate);
        // The compose box is hidden for LESSONS, so submit is only reachable for COURSE and CLASS.
        viewBinding.llayoutCompose.setVisibility(type == LESSONS ? View.GONE : View.VISIBLE);
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.bindToRecyclerView(viewBinding.recyclerView);
        // Each load-more asks for the page after the last one requested.
        adapter.setOnLoadMoreListener(() -> load(page + 1), viewBinding.recyclerView);
        viewBinding.txtSubmit.setOnClickListener(v -> submit());
        load(0);
    }

    /**
     * page is set before the request so the answers know where they belong. The course call takes
     * it as is, while lessons and class take page + 1. For example, load(0) asks
     * loadCourseEvaluation(id, 0) but getClassCommentList(id, 1). Lessons also pass 0 as their
     * second argument.
     */
    private void load(int page) {
        this.page = page;
        if (type == COURSE) {
            presenter.loadCourseEvaluation(id, page);
        } else if (type == LESSONS) {
            presenter.getLessonCommentList(id, 0, page + 1);
        } else {
            presenter.getClassCommentList(id, page + 1);
        }
    }

    private void submit() {
        // The text is trimmed, so whitespace alone counts as empty and sends nothing.
        String text = viewBinding.edtComment.getText().toString().trim();
        if (text.isEmpty()) {
            showHUD(getString(R.string.toast_input_comment), -1);
            return;
        }
        // Stays up until commitSuccess or commitFailed dismisses it.
        showProgressText(getString(R.string.toast_comment_posting), false);
        // A class comment gets the rating as a number. A course review gets it as a string, so 4.5
        // becomes "4.5".
        if (type == CLASS) {
            editPresenter.saveClassroomComment(id, text, viewBinding.ratingBar.getRating());
        } else {
            editPresenter.createEvalution(id, text, String.valueOf(viewBinding.ratingBar.getRating()));
        }
    }

    @Override
    public void receiveData(CourseEvalutionViewModel data) {
        // Page 0 replaces the list, so a reload after posting shows the new comment without
        // duplicates.
        if (page == 0) {
            adapter.setNewData(data.evalutionInfoList);
        } else {
            adapter.addData(data.evalutionInfoList);
        }
        adapter.loadMoreComplete();
    }

    @Override
    public void noMoreData() {
        adapter.loadMoreEnd();
    }

    @Override
    public void receiveDataError(String message) {
        // Steps back so the next load-more asks for the failed page again. For example, if page 3
        // fails, page becomes 2 and the next try is load(3). Page 0 stays 0.
        if (page > 0) {
            page--;
        }
        adapter.loadMoreFail();
        showToast(message);
    }

    @Override
    public void commitSuccess() {
        dismissProgressText();
        viewBinding.edtComment.setText("");
        showHUD(getString(R.string.toast_comment_post_success), 1);
        // Reloads from the first page so the posted comment appears.
        load(0);
    }

    @Override
    public void commitFailed(String message) {
        dismissProgressText();
        showHUD(message, -1);
    }
}
