/*
 * The leader's tools for the group (route expert_group_management): edit its introduction and
 * announcement. A saved change is announced to the group page (#update_expert_group_introduction
 * with the new text, #update_expert_announcement with "1"), which reloads.
 */
package com.normetix.business.expertgroup.view;

import android.os.Bundle;
import android.text.TextUtils;

import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityExpertGroupManagementBinding;
import com.normetix.business.expertgroup.presenter.ExpertGroupManagementPresenter;
import com.normetix.common.RxBus;

import javax.inject.Inject;

/**
 * Prefills both fields from the extras, checks them and submits them through
 * ExpertGroupManagementPresenter. On success it compares the saved text with the extras to decide
 * which events to post, then closes. The introduction is required and the announcement may be
 * empty. The progress text shown on submit is dismissed by either callback.
 */
public class ExpertGroupManagementActivity extends BaseActivity<ActivityExpertGroupManagementBinding> implements ExpertGroupManagementView {
    @Inject
    ExpertGroupManagementPresenter presenter;
    /**
     * The values the screen opened with. updateSuccess compares the saved text against them to
     * decide what changed.
     */
    @Extra("extra_expert_group_introduction")
    public String introduction;
    @Extra("extra_expert_group_announcement")
    public String announcement;

    @Override
    @InjectComponent("ExpertGroupComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        setTitle(R.string.title_group_management);
        viewBinding.editIntroduction.setText(introduction);
        viewBinding.editAnnouncement.setText(announcement);
        viewBinding.btnSave.setOnClickListener(v -> {
            // The text is trimmed before the check, so whitespace alone counts as empty and
            // nothing is sent.
            if (TextUtils.isEmpty(viewBinding.editIntroduction.getText().toString().trim())) {
                showToast(getString(R.string.toast_input_group_introduction));
                return;
            }
            // Stays up until updateSuccess or updateFailed dismisses it.
            showProgressText(getString(R.string.toast_submiting), false);
            presenter.updateGroupInfo(viewBinding.editIntroduction.getText().toString().trim(),
                    viewBinding.editAnnouncement.getText().toString().trim());
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_expert_group_management;
    }

    @Override
    public void updateSuccess() {
        dismissProgressText();
        // Reads the fields again instead of keeping what was submitted. It trims them the same way
        // the submit did.
        String newIntroduction = viewBinding.editIntroduction.getText().toString().trim();
        // Example: opened with "A" and saved as "A ", the text trims to "A", matches, and no event
        // is posted.
        if (!newIntroduction.equals(introduction)) {
            RxBus.getDefault().post("update_expert_group_introduction", newIntroduction);
        }
        // A null announcement extra counts as empty, so saving an empty announcement over none
        // posts nothing.
        if (!viewBinding.editAnnouncement.getText().toString().trim().equals(announcement == null ? "" : announcement)) {
            RxBus.getDefault().post("update_expert_announcement", "1");
        }
        showToast(getString(R.string.toast_submit_success));
        // The screen finishes only on success. A failure keeps it open with the entered text.
        finish();
    }

    @Override
    public void updateFailed(String message) {
        dismissProgressText();
        showLongToast(message);
    }
}
