/*
 * One section of a managed class (route management_class_section, extra_type "lesson",
 * "evaluation", "secondary" or "online_training", extra_id the class or, online, the classroom id):
 * its courses, evaluations, learners' secondary approval or online learners, page by page.
 */
package com.normetix.business.statistical.view;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityStatTrainListBinding;
import com.normetix.business.statistical.model.LearnerViewModel;
import com.normetix.business.statistical.presenter.ManagementClassSectionPresenter;
import com.normetix.business.statistical.view.adapter.RowAdapter;
import com.normetix.business.trainclass.model.viewmodel.SimpleCourseViewModel;
import com.normetix.business.trainclass.model.viewmodel.TrainClassEvaluateItemViewModel;
import com.normetix.common.utils.DateUtil;
import com.normetix.common.utils.StringUtil;

import java.util.List;

import javax.inject.Inject;

/**
 * Activity that shows one section chosen by pageType: load picks the presenter call, texts picks
 * each row's texts by the runtime class of the item, and page is shared by load, receiveData and
 * receiveDataError.
 */
public class ManagementClassSectionActivity extends BaseActivity<ActivityStatTrainListBinding> implements ManagementClassSectionView {
    @Extra("extra_type")
    public String pageType;
    @Extra("extra_id")
    public int classId;

    @Inject
    ManagementClassSectionPresenter presenter;

    private RowAdapter<Object> adapter;
    /**
     * Page last requested; load sets it before each request so that showPage can tell a first page
     * from a later one.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_stat_train_list;
    }

    @Override
    @InjectComponent("StatisticalComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        // Any pageType other than "lesson", "evaluation" and "secondary" gets the online-training
        // title, matching the else branch of load.
        setTitle(pageType.equals("lesson") ? R.string.label_class_courses : pageType.equals("evaluation") ? R.string.label_class_evaluation
                : pageType.equals("secondary") ? R.string.label_class_secondary : R.string.label_class_online_training);
        // Items arrive as plain Objects, so texts decides each row by the item's runtime type.
        adapter = new RowAdapter<>(this::texts);
        // Passes page + 1 to load, which stores it before calling the presenter, e.g. page 2 is
        // shown and the next scroll requests page 3.
        adapter.setOnLoadMoreListener(() -> load(page + 1), viewBinding.recyclerView);
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.recyclerView.setAdapter(adapter);
        load(1);
    }

    /**
     * Courses and evaluations are recognised by class; anything else is cast to LearnerViewModel,
     * so every other item in the list must be one.
     */
    private String[] texts(Object item) {
        if (item instanceof SimpleCourseViewModel) {
            SimpleCourseViewModel course = (SimpleCourseViewModel) item;
            return new String[]{course.courseTitle, course.about, getString(R.string.label_course_students, course.studentCount)};
        }
        if (item instanceof TrainClassEvaluateItemViewModel) {
            TrainClassEvaluateItemViewModel evaluation = (TrainClassEvaluateItemViewModel) item;
            return new String[]{evaluation.userName, evaluation.content, getString(R.string.label_evaluation_score, evaluation.score)};
        }
        LearnerViewModel learner = (LearnerViewModel) item;
        // For "secondary" the third text is the approval state; for the online list it is the
        // study duration and finished or unfinished, joined by " · ".
        String state = pageType.equals("secondary") ? approveText(learner.approveStatus)
                : getString(R.string.label_study_duration, DateUtil.durationHMS(learner.studyDuration))
                + " · " + getString(learner.finished ? R.string.label_study_finished : R.string.label_study_unfinished);
        return new String[]{learner.userName, StringUtil.maskPhoneNumber(learner.loginPhone), state};
    }

    /**
     * Maps the approval status: "APPROVE" and "APPROVE_DELAY" both read as approved,
     * "WAIT_APPROVE" as waiting, "NOT_APPROVE" as rejected, and any other value, null included,
     * gets the declare-detail label.
     */
    private String approveText(String status) {
        return getString("APPROVE".equals(status) || "APPROVE_DELAY".equals(status) ? R.string.label_approved : "WAIT_APPROVE".equals(status)
                ? R.string.label_normal_wait_approve : "NOT_APPROVE".equals(status) ? R.string.label_normal_approve_reject
                : R.string.label_input_declare_detail_info);
    }

    /**
     * Stores the page before the request so that the answer is placed according to the page it
     * belongs to.
     */
    private void load(int page) {
        this.page = page;
        if (pageType.equals("lesson")) {
            presenter.loadClassCourseList(classId, page);
        } else if (pageType.equals("evaluation")) {
            presenter.loadClassEvaluationList(classId, page);
        } else if (pageType.equals("secondary")) {
            // The secondary and online calls take the page first and the id second, the reverse of
            // the course and evaluation calls.
            presenter.loadClassUserSecondaryList(page, classId);
        } else {
            presenter.loadClassUserOnlineList(page, classId);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void receiveData(List<?> arrayList) {
        // Unchecked cast: the list is shown as is, and texts handles each element's type.
        adapter.showPage(page, (List<Object>) arrayList);
    }

    @Override
    public void noMoreData() {
        adapter.loadMoreEnd();
    }

    @Override
    public void receiveDataError(String localizedMessage) {
        showToast(localizedMessage);
        // Returns to the previous page after a failed load-more, so the next scroll asks for the
        // same page again; a failed first page stays at 1.
        if (page > 1) {
            page--;
        }
        adapter.loadMoreFail();
    }
}
