/*
 * Joining the class of a scanned code: a classroom straight away, a declared class after the
 * check that the user may join it. A learner without an ID number fills in the declaration's base
 * info first (declare_base_info_update), and the join goes on once it is stored
 * ("update_user_base_info"). A join is announced on "scan_code_join_class_success".
 */
package com.normetix.business.course.view.foronline;

import android.os.Bundle;
import android.text.TextUtils;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.apt.LPRouter;
import com.normetix.base.model.SimpleViewModel;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.course.presenter.ScanCodejoinClassConfirmPresenter;
import com.normetix.business.databinding.ActivityQrCodeScanBinding;
import com.normetix.common.RxBus;

import javax.inject.Inject;

public class ScanCodeJoinClassConfirmActivity extends BaseActivity<ActivityQrCodeScanBinding> implements ScanCodeJoinClassConfirmView {
    /** "classroom" or "declareClass", the kind of class the code names. */
    @Extra("extra_type")
    public String kind;
    @Extra("extra_id")
    public int id;
    @Inject
    ScanCodejoinClassConfirmPresenter presenter;
    @Inject
    UserInfoModel userInfoModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_code_scan;
    }

    @InjectComponent("CourseComponent")
    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        RxBus.getDefault().register(this);
        setTitle(R.string.label_join_class);
        viewBinding.txtTitle.setText(getString(R.string.label_join_class_number, id));
        viewBinding.edtCode.setVisibility(android.view.View.GONE);
        viewBinding.btnConfirm.setText(R.string.label_join_class);
        viewBinding.btnConfirm.setOnClickListener(v -> {
            if ("declareClass".equals(kind) && TextUtils.isEmpty(userInfoModel.getIdentityNumber())) {
                LPRouter.go(this, "declare_base_info_update");
                return;
            }
            showProgressText(getString(R.string.toast_committing), false);
            if ("declareClass".equals(kind)) {
                presenter.declareTrainingUserCheck(id);
            } else {
                presenter.scanCodeJoinClass(String.valueOf(userInfoModel.getUserId()), String.valueOf(id));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    /** The base info is stored: the declared class's check and join go on. */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("update_user_base_info")})
    public void baseInfoUpdated(String message) {
        showProgressText(getString(R.string.toast_committing), false);
        presenter.declareTrainingUserCheck(id);
    }

    @Override
    public void declareUserCheckSuccess(SimpleViewModel check) {
        if (check.isSuccess) {
            presenter.declareClassJoin(id);
        } else {
            joinClassFailed(check.message);
        }
    }

    @Override
    public void joinClassSuccess(String classroomId) {
        dismissProgressText();
        showToast(getString(R.string.toast_join_class_success));
        RxBus.getDefault().post("scan_code_join_class_success", classroomId);
        finish();
    }

    @Override
    public void joinClassFailed(String message) {
        dismissProgressText();
        showToast(message);
    }
}
