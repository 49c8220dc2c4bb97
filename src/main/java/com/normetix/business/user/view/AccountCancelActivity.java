/*
 * First step of account cancellation. It shows the waiting rule built from configModel.countdown;
 * "no" just goes back, and "yes" routes to the release-protocol page, handing on the same
 * configModel. While alive it listens on the RxBus tag account_release_back, so a later screen in
 * the flow can close it by posting a non-empty string.
 */
package com.normetix.business.user.view;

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
import com.normetix.business.databinding.ActivityAccountCancelBinding;
import com.normetix.common.RxBus;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class AccountCancelActivity extends BaseActivity<ActivityAccountCancelBinding>  {
    @Extra("extra_data")
    public UserReleaseConfigModel configModel;

    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        // configModel is an @Extra field and is read right below, so the router binding has to run
        // first; if it is still null, building effectStr throws a NullPointerException.
        RouterConfig.bindLPRouter(this);
        // Registration is paired with the unregister in onDestroy, which keeps the bus from
        // delivering to a destroyed activity.
        RxBus.getDefault().register(this);
        setTitle("注销帐号");
        String effectStr = "自申请账号注销该天算起，"+configModel.countdown+"天内，在APP内中该账号无登录操作即为注销成功。";
        viewBinding.txtEffect.setText(effectStr);
        viewBinding.btnNo.setOnClickListener((v)->{back();
        SensorsDataAutoTrackHelper.trackViewOnClick(  v);});
        viewBinding.txtYes.setOnClickListener((v)->{RouterTool.goToAccountReleaseProtocolPage(this,configModel);
        SensorsDataAutoTrackHelper.trackViewOnClick(  v);});
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_cancel;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Subscribe(tags = {@Tag("account_release_back")}, thread = EventThread.MAIN_THREAD)
    public void accountReleaseBack(String action) {
        // An empty or null payload is ignored, so only a real action string closes this screen.
        if(!TextUtils.isEmpty(action)){back();}
    }

    private void back() {
        onBackPressed();
    }
}
