/*
 * Shows the account cancellation agreement, with the app name filled into its text, and lets the
 * user either leave or agree. Agreeing opens a warning dialog. Its confirm button routes to the
 * cancellation reason page and passes along the configModel received when this page was opened.
 * The activity stays registered on RxBus while it is alive, so an "account_release_back" event,
 * posted when the flow ends, closes this page as well.
 */
package com.normetix.business.user.view.accountcancel;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.annotation.apt.Extra;
import com.normetix.aop.RouterConfig;
import com.normetix.aop.RouterTool;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.cloudservice.model.viewmodel.UserReleaseConfigModel;
import com.normetix.business.databinding.ActivityAccountCancelProtocalBinding;
import com.normetix.common.RxBus;
import com.normetix.common.view.NormetixSimpleDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class AccountCancelProtocalActivity extends BaseActivity<ActivityAccountCancelProtocalBinding> {

    /**
     * Filled from the "extra_data" extra by RouterConfig.bindLPRouter in onCreateSubView. It is
     * only read when the dialog is confirmed, and it is handed on unchanged.
     */
    @Extra("extra_data")
    public UserReleaseConfigModel configModel;

    @SuppressLint("StringFormatInvalid")
    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        // This registration is paired with the unregister in onDestroy, so the subscription ends
        // with the activity.
        RxBus.getDefault().register(this);
        RouterConfig.bindLPRouter(this);
        setTitle("注销协议");
        viewBinding.btnCancel.setOnClickListener(v-> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        viewBinding.txtAgree.setOnClickListener(v-> {
            showDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Both texts are format strings whose placeholder takes the app name, so the wording
        // follows the app name resource.
        viewBinding.txtProtocol.setText(getResources().getString(R.string.label_account_cancel_protocol, getString(R.string.app_name)));
        viewBinding.txtConfirmTips.setText(getResources().getString(R.string.label_account_cancel_confirm_tips, getString(R.string.app_name)));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_cancel_protocal;
    }

    @Override
    protected int getActionBarTitleStyle() {
        return 1;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    private void showDialog() {
        new NormetixSimpleDialog.Builder()
                .setContext(this)
                .setTitle(getString(R.string.label_warning))
                .setMessage(getString(R.string.label_account_cancel_warning, getString(R.string.app_name)))
                .setPositiveBtnText(getString(R.string.label_ok_1))
                .setCancelBtnText(getString(R.string.hint_cancel))
                .setOnDialogActionListener(new NormetixSimpleDialog.OnDiaglogActionListener() {
                    @Override
                    public void onConfirm() {
                        // Only the confirm action moves the flow forward; cancelling just closes
                        // the dialog and leaves the user on this page.
                        RouterTool.goToAccountReleaseReasonPage(AccountCancelProtocalActivity.this, configModel);
                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .show();
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("account_release_back")})
    public void accountReleaseBack(String isBack) {
        // Any non-empty payload closes this page; the result page posts the tag name itself as the
        // payload.
        if (!TextUtils.isEmpty(isBack)) {
            back();
        }
    }

    private void back() {
        onBackPressed();
    }

}
