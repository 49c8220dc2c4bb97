/*
 * Shows the outcome of a withdrawal from the WithdrawDetailViewModel in extra_data: the WeChat
 * nickname, the amount requested and the amount received. Each amount is formatted by
 * StringUtil.doubleToStringPointSaveTwo and followed by the yuan sign. The OK button and the back
 * press both go through onBackPressed, which posts withdraw_success on RxBus before closing.
 */
package com.normetix.business.mall.view.wallet;

import android.os.Bundle;

import com.normetix.annotation.apt.Extra;
import com.normetix.aop.RouterConfig;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityWithdrawResultBinding;
import com.normetix.business.mall.model.WithdrawDetailViewModel;
import com.normetix.common.RxBus;
import com.normetix.common.utils.StringUtil;
import com.normetix.common.utils.UIUtil;

public class WithdrawResultActivity extends BaseActivity<ActivityWithdrawResultBinding> {

    @Extra("extra_data")
    public WithdrawDetailViewModel viewModel;

    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        RxBus.getDefault().register(this);
        RouterConfig.bindLPRouter(this);
        UIUtil.setStatusBarColor(this, getResources().getColor(R.color.normetix_bg_window));
        // viewModel must be non-null here, because it is dereferenced without a check.
        viewBinding.txtWechatId.setText(viewModel.wechatNickname);
        viewBinding.txtWithdrawPrice.setText(StringUtil.doubleToStringPointSaveTwo(viewModel.withdrawMoney) + "元");
        viewBinding.txtReceiveMoney.setText(StringUtil.doubleToStringPointSaveTwo(viewModel.actualMoney) + "元");
        viewBinding.btnOk.setOnClickListener(v -> {
            onBackPressed();
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdraw_result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Posted on every exit through back or OK, before the activity closes.
        RxBus.getDefault().post("withdraw_success", "withdraw_success");
        super.onBackPressed();
    }
}
