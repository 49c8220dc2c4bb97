/*
 * Final page of the cancellation flow. It tells the user how many days the manual review takes and
 * shows a contact line with a colored phone number that opens a call dialog when tapped. Both the
 * OK button and system back go through the overridden onBackPressed. That method shows a progress
 * text for 800 ms before finishing, then posts "account_release_finish" and "account_release_back"
 * so that pages subscribed to those tags can close.
 */
package com.normetix.business.user.view.accountcancel;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.githang.statusbar.StatusBarCompat;
import com.normetix.annotation.apt.Extra;
import com.normetix.aop.RouterConfig;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.cloudservice.model.viewmodel.UserReleaseConfigModel;
import com.normetix.business.databinding.ActivityAccountCancelResultBinding;
import com.normetix.business.user.view.CallPhoneDialog;
import com.normetix.common.RxBus;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 用户注销结果页
 */
public class AccountCancelResultActivity extends BaseActivity<ActivityAccountCancelResultBinding> {

    @Extra("extra_data")
    public UserReleaseConfigModel configModel;

    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.normetix_bg_content), true);
        // countdown is read from the configModel injected by the line above, so bindLPRouter must
        // run first.
        viewBinding.txtStatement.setText("我们将在" + configModel.countdown + "天内完成您的注销申请人工审核，审核通过后即为注销成功。");

        String contact1 = getString(R.string.label_account_cancel_contact1);
        String contact2 = getString(R.string.label_account_cancel_contact2);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(contact1 + "010-55501234" + contact2);
        // The span starts where contact1 ends and stops after the inserted number, so only the
        // number takes the link color and contact2 stays plain.
        stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.normetix_text_color_link)), contact1.length(),
                contact1.length() + "010-55501234".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        viewBinding.txtContact.setText(stringBuilder);

        viewBinding.txtContact.setOnClickListener(v-> {
            CallPhoneDialog.getDefault().show("010-55501234");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        viewBinding.btnOk.setOnClickListener(v-> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_cancel_result;
    }

    @Override
    public void onBackPressed() {
        // The text is shown before the delay and dismissed in the runnable, so the user sees the
        // logout message for the whole 800 ms wait.
        showProgressText("正在退出用户登录，请稍候...", false);
        viewBinding.llayoutRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissProgressText();
                AccountCancelResultActivity.super.onBackPressed();
                // These events are posted after super.onBackPressed, so subscribers such as the
                // protocol and reason pages close behind this one in the same step.
                RxBus.getDefault().post("account_release_finish", "account_release_finish");
                RxBus.getDefault().post("account_release_back", "account_release_back");
            }
        }, 800);
    }
}
