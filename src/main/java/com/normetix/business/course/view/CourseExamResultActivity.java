/*
 * Shows the outcome of a submitted exam: right and wrong counts plus a per-question list from the
 * result passed in the "extra_data" extra. The activity must be opened with that extra, as the
 * exam page's success path does, because showResult reads it without a null check. Layout is sized
 * from the screen width and status bar height under a transparent status bar. Retry reopens the
 * exam page with the same course and class ids and closes this screen.
 */
package com.normetix.business.course.view;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.normetix.annotation.apt.Extra;
import com.normetix.aop.RouterConfig;
import com.normetix.apt.LPRouter;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.course.model.viewmodel.CourseExamResultViewModel;
import com.normetix.business.course.view.adapter.CourseExamResultRecyclerAdapter;
import com.normetix.business.databinding.ActivityCourseExamResultBinding;
import com.normetix.common.utils.UIUtil;
import com.normetix.common.utils.ValueUtil;

import java.util.HashMap;

public class CourseExamResultActivity extends BaseActivity<ActivityCourseExamResultBinding> {
    private CourseExamResultRecyclerAdapter adapter;
    @Extra("extra_id")
    public int courseId;
    @Extra("extra_code")
    public int yunClassId;
    @Extra("extra_data")
    public CourseExamResultViewModel resultViewModel;

    @Override
    protected Boolean isStatusBarTransparent() {
        // The status bar is transparent, so the toolbar and main info block are pushed down by the
        // status bar height below.
        return true;
    }

    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);

        RelativeLayout.LayoutParams toolbarLayoutParams = (RelativeLayout.LayoutParams) viewBinding.toolbar.getLayoutParams();
        toolbarLayoutParams.topMargin = ValueUtil.getStatusBarHeight(this);
        setSupportActionBar(viewBinding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(UIUtil.actionBarBackArrow(this));
        actionBar.setTitle("");

        viewBinding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Replaces the back arrow set a few lines above; the later call is the one that takes
        // effect.
        actionBar.setHomeAsUpIndicator(UIUtil.ngActionBarBackArrow(this, true));
        // Header height keeps a 260:375 ratio to screen width; a 1080 px wide screen gives 1080 *
        // 260 / 375 = 748 px after integer division.
        int imageHeight = UIUtil.getDisplayWidth(this) * 260 / 375;
        RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) viewBinding.imgHeader.getLayoutParams();
        imgParams.height = imageHeight;
        RelativeLayout.LayoutParams llayoutParams = (RelativeLayout.LayoutParams) viewBinding.llayoutBottom.getLayoutParams();
        // The bottom block starts 22 dp above the header's lower edge, so it overlaps the image.
        llayoutParams.topMargin = imageHeight - UIUtil.dip2pixel(this, 22.0F);
        RelativeLayout.LayoutParams rlayoutParams = (RelativeLayout.LayoutParams) viewBinding.rlayoutResultMainInfo.getLayoutParams();
        // Adds to the margin already set in the layout rather than replacing it.
        rlayoutParams.topMargin += UIUtil.getStatusBarHeight(this);
        viewBinding.recyclerContent.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CourseExamResultRecyclerAdapter();
        adapter.bindToRecyclerView(viewBinding.recyclerContent);
        viewBinding.rlayoutRetry.setOnClickListener(view -> retry());
        viewBinding.btnExit.setOnClickListener(view -> onBackPressed());

        showResult();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_exam_result;
    }

    private void showResult() {
        // Counts come straight from the result model; the result list below is replaced wholesale.
        viewBinding.txtWrongCount.setText("错误：" + resultViewModel.wrongAnswerCount + "题");
        viewBinding.txtRightCount.setText("正确：" + resultViewModel.rightAnswerCount + "题");
        adapter.setNewData(resultViewModel.examList);
    }

    private void retry() {
        HashMap<String, Object> extraMap = new HashMap<>();
        extraMap.put("extra_id", courseId);
        extraMap.put("extra_code", yunClassId);
        // Starts a fresh exam for the same course and class; finishing here keeps the old result
        // off the back stack.
        LPRouter.go(this, "course_exam_page", extraMap);
        finish();
    }
}
