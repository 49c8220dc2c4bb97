/*
 * An exam paper, all questions on one page: the class's final exam to answer and hand in, after
 * which the server's scoring shows (right and wrong counts, the wrong questions marked, the answer
 * key selected with its analysis); or a past final exam or course test record with its answer key.
 */
package com.normetix.business.course.view.examination;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.course.model.viewmodel.ExamViewModel;
import com.normetix.business.course.presenter.ExamPresenter;
import com.normetix.business.course.presenter.UserExamDetailPresenter;
import com.normetix.business.course.view.adapter.ExamQuestionAdapter;
import com.normetix.business.databinding.ActivityExamBinding;
import com.normetix.common.view.NormetixSimpleDialog;

import javax.inject.Inject;

/**
 * Loads one of three papers depending on extra_type: the class's final exam through ExamPresenter,
 * or a final-exam or course-test record through UserExamDetailPresenter. Both presenters report
 * through the same loadExamDataSuccess and loadDataFailed, which this class implements once for
 * both view interfaces. A final-exam paper is kept, answered in the adapter and handed in with its
 * questionList. The scored result and any loaded record both go to showResult, which switches the
 * adapter to answer-key mode.
 */
public class ExamActivity extends BaseActivity<ActivityExamBinding> implements ExamView, UserExamDetailView {
    /** What the page shows: the final exam of class extra_id, or the final exam / course test record extra_id. */
    public static final int TYPE_FINAL_EXAM = 1, TYPE_FINAL_RECORD = 2, TYPE_TEST_RECORD = 3;

    /**
     * Selects the loader in onCreateSubView and, in loadExamDataSuccess, whether the loaded data
     * is answered or shown as a result.
     */
    @Extra("extra_type")
    public int type;
    /**
     * A class id for TYPE_FINAL_EXAM, and a record id for the two record types.
     */
    @Extra("extra_id")
    public int id;
    @Inject
    ExamPresenter examPresenter;
    @Inject
    UserExamDetailPresenter detailPresenter;
    private final ExamQuestionAdapter adapter = new ExamQuestionAdapter();
    /**
     * Set only when a final-exam paper has loaded; its recordId and answered questionList are what
     * the hand-in sends.
     */
    private ExamViewModel paper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam;
    }

    @InjectComponent("CourseComponent")
    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        setTitle(type == TYPE_FINAL_EXAM ? R.string.label_start_final_exam : R.string.label_exam_detail);
        viewBinding.recyclerQuestions.setLayoutManager(new LinearLayoutManager(this));
        adapter.bindToRecyclerView(viewBinding.recyclerQuestions);
        viewBinding.btnSubmit.setOnClickListener(v -> confirmHandIn());
        showProgressText(getString(R.string.toast_loading), false);
        if (type == TYPE_FINAL_EXAM) {
            examPresenter.loadExamPaperData(id);
        } else if (type == TYPE_FINAL_RECORD) {
            detailPresenter.loadExamDetail(id);
        } else {
            detailPresenter.loadCourseTestDetail(id);
        }
    }

    private void confirmHandIn() {
        new NormetixSimpleDialog.Builder().setContext(this)
                .setMessage(getString(R.string.dialog_confirm_to_hand_in))
                .isNormetixStyle()
                .setOnDialogActionListener(new NormetixSimpleDialog.OnDiaglogActionListener() {
                    @Override
                    public void onConfirm() {
                        showProgressText(getString(R.string.toast_committing), false);
                        // questionList carries the isSelected flags written by the adapter's
                        // option taps, so the answers travel with it.
                        examPresenter.examSubmit(id, paper.recordId, paper.questionList);
                    }

                    @Override
                    public void onCancel() {
                    }
                }).show();
    }

    @Override
    public void loadExamDataSuccess(ExamViewModel examViewModel) {
        dismissProgressText();
        // Records arrive already scored, so any type other than the final exam goes straight to
        // the result view.
        if (type == TYPE_FINAL_EXAM) {
            paper = examViewModel;
            viewBinding.btnSubmit.setVisibility(View.VISIBLE);
            adapter.setNewData(examViewModel.questionList);
        } else {
            showResult(examViewModel);
        }
    }

    @Override
    public void examSubmitSuccess(ExamViewModel viewModel) {
        dismissProgressText();
        // Hidden after a successful hand-in, so the scored paper cannot be handed in again from
        // this screen.
        viewBinding.btnSubmit.setVisibility(View.GONE);
        showResult(viewModel);
    }

    private void showResult(ExamViewModel result) {
        int wrong = result.wrongQuestionList.size();
        // The right count is the total minus the wrong count. For example, 20 questions with 3
        // wrong shows 17 right and 3 wrong.
        viewBinding.txtExamSummary.setText(getString(R.string.label_exam_result, result.questionList.size() - wrong, wrong));
        viewBinding.txtExamSummary.setVisibility(View.VISIBLE);
        adapter.showAnswerKey(result);
    }

    @Override
    public void loadDataFailed(String message) {
        // Failures from both presenters arrive here: the spinner is dismissed, the message is
        // shown and the page is left as it was.
        dismissProgressText();
        showToast(message);
    }
}
