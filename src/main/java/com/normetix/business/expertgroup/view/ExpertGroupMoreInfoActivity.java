/*
 * An expert group's introduction page (route expert_group_more_info, extra_id the group): picture,
 * name, service region, introduction, announcement and how many experts and service targets it has.
 */
package com.normetix.business.expertgroup.view;

import android.os.Bundle;

import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityExpertGroupMoreInfoBinding;
import com.normetix.business.expertgroup.model.ExpertGroupDetailViewModel;
import com.normetix.business.expertgroup.presenter.MyExpertGroupPresenter;
import com.normetix.common.utils.ImageUtil;

import javax.inject.Inject;

/**
 * Reuses MyExpertGroupPresenter and its MyExpertGroupView callbacks to fetch the group named by
 * extra_id once, when the screen is created. It then fills each field from the returned model. A
 * failure only shows a toast and leaves the fields as laid out.
 */
public class ExpertGroupMoreInfoActivity extends BaseActivity<ActivityExpertGroupMoreInfoBinding> implements MyExpertGroupView {
    @Inject
    MyExpertGroupPresenter presenter;
    @Extra("extra_id")
    public int groupId;

    @Override
    @InjectComponent("ExpertGroupComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        setTitle(R.string.label_group_more_info);
        presenter.loadExpertGroupInfo(groupId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_expert_group_more_info;
    }

    @Override
    public void loadMyExpertGroupInfoSuccess(ExpertGroupDetailViewModel group) {
        ImageUtil.showImage(this, viewBinding.imgAvatar, group.getImage());
        viewBinding.txtGroupName.setText(group.getGroupName());
        // City and region are joined with no separator; for example, city "A" and region "B" give
        // "AB" in the label.
        viewBinding.txtRegion.setText(getString(R.string.label_group_region, group.getCity() + group.getRegion()));
        // The counts are list sizes, so expertList and serviceTargetList must be non-null in the
        // returned model.
        viewBinding.txtCounts.setText(getString(R.string.label_group_counts, group.getExpertList().size(), group.getServiceTargetList().size()));
        viewBinding.txtIntroduction.setText(group.getIntroduction());
        viewBinding.txtAnnouncement.setText(group.getGroupAnnouncement());
    }

    @Override
    public void loadMyExpertGroupInfoFailed(String message) {
        // No retry is offered; the request runs again only if the screen is created again.
        showToast(message);
    }
}
