/*
 * Signing in to a declared (offline) class: how often I signed, my sign records, and a sign from
 * where the device is (once a day, a member only; the server decides).
 */
package com.normetix.business.course.view.foronline;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.course.model.viewmodel.DeclareClassSignRequestModel;
import com.normetix.business.course.model.viewmodel.SignItemViewModel;
import com.normetix.business.course.model.viewmodel.UserSignViewModel;
import com.normetix.business.course.presenter.SignPresenter;
import com.normetix.business.databinding.ActivityDeclareClassSignBinding;
import com.normetix.common.adapter.RecyclerViewBaseViewHolder;
import com.normetix.common.utils.TimeFormatUtil;

import java.util.Date;

import javax.inject.Inject;

/**
 * Loads the user's sign data once. After that, each successful sign goes to the top of the list
 * and the count is raised locally instead of reloading.
 */
public class DeclareClassSignActivity extends BaseActivity<ActivityDeclareClassSignBinding> implements SignView {
    @Extra("extra_id")
    public int classId;
    @Inject
    SignPresenter presenter;
    @Inject
    UserInfoModel userInfoModel;
    /**
     * A local copy of the server's sign count, raised by one per successful sign so the label
     * stays current without a reload.
     */
    private int signCount;
    /**
     * Reuses the exam record row: the title slot shows the sign date, the time slot the address
     * and the score slot the sign status.
     */
    private final BaseQuickAdapter<SignItemViewModel, RecyclerViewBaseViewHolder> adapter =
            new BaseQuickAdapter<SignItemViewModel, RecyclerViewBaseViewHolder>(R.layout.item_exam_record) {
                @Override
                protected void convert(RecyclerViewBaseViewHolder helper, SignItemViewModel item) {
                    // signTime is read as epoch milliseconds.
                    helper.setText(R.id.txt_exam_title, TimeFormatUtil.formatToYYYYHMDDDot(new Date(item.signTime)));
                    helper.setText(R.id.txt_exam_time, item.address);
                    helper.setText(R.id.txt_score, item.signStatus);
                }
            };

    @Override
    public int getLayoutId() {
        return R.layout.activity_declare_class_sign;
    }

    @InjectComponent("CourseComponent")
    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        setTitle(R.string.label_class_sign);
        viewBinding.recyclerSigns.setLayoutManager(new LinearLayoutManager(this));
        adapter.bindToRecyclerView(viewBinding.recyclerSigns);
        viewBinding.btnSign.setOnClickListener(v -> {
            DeclareClassSignRequestModel request = request();
            // A null province gives an empty address; otherwise the province, city and county
            // names are joined with nothing between them.
            request.address = userInfoModel.getUserDeviceProvinceName() == null ? "" : userInfoModel.getUserDeviceProvinceName()
                    + userInfoModel.getUserDeviceCityName() + userInfoModel.getUserDeviceCountyName();
            showProgressText(getString(R.string.toast_committing), false);
            presenter.sign(request);
        });
        // Loading shows no progress dialog, so loadUserSignDataSuccess has nothing to dismiss.
        presenter.loadUserSignData(request());
    }

    /**
     * Builds a fresh request on each call, so the sign button's address never reaches the load
     * request.
     */
    private DeclareClassSignRequestModel request() {
        DeclareClassSignRequestModel request = new DeclareClassSignRequestModel();
        request.classId = classId;
        request.userId = userInfoModel.getUserId();
        return request;
    }

    @Override
    public void loadUserSignDataSuccess(UserSignViewModel signs) {
        viewBinding.txtClassName.setText(signs.className);
        signCount = signs.signCount;
        viewBinding.txtSignCount.setText(getString(R.string.label_sign_count, signCount));
        adapter.setNewData(signs.signList);
    }

    @Override
    public void signSuccess(SignItemViewModel sign) {
        dismissProgressText();
        // Pre-increment, so the label shows the count including this sign.
        viewBinding.txtSignCount.setText(getString(R.string.label_sign_count, ++signCount));
        // The new sign goes first, ahead of the loaded history.
        adapter.addData(0, java.util.Collections.singletonList(sign));
    }

    @Override
    public void loadFailed(String message) {
        // Handles failures of both the load and the sign; only the sign shows a progress dialog.
        dismissProgressText();
        showToast(message);
    }
}
