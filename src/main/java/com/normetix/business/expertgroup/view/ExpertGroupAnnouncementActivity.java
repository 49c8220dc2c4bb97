/*
 * Shows a group announcement as a narrow, full-screen-flagged window with a title and body taken
 * from intent extras. Only the confirm button closes it.
 */
package com.normetix.business.expertgroup.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityExpertGroupAnnouncementBinding;
import com.normetix.common.utils.UIUtil;

public class ExpertGroupAnnouncementActivity extends BaseActivity<ActivityExpertGroupAnnouncementBinding>{

    /**
     * Body text, shown as it is, with no fallback when it is missing.
     */
    @Extra("extra_data")
    public String announcement;

    @Extra("extra_title")
    public String announcementTitle;

    @Override
    @InjectComponent("ExpertGroupComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Touching outside the window does not close it.
        setFinishOnTouchOutside(false);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The width is fixed at 232dp converted to pixels, and the height follows the content.
        layoutParams.width = UIUtil.dip2pixel(this, 232.0F);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        // Called before the extra fields are read below.
        RouterConfig.bindLPRouter(this);
        setTitle("");
        viewBinding.txtAnnouncement.setText(announcement);
        // When the title extra is null or empty, the fixed fallback string is shown instead.
        viewBinding.txtAnnouncementTitle.setText(!TextUtils.isEmpty(announcementTitle) ? announcementTitle : "公告");
        viewBinding.btnConfirm.setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_expert_group_announcement;
    }

    @Override
    protected Boolean needSwipeBack() {
        // Swipe-back is turned off, so a swipe does not dismiss the announcement.
        return false;
    }
}
