/*
 * An online classroom (opened with its id in extra_id from the classroom lists): title, teacher,
 * introduction, its courses with their lessons, the class announcement, and enrolment.
 */
package com.normetix.business.trainclass.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.course.model.viewmodel.CourseDetailInfoViewModel;
import com.normetix.business.course.model.viewmodel.NgCourseCategoryItemViewModel;
import com.normetix.business.databinding.ActivityClassDetailBinding;
import com.normetix.business.statistical.view.adapter.RowAdapter;
import com.normetix.business.trainclass.model.viewmodel.MyNGClassTrainingSimpleViewModel;
import com.normetix.business.trainclass.model.viewmodel.NGClassDetailViewModel;
import com.normetix.business.trainclass.model.viewmodel.NewClassDetailViewModel;
import com.normetix.business.trainclass.presenter.ClassDetailPresenter;
import com.normetix.common.utils.ImageUtil;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Starts three loads on create: the classroom detail, its courses with lessons, and the
 * announcement. Each reply fills its own part of the screen through a ClassDetailView callback, in
 * whatever order the replies arrive.
 */
public class ClassDetailActivity extends BaseActivity<ActivityClassDetailBinding> implements ClassDetailView {
    /**
     * Classroom id from the opening Intent, used for all three loads and for enrolment.
     */
    @Extra("extra_id")
    public int classroomId;

    @Inject
    UserInfoModel userInfoModel;
    @Inject
    ClassDetailPresenter presenter;

    /**
     * Each lesson row shows the description, a count such as "3 节" (empty when lessons is null)
     * and the progress text from getTotalViewProgressInUI.
     */
    private final RowAdapter<NgCourseCategoryItemViewModel> lessons = new RowAdapter<>(c -> new String[]{c.courseDescription,
            c.lessons == null ? "" : c.lessons.size() + " 节", c.getTotalViewProgressInUI()});

    @Override
    public int getLayoutId() {
        return R.layout.activity_class_detail;
    }

    @Override
    @InjectComponent("TrainClassComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        setTitle(R.string.label_classroom_detail);
        viewBinding.recyclerLessons.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.recyclerLessons.setAdapter(lessons);
        // Enrolment sends the id as a String; on success joinClassSuccess reloads the detail, so
        // the button state follows the server.
        viewBinding.btnEnroll.setOnClickListener(v -> presenter.joinClass(String.valueOf(classroomId)));
        // Only the detail load takes the user id, so its reply can tell whether this user has
        // enrolled; the other two loads need only the classroom.
        presenter.loadClassDetail(userInfoModel.getUserId(), classroomId);
        presenter.loadYunClassDetailInfo(classroomId);
        presenter.loadClassAnnouncement(classroomId);
    }

    @Override
    public void receiveData(NewClassDetailViewModel model) {
        viewBinding.txtClassroomTitle.setText(model.classroomTitle);
        viewBinding.txtTeacher.setText(getString(R.string.label_classroom_teacher, model.teacherName));
        viewBinding.txtAbout.setText(model.about);
        viewBinding.txtCounts.setText(getString(R.string.label_classroom_counts, model.courseCount, model.studentCount));
        ImageUtil.showClassExtranceImage(this, viewBinding.imgCover, model.picUrl);
        // Exactly one of the enroll button and the enrolled label is shown, chosen by enrolled.
        viewBinding.btnEnroll.setVisibility(model.enrolled ? View.GONE : View.VISIBLE);
        viewBinding.txtEnrolled.setVisibility(model.enrolled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadNgCourseDetailSuccess(CourseDetailInfoViewModel courseDetailInfoViewModel) {
        // A null lesson list becomes an empty one; otherwise the adapter gets its own copy, not
        // the model's list.
        lessons.setNewData(courseDetailInfoViewModel.yunClassCourseLessons == null ? new ArrayList<>()
                : new ArrayList<>(courseDetailInfoViewModel.yunClassCourseLessons));
    }

    @Override
    public void receiveClassAnnouncement(String text, String text1) {
        // Joins the two parts with a line break and makes the view visible only once an
        // announcement arrives.
        viewBinding.txtAnnouncement.setText(text + "\n" + text1);
        viewBinding.txtAnnouncement.setVisibility(View.VISIBLE);
    }

    @Override
    public void joinClassSuccess() {
        showToast(getString(R.string.toast_enroll_success));
        // Reloads the detail so enrolled comes back true and the button is swapped for the label.
        presenter.loadClassDetail(userInfoModel.getUserId(), classroomId);
    }

    @Override
    public void joinClassFailed(String message) {
        showToast(message);
    }

    @Override
    public void receiveDataError(String localizedMessage) {
        showToast(localizedMessage);
    }

    /**
     * This screen draws nothing for the schedule and training-info callbacks that ClassDetailView
     * requires.
     */
    @Override
    public void loadClassScheduleSuccess(NGClassDetailViewModel model) {
    }

    @Override
    public void loadUserTrainingClassInfoSuccess(MyNGClassTrainingSimpleViewModel model) {
    }
}
