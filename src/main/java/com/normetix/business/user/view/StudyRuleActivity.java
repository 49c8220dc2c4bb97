/*
 * Shows the study rules of one class in a fixed-width pop-up window. It requests the rules for the
 * routed yunClassId from StudyRulePresenter and fills in the texts when getStudyRuleSuccess is
 * called back. Outside touches and swipe-back do not close the window, but the cancel area does,
 * through viewFinish.
 */
package com.normetix.business.user.view;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityStudyRuleBinding;
import com.normetix.business.trainclass.model.viewmodel.MyNGClassTrainingSimpleViewModel;
import com.normetix.business.user.presenter.StudyRulePresenter;
import com.normetix.common.utils.UIUtil;

import javax.inject.Inject;

public class StudyRuleActivity extends BaseActivity<ActivityStudyRuleBinding> implements StudyRuleView {
    @Inject
    StudyRulePresenter presenter;
    @Inject
    UserInfoModel userInfoModel;
    @Extra("extra_id")
    public int yunClassId;

    @Override
    @InjectComponent("UserComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        // Called before presenter.getStudyRule, so yunClassId holds the routed value when the
        // request is made.
        RouterConfig.bindLPRouter(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setFinishOnTouchOutside(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The 331 dp width is converted to pixels for the device, so it comes to about 662 px on a
        // screen with density 2.0.
        lp.width = UIUtil.dip2pixel(this, 331.0F);
        getWindow().setAttributes(lp);
        setTitle("");
        presenter.getStudyRule(yunClassId);
        viewBinding.flayoutCancel.setOnClickListener(v -> {
            viewFinish();
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_study_rule;
    }

    @Override
    protected Boolean needSwipeBack() {
        // Turned off so a swipe cannot dismiss the pop-up, in line with
        // setFinishOnTouchOutside(false).
        return false;
    }

    @Override
    public void viewFinish() {
        finish();
    }

    @Override
    public void getStudyRuleSuccess(MyNGClassTrainingSimpleViewModel viewModel) {
        // When both rates are 0, the whole standard block is hidden. Otherwise the heading is
        // shown and each rate line is filled only when its rate is non-zero: a courseLearningRate
        // of 80 with an examinationPassRate of 0 shows the course line and leaves the exam line at
        // whatever visibility it already had.
        if (viewModel.courseLearningRate == 0 && viewModel.examinationPassRate == 0) {
            viewBinding.txtNormalStandard.setVisibility(View.GONE);
            viewBinding.txtCourseLearningRate.setVisibility(View.GONE);
            viewBinding.txtExaminationPassRate.setVisibility(View.GONE);
        } else {
            viewBinding.txtNormalStandard.setVisibility(View.VISIBLE);
            if (viewModel.courseLearningRate != 0) {
                viewBinding.txtCourseLearningRate.setText(viewModel.getCourseLearningRate());
                viewBinding.txtCourseLearningRate.setVisibility(View.VISIBLE);
            }
            if (viewModel.examinationPassRate != 0) {
                viewBinding.txtExaminationPassRate.setText(viewModel.getExaminationPassRate());
                viewBinding.txtExaminationPassRate.setVisibility(View.VISIBLE);
            }
        }
        // The period rules are set in every case, whatever the rates are.
        viewBinding.txtRule1.setText(viewModel.getPeriodStandard());
        viewBinding.txtRule2.setText(viewModel.getPeriodStandardRule());
    }

    @Override
    public void getStudyRuleFailed(String errorMessage) {
        showToast(errorMessage);
    }
}
