/*
 * Collects why the user wants to cancel the account. It offers a single-choice list of reasons
 * from configModel, plus a free-text box that appears only for the "OTHER" reason. The list click
 * listener and the text listener update the chosen key in checkReasonTag and the typed text in
 * otherReason. applyRelease checks both before opening the verify page with them and configModel.
 * Like the protocol page, this page listens for "account_release_back" on RxBus to close itself
 * when the flow ends.
 */
package com.normetix.business.user.view.accountcancel;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.annotation.apt.Extra;
import com.normetix.aop.RouterConfig;
import com.normetix.aop.RouterTool;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.cloudservice.model.viewmodel.UserReleaseConfigModel;
import com.normetix.business.databinding.ActivityAccountReleaseReasonBinding;
import com.normetix.business.user.view.adapter.AccountReleaseReasonItemAdapter;
import com.normetix.common.RxBus;
import com.normetix.common.utils.Utility;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * 账号注销-原因页
 */
public class AccountReleaseReasonActivity extends BaseActivity<ActivityAccountReleaseReasonBinding> {

    @Extra("extra_data")
    public UserReleaseConfigModel configModel;

    private AccountReleaseReasonItemAdapter itemAdapter;
    /**
     * Holds the adapter's items: a copy of configModel.reason when the deep copy succeeds, and an
     * empty list when no configModel was passed.
     */
    private List<UserReleaseConfigModel.ReasonViewModel> reasonList = new ArrayList<>();
    /**
     * Key of the selected reason. It stays empty until the user taps an item, and applyRelease
     * treats empty as nothing chosen.
     */
    private String checkReasonTag = "";
    /**
     * Text of the other-reason box. It is kept even after another reason is picked, so it can be
     * restored when "OTHER" is chosen again.
     */
    private String otherReason = "";

    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        RxBus.getDefault().register(this);
        setTitle("填写账号注销原因");

        // 数据深拷贝
        if (configModel != null) {
            try {
                // Copying keeps the isChecked flags toggled below out of configModel.reason, which
                // is later handed to the verify page. If copying throws, the original list is used
                // and the flags land on it.
                reasonList = Utility.arrayDeepCopy(configModel.reason);
                Timber.e("_dev_sample >>> arrayDeepCopy");
            } catch (IOException | ClassNotFoundException e) {
                reasonList = configModel.reason;
                Timber.e("_dev_sample >>> ex >>> " + e.getMessage());
            }
        }

        if(configModel != null) {
            viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
            this.itemAdapter = new AccountReleaseReasonItemAdapter();
            viewBinding.recyclerView.setAdapter(this.itemAdapter);

            this.itemAdapter.setNewData(reasonList);

            /**
             * 条件单选列表项点击事件
             */
            this.itemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Only a tap on the row root clears every item and checks the tapped one. Taps
                    // on other child views skip this but still set the selected key below.
                    if(view.getId() == R.id.llayout_root) {
                        for (UserReleaseConfigModel.ReasonViewModel viewModel : itemAdapter.getData()) {
                            viewModel.isChecked = false;
                        }
                        itemAdapter.getData().get(position).isChecked = true;
                        itemAdapter.notifyDataSetChanged();
                    }

                    UserReleaseConfigModel.ReasonViewModel reasonViewModel = itemAdapter.getItem(position);
                    checkReasonTag = reasonViewModel.key;
                    // Choosing "OTHER" refills the text box from otherReason before showing it, so
                    // text typed earlier is not lost.
                    if(checkReasonTag.equals("OTHER")) {
                        viewBinding.edtOtherReason.setText(otherReason);
                        viewBinding.llayoutReasonContent.setVisibility(View.VISIBLE);
                    } else {
                        viewBinding.llayoutReasonContent.setVisibility(View.GONE);
                    }
                }
            });
        }

        initViewListener();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_release_reason;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    private void initViewListener() {
        viewBinding.txtYes.setOnClickListener(v-> {
            applyRelease();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        viewBinding.btnNo.setOnClickListener(v-> {
            back();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        viewBinding.edtOtherReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Updated on every edit, so applyRelease and the refill on selecting "OTHER"
                // always see the current text.
                otherReason = s.toString();
            }
        });
    }

    private void applyRelease() {
        // Checks run in order. First a reason must be picked. For "OTHER", the text must also be
        // non-empty and at least 10 characters long, so a 9-character entry shows the length
        // message. Each failure shows a HUD and returns without navigating.
        if(TextUtils.isEmpty(checkReasonTag)) {
            showHUD("请选择注销原因", -1);
            return;
        }
        if(checkReasonTag.equals("OTHER") && TextUtils.isEmpty(otherReason)) {
            showHUD("请填写注销原因", -1);
            return;
        }
        if(checkReasonTag.equals("OTHER") && otherReason.length() < 10) {
            showHUD("注销原因字数不能少于10个", -1);
            return;
        }

        // otherReason is passed as it stands, even when a reason other than "OTHER" is selected.
        RouterTool.goToAccountReleaseVerifyPage(this, checkReasonTag, otherReason, configModel);
    }

    private void back() {
        onBackPressed();
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("account_release_back")})
    public void accountReleaseBack(String isBack) {
        if (!TextUtils.isEmpty(isBack)) {
            back();
        }
    }
}
