/*
 * A topic named by "name/id" (the community home's topic grid): loads the topic and shows its page.
 */
package com.normetix.business.community.view;

import android.os.Bundle;

import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.apt.LPRouter;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.community.model.SNSTopicItemViewModel;
import com.normetix.business.community.presenter.SNSTopicInfoPresenter;
import com.normetix.business.databinding.ActivityFarmExampleMyTopicBinding;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * The activity is a passing step: it shows a progress text, asks the presenter for the topic, then
 * forwards or toasts, and closes itself either way.
 */
public class SNSTopicDetailActivity extends BaseActivity<ActivityFarmExampleMyTopicBinding> implements SNSTopicDetailView {
    @Extra("extra_data")
    public String topicParameter;
    @Inject
    SNSTopicInfoPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_farm_example_my_topic;
    }

    @Override
    @InjectComponent("CommunityComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        showProgressText(getString(R.string.toast_loading), true);
        // The id is the text after the last '/', so "Rice/42" gives 42. With no slash, lastIndexOf
        // returns -1, +1 gives 0, and the whole string is parsed. Text that is not a number throws
        // NumberFormatException.
        presenter.queryTopicInfo(Integer.parseInt(topicParameter.substring(topicParameter.lastIndexOf('/') + 1)));
    }

    @Override
    public void loadTopicInfo(SNSTopicItemViewModel topic) {
        dismissProgressText();
        // A null topic is treated as a failed load.
        if (topic == null) {
            showToast(getString(R.string.toast_load_topic_info_failed));
        } else {
            HashMap<String, Object> extras = new HashMap<>();
            extras.put("extra_data", topic);
            // The whole loaded model, not just its id, is forwarded to the topic detail page under
            // extra_data.
            LPRouter.go(this, "farm_example_topic_detail", extras);
        }
        // The finish call runs in both branches, so this activity never stays behind the page it
        // opens or after a failure.
        finish();
    }
}
