/*
 * Shows either a learner's study summary or a teacher's menu, chosen by the "extra_type" value
 * passed to the screen. In study mode it masks the login phone, shows a progress message and asks
 * the presenter for the farmer profile and the total learning time. The presenter reports back
 * through the MyStudyView callbacks below, which fill the views or show an error. The menu rows
 * always open routes, some with their own "extra_type" value, whatever mode is shown.
 */
package com.normetix.business.user.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.apt.LPRouter;
import com.normetix.base.model.AppTypeModel;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityMyStudyBinding;
import com.normetix.business.user.model.FarmerProfileViewModel;
import com.normetix.business.user.model.MyStudyViewModel;
import com.normetix.business.user.presenter.MyStudyPresenter;
import com.normetix.common.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import javax.inject.Inject;

public class MyStudyActivity extends BaseActivity<ActivityMyStudyBinding> implements MyStudyView
{
    /**
     * Expected to be TYPE_STUDY or TYPE_TEACH; any other value shows neither section and leaves
     * the title unset.
     */
    @Extra("extra_type")
    public int type;
    @Inject
    UserInfoModel userInfoModel;
    @Inject
    MyStudyPresenter presenter;

    private static final int TYPE_STUDY = 1;
    private static final int TYPE_TEACH = 2;
    @Override
    public int getLayoutId()
    {
        return R.layout.activity_my_study;
    }


    @Override
    @InjectComponent("UserComponent")
    protected void onCreateSubView(final Bundle saveInstanceState)
    {
        // Router binding runs before the type check below, which reads the extra-bound field.
        RouterConfig.bindLPRouter(this);

        if (type == TYPE_STUDY)
        {
            setTitle(AppTypeModel.isNgOnlineType() ? "学习成就" : "我的学习");
            viewBinding.llayoutStudy.setVisibility(View.VISIBLE);
            // The progress message is dismissed only by the learning-time callbacks, not by the
            // profile callback.
            showProgressText("正在加载数据中", true);
            viewBinding.txtPhoneNumber.setText(StringUtil.maskPhoneNumber(userInfoModel.getLoginPhone()));
            presenter.loadFarmerProfile();
            presenter.getTotalLearningTime();
        }
        else if (type == TYPE_TEACH)
        {
            setTitle("我的教学");
            viewBinding.llayoutTeachers.setVisibility(View.VISIBLE);
        }

        // These listeners are attached in both modes, including rows inside the section that stays
        // hidden.
        viewBinding.llayoutLearnRecord.setOnClickListener((view) -> {
            // 课程分类列表
            HashMap<String, Object> params = new HashMap<>();
            params.put("extra_type", 2);
            LPRouter.go(this, "course_category_with_user_list", params);
        });
        viewBinding.llayoutClass.setOnClickListener((view) -> {
            HashMap<String, Object> params = new HashMap<>();
            params.put("extra_type", 1);
            // The class list and the live-teaching row use the same route and differ only by
            // "extra_type", 1 here and 2 below.
            LPRouter.go(this, "user_learning_class", params);
        });
        viewBinding.llayoutTeachOffline.setOnClickListener((view) -> {
            LPRouter.go(this, "offline_class_list");
        });
        viewBinding.llayoutTeachLive.setOnClickListener((view) -> {
            HashMap<String, Object> params = new HashMap<>();
            params.put("extra_type", 2);
            LPRouter.go(this, "user_learning_class", params);
        });
    }

    @Override
    public void showUserLearningTime(MyStudyViewModel myStudyViewModel)
    {
        dismissProgressText();
        // The caption shows yesterday's date because one day is subtracted from now; on the first
        // of a month it shows the last day of the previous month.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        Date date = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DATE, -1);
        Date d = c.getTime();

        viewBinding.txtStudyEndTime.setText("数据统计到" + simpleDateFormat.format(d));
        // The total is shown exactly as the view model holds it, with no formatting here.
        viewBinding.txtTotalLearnTime.setText(myStudyViewModel.userLearningTotalTime);
    }

    @Override
    public void getTimeFailed(String msg)
    {
        dismissProgressText();
        showToast(msg);
    }

    @Override
    public void receivedFarmerProfile(FarmerProfileViewModel farmerProfileViewModel)
    {
        // A null profile leaves the name and ID rows hidden.
        if (farmerProfileViewModel == null)
        {
            return;
        }
        // Each row is revealed only when its value is non-empty, so a missing name or ID keeps
        // that row out of view.
        if (!TextUtils.isEmpty(farmerProfileViewModel.userName))
        {
            viewBinding.rlayoutName.setVisibility(View.VISIBLE);
            viewBinding.txtName.setText(farmerProfileViewModel.userName);
        }
        if (!TextUtils.isEmpty(farmerProfileViewModel.identityNumber))
        {
            viewBinding.rlayoutId.setVisibility(View.VISIBLE);
            // The ID number is shown only in masked form.
            viewBinding.txtId.setText(StringUtil.maskIDCardNumber(farmerProfileViewModel.identityNumber));
        }
    }
}
