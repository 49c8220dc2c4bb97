/*
 * A farmer evaluates a service he received (route service_evaluate: extra_id the service log,
 * extra_data its expert, extra_type the highest score): a score and a text, both required. The
 * evaluation is announced on #service_log_evaluate with the log's id.
 */
package com.normetix.business.serviceskill.view;

import android.os.Bundle;
import android.text.TextUtils;

import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityEvaluateServiceBinding;
import com.normetix.business.serviceskill.presenter.EvaluateServicePresenter;
import com.normetix.common.RxBus;

import javax.inject.Inject;

public class EvaluateServiceActivity extends BaseActivity<ActivityEvaluateServiceBinding> implements EvaluateServiceView {
    /**
     * Filled by ServiceSkillComponent.
     */
    @Inject
    EvaluateServicePresenter presenter;
    @Extra("extra_id")
    public int serviceId;
    @Extra("extra_data")
    public int expertId;
    @Extra("extra_type")
    public int maxScore = 5;

    @Override
    @InjectComponent("ServiceSkillComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        setTitle(R.string.label_evaluate_service);
        // Stars and max are both set to the same value, so the rating runs from 0 up to maxScore.
        viewBinding.ratingScore.setNumStars(maxScore);
        viewBinding.ratingScore.setMax(maxScore);
        viewBinding.btnSubmit.setOnClickListener(v -> {
            String content = viewBinding.editEvaluateContent.getText().toString().trim();
            // A rating of 0 means no score was picked, so submit stops here.
            if (viewBinding.ratingScore.getRating() <= 0) {
                showToast(getString(R.string.toast_select_evaluate_score));
                return;
            }
            if (TextUtils.isEmpty(content)) {
                showToast(getString(R.string.toast_input_evaluate_content));
                return;
            }
            showProgressText(getString(R.string.toast_submiting), false);
            // The rating is sent as a float, so half steps pass through when the bar allows them.
            presenter.evaluateService(expertId, serviceId, content, viewBinding.ratingScore.getRating());
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluate_service;
    }

    @Override
    public void evaluteFail(String message) {
        dismissProgressText();
        showLongToast(message);
    }

    @Override
    public void evaluteSuccess() {
        dismissProgressText();
        // Posts the log id so screens listening on this tag can mark that log as evaluated before
        // this one closes.
        RxBus.getDefault().post("service_log_evaluate", serviceId);
        showToast(getString(R.string.toast_evaluate_success));
        finish();
    }
}
