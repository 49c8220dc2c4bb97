/*
 * Shows the details of one training class, taken from the @Extra view model, and lets the user
 * open a section page for lessons, evaluation, secondary approval or online training.
 * onCreateSubView binds the router before anything reads viewModel. It then wires the section
 * taps, fills the text fields, and registers the progress-bar animation. The animation needs the
 * width of the bar container, so it waits for a pre-draw pass. It then grows each bar to that
 * width times the share of trained users counted for the bar. The online-training row and bar are
 * used only when yunClassId is positive.
 */
package com.normetix.business.statistical.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator;
import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.apt.LPRouter;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityManagementClassDetailBinding;
import com.normetix.business.statistical.presenter.ManagementClassDetailPresenter;
import com.normetix.business.trainclass.model.viewmodel.MyNGClassTrainingSimpleViewModel;
import com.normetix.common.utils.TimeFormatUtil;
import com.normetix.common.utils.language.LanguageUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class ManagementClassDetailActivity extends BaseActivity<ActivityManagementClassDetailBinding> {

    @Extra("extra_data")
    public MyNGClassTrainingSimpleViewModel viewModel;

    @Inject
    ManagementClassDetailPresenter presenter;

    @Inject
    UserInfoModel userInfoModel;

    /**
     * Set on the first pre-draw pass so the width is read and the bars are animated only once,
     * even though the listener stays registered.
     */
    private boolean hasMeasured = false;
    /**
     * Measured width of the full bar container in pixels. It is the 100% length every bar is
     * scaled against.
     */
    private int progressWidth = 0;

    @Override
    @InjectComponent("StatisticalComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        setTitle(getString(R.string.label_class_detail));
        onViewClick();
        initClassInfo();
        initProgressAnimation();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_management_class_detail;
    }

    private void initClassInfo() {
        viewBinding.txtClassName.setText(viewModel.className);
        viewBinding.txtClassDeclareType.setText(viewModel.trainingType);
        // In English a space separates the count from its label, for example "40 students"; other
        // languages join them directly.
        String studentType = LanguageUtil.isEnglish() ? " " : "";
        viewBinding.txtClassMemberCount.setText(viewModel.trainingUserCount + studentType + getString(R.string.label_normal_student_count));
        viewBinding.txtClassMaterialType.setText(viewModel.majorName + "-" + viewModel.majorTypeName);
        // The begin and end times go to the Date constructor, so they are milliseconds since the
        // epoch.
        viewBinding.txtClassTime.setText(TimeFormatUtil.formatToYYYYHMDDDot(new Date(viewModel.trainingBeginTime)) + " - " + TimeFormatUtil.formatToYYYYHMDDDot(new Date(viewModel.trainingEndTime)));

        // 设置评估状况
        viewBinding.txtEvaluateStatus.setText(viewModel.evaluateTitle);

        viewBinding.txtLessonCount.setText(String.valueOf(viewModel.classItemCount));
        viewBinding.txtCurrentEvaluationCount.setText(String.valueOf(viewModel.evaluateUserCount));
        viewBinding.txtTotalUserCount1.setText(String.valueOf(viewModel.trainingUserCount));
        viewBinding.txtCurrentSecondaryCount.setText(String.valueOf(viewModel.approvedUserCount));
        viewBinding.txtTotalUserCount2.setText(String.valueOf(viewModel.trainingUserCount));

        // 云培训数据
        if (viewModel.yunClassId > 0) {
            viewBinding.llayoutOnlineTraining.setVisibility(View.VISIBLE);
            viewBinding.txtOnlineTrainingCount.setText(String.valueOf(viewModel.onlineFinishUserCount));
            viewBinding.txtTotalUserCount3.setText(String.valueOf(viewModel.trainingUserCount));
        } else {
            viewBinding.llayoutOnlineTraining.setVisibility(View.GONE);
        }
    }

    /**
     * 先抓取父View的宽度 再根据API数据动态设placeHolder置宽度
     */
    private void initProgressAnimation() {

        // Before the first draw the container is already measured, so getMeasuredWidth returns its
        // real width rather than 0.
        viewBinding.llayoutProgressDemo.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!hasMeasured) {
                    // Kept as a double so the divisions below are floating-point. Integer division
                    // would round every ratio below 1 down to 0.
                    double trainingUserCount = viewModel.trainingUserCount;

                    progressWidth = viewBinding.llayoutProgressDemo.getMeasuredWidth();
                    hasMeasured = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Each ratio is a share of trained users. For example, with a 600 px
                            // container, 30 evaluated and 40 trained users, the ratio is 0.75 and
                            // the evaluation bar grows to 450 px.
                            double evaluateRatio = viewModel.evaluateUserCount / trainingUserCount;
                            double secondaryRatio = viewModel.approvedUserCount / trainingUserCount;
                            double onlineRatio = viewModel.onlineFinishUserCount / trainingUserCount;

                            // Each animator moves its view's width from its current value to the
                            // computed target; the int cast drops any fractional pixel.
                            ObjectAnimator progressEvaluate = ViewPropertyObjectAnimator
                                    .animate(viewBinding.llayoutProgressEvaluation)
                                    .width((int) (progressWidth * evaluateRatio))
                                    .get();

                            ObjectAnimator progressSecondary = ViewPropertyObjectAnimator
                                    .animate(viewBinding.llayoutProgressSecondary)
                                    .width((int) (progressWidth * secondaryRatio))
                                    .get();

                            ObjectAnimator progressOnlineTraining = ViewPropertyObjectAnimator
                                    .animate(viewBinding.llayoutProgressOnlineTraining)
                                    .width((int) (progressWidth * onlineRatio))
                                    .get();

                            // 如果是云培训班级，显示三个进度条，否则只显示两个
                            Animator[] animators;
                            // The online animator is always built, but it is played only for cloud
                            // classes, matching the row visibility set in initClassInfo.
                            if (viewModel.yunClassId > 0) {
                                animators = new Animator[]{progressEvaluate, progressSecondary, progressOnlineTraining};
                            } else {
                                animators = new Animator[]{progressEvaluate, progressSecondary};
                            }

                            AnimatorSet animatorSet = new AnimatorSet();
                            // All bars start together and share the one-second duration, so they
                            // finish growing at the same moment.
                            animatorSet.playTogether(animators);
                            animatorSet.setDuration(1000);
                            animatorSet.start();
                        }
                    });
                }
                return true;
            }
        });
    }

    private void onViewClick() {
        viewBinding.llayoutClassLesson.setOnClickListener(v -> {
            jumpToPageSection("lesson", viewModel.classId);
        });

        viewBinding.llayoutEvaluation.setOnClickListener(v -> {
            jumpToPageSection("evaluation", viewModel.classId);
        });

        viewBinding.llayoutSecondary.setOnClickListener(v -> {
            jumpToPageSection("secondary", viewModel.classId);
        });

        viewBinding.llayoutOnlineTraining.setOnClickListener(v -> {
            // The online section is keyed by yunClassId, while the other three sections use
            // classId.
            jumpToPageSection("online_training", viewModel.yunClassId);
        });
    }

    /**
     * Every section opens the same routed page; pageType in extra_type picks the section and
     * extra_id carries the matching id.
     */
    private void jumpToPageSection(String pageType, int classId) {
        Map<String, Object> param = new HashMap<>();
        param.put("extra_type", pageType);
        param.put("extra_id", classId);
        LPRouter.go(this, "management_class_section", param);
    }
}
