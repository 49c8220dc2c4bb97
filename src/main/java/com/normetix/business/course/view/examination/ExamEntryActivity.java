/*
 * The final exam of a training class: its rules (time, pass rate, attempts left, required study
 * time) and the ways into the exam, its records and the class's course test records.
 */
package com.normetix.business.course.view.examination;

import android.os.Bundle;

import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.apt.LPRouter;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.course.model.viewmodel.ExamInfoViewModel;
import com.normetix.business.course.presenter.ExamEntryPresenter;
import com.normetix.business.databinding.ActivityExamEntryBinding;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * Shows the class's exam rules once ExamEntryPresenter reports them, and keeps that info for the
 * start button. Each of the three buttons routes with the class id as extra_id and a type that
 * sets the target screen's mode: the exam paper in final-exam mode, or the record list for final
 * exams or course tests. The info reloads on every resume, so the start check and the displayed
 * attempts follow the latest state.
 */
public class ExamEntryActivity extends BaseActivity<ActivityExamEntryBinding> implements ExamEntryView {
    @Extra("extra_id")
    public int classId;
    @Inject
    ExamEntryPresenter presenter;
    /**
     * Null until the first load succeeds; startExam does nothing while it is null.
     */
    private ExamInfoViewModel info;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_entry;
    }

    @InjectComponent("CourseComponent")
    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        setTitle(R.string.label_start_final_exam);
        viewBinding.btnStartExam.setOnClickListener(v -> startExam());
        viewBinding.btnExamRecord.setOnClickListener(v -> open("class_exam_record", ExamRecordActivity.TYPE_FINAL_EXAM));
        viewBinding.btnTestRecord.setOnClickListener(v -> open("class_exam_record", ExamRecordActivity.TYPE_COURSE_TEST));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // again after an exam: the attempts left change
        presenter.loadExamInfo(classId);
    }

    private void startExam() {
        if (info == null) {
            return;
        }
        // Starting needs both the server's canExam flag and a positive attempt count. For example,
        // canExam true with 0 attempts left still shows the used-up toast.
        if (!info.canExam || info.canExamTimes <= 0) {
            showToast(getString(R.string.toast_exam_times_used_up));
            return;
        }
        open("class_exam_paper", ExamActivity.TYPE_FINAL_EXAM);
    }

    /**
     * Both routes get the same extras: ExamActivity and ExamRecordActivity read extra_type, and in
     * these modes they take extra_id as the class id.
     */
    private void open(String route, int type) {
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("extra_type", type);
        extras.put("extra_id", classId);
        LPRouter.go(this, route, extras);
    }

    @Override
    public void loadClassInfoSuccess(ExamInfoViewModel info) {
        this.info = info;
        viewBinding.txtClassName.setText(info.className);
        viewBinding.txtExamTime.setText(getString(R.string.label_exam_time_limit, info.classExamTime));
        viewBinding.txtPassRule.setText(getString(R.string.label_exam_pass_rule, info.classExamPassRule));
        viewBinding.txtExamTimes.setText(getString(R.string.label_exam_times_left, info.canExamTimes));
        viewBinding.txtStudyTime.setText(getString(R.string.label_exam_study_time, info.classRequiredStudyTime));
    }

    @Override
    public void loadDataFailed(String message) {
        // Any info loaded earlier stays in place, so the start button keeps working with it.
        showToast(message);
    }
}
