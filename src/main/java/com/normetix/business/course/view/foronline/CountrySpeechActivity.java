/*
 * Country speech (country_speech): another app's course home (the online-course home in speech
 * mode, for the app code of the speech item) with its own choice of course interests.
 */
package com.normetix.business.course.view.foronline;

import android.os.Bundle;

import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.apt.LPRouter;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.course.model.viewmodel.CourseCategoryViewModel;
import com.normetix.business.course.presenter.CountrySpeechPresenter;
import com.normetix.business.databinding.ActivityCountrySpeechBinding;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Hosts a course home fragment for the speech's app code and lets the user open the interest
 * picker for that same code; the presenter answers the button with loadCourseCategoryList or
 * receiveDataError.
 */
public class CountrySpeechActivity extends BaseActivity<ActivityCountrySpeechBinding> implements CountrySpeechView {
    /** The app code of the speech's courses. */
    @Extra("extra_data")
    public String appCode;
    @Inject
    CountrySpeechPresenter presenter;
    @Inject
    UserInfoModel userInfoModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_country_speech;
    }

    @InjectComponent("CourseComponent")
    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        setTitle(R.string.label_country_speech);
        String title = getString(R.string.label_country_speech);
        // Adds the fragment only on a fresh start: after a recreation the fragment manager
        // restores the one already added, and adding again would stack a second course home in the
        // container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.flayout_container, NgCourseMainFragment.newInstance(appCode, title, true)).commit();
        }
        // Sends the user id and the app code to the presenter; the category list and the current
        // choice come back in loadCourseCategoryList.
        viewBinding.btnChooseCourse.setOnClickListener(v -> presenter.getCategoryList(userInfoModel.getUserId(), appCode));
    }

    /**
     * The keys extra_data, extra_select_course_category and extra_code match the fields
     * NgCourseCategorySelectActivity reads, so the picker gets the tree, the marked ids and this
     * app code to save under.
     */
    @Override
    public void loadCourseCategoryList(List<CourseCategoryViewModel> categories, List<String> selectedIds) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("extra_data", categories);
        params.put("extra_select_course_category", selectedIds);
        params.put("extra_type", false);
        params.put("extra_code", appCode);
        LPRouter.go(this, "ng_course_category_select", params);
    }

    @Override
    public void receiveDataError(String message) {
        showToast(message);
    }
}
