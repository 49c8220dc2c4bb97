/*
 * 身份验证 (route verify_id_card): the user types the full ID-card number of the declaration that
 * ComfirmIDCardActivity showed masked; the right number is announced as #user_comfirm_id_card 1,
 * which closes the confirmation and lets the phone change go on.
 */
package com.normetix.business.user.view;

import android.os.Bundle;
import android.view.View;

import com.normetix.annotation.apt.Extra;
import com.normetix.aop.RouterConfig;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityVerifyIdCardBinding;
import com.normetix.common.RxBus;

public class VerifyIdCardActivity extends BaseActivity<ActivityVerifyIdCardBinding> {
    @Extra("extra_id")
    public String cardNumber;

    @Override
    public int getLayoutId() {
        return R.layout.activity_verify_id_card;
    }

    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        setTitle("身份验证");
        viewBinding.btnConfirm.setOnClickListener(v -> {
            if (viewBinding.edtIdentityNumber.getText().toString().trim().equalsIgnoreCase(cardNumber)) {
                RxBus.getDefault().post("user_comfirm_id_card", 1);
                viewFinish();
            } else {
                viewBinding.txtErrorMsg.setText(R.string.toast_id_card_not_match);
                viewBinding.txtErrorMsg.setVisibility(View.VISIBLE);
            }
        });
    }
}
