/*
 * The user's records in a class: final exams or course tests, each with its score and time; a
 * record opens with its answer key.
 */
package com.normetix.business.course.view.examination;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.apt.LPRouter;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.course.model.viewmodel.ExamRecordItemViewModel;
import com.normetix.business.course.presenter.ExamRecordPresenter;
import com.normetix.business.databinding.ActivityExamRecordBinding;
import com.normetix.common.adapter.RecyclerViewBaseViewHolder;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Lists a class's records through an inline adapter that shows each record's title, time and
 * score. extra_type chooses the presenter call, and on a tap it also chooses the mode ExamActivity
 * opens in, with the record's recordId as extra_id. The presenter answers through receiveData or
 * receiveDataError.
 */
public class ExamRecordActivity extends BaseActivity<ActivityExamRecordBinding> implements ExamRecordView {
    /**
     * These values are this screen's own; any type other than TYPE_FINAL_EXAM is treated as course
     * tests throughout.
     */
    public static final int TYPE_FINAL_EXAM = 1, TYPE_COURSE_TEST = 2;

    @Extra("extra_type")
    public int type;
    @Extra("extra_id")
    public int classId;
    /**
     * Passed along with the class id only when course-test records are loaded.
     */
    @Extra("extra_code")
    public int courseId;
    @Inject
    ExamRecordPresenter presenter;
    private final BaseQuickAdapter<ExamRecordItemViewModel, RecyclerViewBaseViewHolder> adapter =
            new BaseQuickAdapter<ExamRecordItemViewModel, RecyclerViewBaseViewHolder>(R.layout.item_exam_record) {
                @Override
                protected void convert(RecyclerViewBaseViewHolder helper, ExamRecordItemViewModel item) {
                    helper.setText(R.id.txt_exam_title, item.examTitle);
                    helper.setText(R.id.txt_exam_time, item.examTime);
                    helper.setText(R.id.txt_score, mContext.getString(R.string.label_exam_score, item.score));
                }
            };

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_record;
    }

    @InjectComponent("CourseComponent")
    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        setTitle(type == TYPE_FINAL_EXAM ? R.string.label_final_exam_record : R.string.label_course_test_record);
        viewBinding.recyclerRecords.setLayoutManager(new LinearLayoutManager(this));
        adapter.bindToRecyclerView(viewBinding.recyclerRecords);
        adapter.setOnItemClickListener((a, view, position) -> {
            HashMap<String, Object> extras = new HashMap<>();
            // Maps this screen's type to ExamActivity's: final-exam records open as
            // TYPE_FINAL_RECORD, all others as TYPE_TEST_RECORD.
            extras.put("extra_type", type == TYPE_FINAL_EXAM ? ExamActivity.TYPE_FINAL_RECORD : ExamActivity.TYPE_TEST_RECORD);
            extras.put("extra_id", adapter.getItem(position).recordId);
            LPRouter.go(this, "class_exam_paper", extras);
        });
        if (type == TYPE_FINAL_EXAM) {
            presenter.loadExamRecordList(classId);
        } else {
            presenter.loadCourseTestRecordList(classId, courseId);
        }
    }

    @Override
    public void receiveData(List<ExamRecordItemViewModel> records) {
        adapter.setNewData(records);
        // The empty label follows the result: shown for an empty list and hidden again when
        // records arrive.
        viewBinding.txtEmpty.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void receiveDataError(String message) {
        // The list keeps whatever it showed before; only a toast reports the failure.
        showToast(message);
    }
}
