/*
 * Final verification step of account cancellation. On creation it sends an SMS code to the
 * logged-in phone and starts a 60-second resend countdown, and it shows the last four digits of
 * that phone. "Next" hands the code, reason and reason type to the presenter, which calls back
 * releaseSuccess or failed. On success the user is logged out everywhere and routed to the result
 * page with configModel. RxBus delivers the send result (send_verification_code) and close
 * requests (account_release_back); registration runs from onCreateSubView until onDestroy.
 */
package com.normetix.business.user.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.aop.RouterTool;
import com.normetix.base.model.LoginEvent;
import com.normetix.base.model.SimpleViewModel;
import com.normetix.base.model.UserInfoManager;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.cloudservice.model.viewmodel.UserReleaseConfigModel;
import com.normetix.business.cloudservice.tool.VerificationCodeTool;
import com.normetix.business.cloudservice.tool.flutter.FlutterZheNyModuleTool;
import com.normetix.business.databinding.ActivityAccountCancelVerifyBinding;
import com.normetix.business.maintab.tool.SensorEventTool;
import com.normetix.business.statistical.tool.AppTimeRecodUtil;
import com.normetix.business.user.presenter.AccountCancelVerifyPresenter;
import com.normetix.business.user.tool.UserInfoTool;
import com.normetix.common.RxBus;
import com.normetix.common.UserBehaviorLogTool;
import com.normetix.common.utils.UIUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import javax.inject.Inject;

public class AccountCancelVerifyActivity extends BaseActivity<ActivityAccountCancelVerifyBinding> implements AccountCancelVerifyView {
    @Inject
    UserInfoModel userInfoModel;
    @Inject
    AccountCancelVerifyPresenter presenter;
    private SMSCodeCountDownTimer countDownTimer;

    @Extra("extra_title")
    public String reason;
    @Extra("extra_type")
    public String reasonType;
    @Extra("extra_data")
    public UserReleaseConfigModel configModel;

    @Override
    @InjectComponent(value = "UserComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        RxBus.getDefault().register(this);
        setTitle("注销账号");
        startCountDownTimer();
        // Takes the last four characters of the login phone, so the phone must be at least four
        // characters long or substring throws.
        String phoneTail = userInfoModel.getLoginPhone().substring(userInfoModel.getLoginPhone().length()-4);
        viewBinding.txtPhone.setText("验证已绑定的尾号为 "+phoneTail+"手机号");
        viewBinding.btnNext.setOnClickListener((v)->{next();
        SensorsDataAutoTrackHelper.trackViewOnClick(  v);});
        // The countdown disables this view on every tick, so a second code can only be requested
        // after onFinish re-enables it.
        viewBinding.txtTime.setOnClickListener((v)->{startCountDownTimer();
        SensorsDataAutoTrackHelper.trackViewOnClick(  v);});
        viewBinding.btnCancel.setOnClickListener((v)->{back();
        SensorsDataAutoTrackHelper.trackViewOnClick(  v);});
    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_account_cancel_verify;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        cancelCountDownTimer();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_close, menu);
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_close) {
            back();
            // Closes this screen and also posts on account_release_back, so any screen still
            // registered for that tag, such as AccountCancelActivity, goes back as well.
            RxBus.getDefault().post("account_release_back","account_release_back");
            SensorsDataAutoTrackHelper.trackMenuItem(this,item);
            return true;
        }
        boolean isSuccess = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this,item);
        return isSuccess;
    }

    private void startCountDownTimer() {
        // The timer is created once and reused; each call restarts it from 60000 ms with 1000 ms
        // ticks.
        if (countDownTimer == null) {
            countDownTimer = new SMSCodeCountDownTimer(60000, 1000);
        }
        // The code is sent before the countdown starts. If the send fails, sendAuthCodeResult
        // cancels the timer and re-enables resending.
        VerificationCodeTool.getDefault().sendCodeWithType(userInfoModel.getLoginPhone(),"sms");
        SensorEventTool.getDefault().getCode("账号注销","账号注销");
        countDownTimer.start();
    }

    @Override
    public void releaseSuccess(){
        // Clears the progress text shown in next() before logging out and leaving.
        dismissProgressText();
        logoutAction();
        RouterTool.goToAccountReleaseResult(this, configModel);
    }


    /**
     * Tears down the session in a set order. It clears the stored user, ends the app-time record,
     * and then announces the state change twice with the same value 1: through RxBus with a
     * LoginEvent, and through a local broadcast under the rx_login_state_change action. Only then
     * are log-side state, the user cache and the Flutter module's login state cleared.
     */
    private void logoutAction(){
        UserInfoManager.clearUserInfo(this, userInfoModel);
        AppTimeRecodUtil.getDefault().recordAppEnd();
        RxBus.getDefault().post("rx_login_state_change", new LoginEvent(1,"注销"));
        Intent loginIntent = new Intent();
        loginIntent.setAction("rx_login_state_change");
        loginIntent.putExtra("rx_login_state_change", 1);
        LocalBroadcastManager.getInstance(this).sendBroadcast(loginIntent);
        //上传登出信息
        UserBehaviorLogTool.getDefault().userLogout();
        //清空公共属性
        UserBehaviorLogTool.getDefault().deleteAppPublicValue();
        //清理用户缓存
        UserInfoTool.getDefault().clearUserCache();
        //同步flutter模块登出状态
        FlutterZheNyModuleTool.getDefault().logoutCallback();
    }


    @Override
    public void failed(String message) {
        dismissProgressText();
        // Shows the presenter's message with level -1; the same level is used below for a failed
        // code send.
        showHUD(message, -1);
    }

    /**
     * 验证码发送失败时取消倒计时
     */
    private void cancelCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void setCountDownStatusView(long leftTime) {
        // Integer division floors the seconds; 59999 ms left shows "59", so the label counts down
        // from 59 while the timer runs.
        String title = leftTime / 1000 + "";
        viewBinding.txtTime.setEnabled(false);
        viewBinding.txtTime.setText(title + "秒后重试");
        viewBinding.txtTime.setTextColor(getResources().getColor(R.color.text_color_gray_66));
    }

    private void setReSendStatusView(boolean canEnabled) {
        viewBinding.txtTime.setEnabled(canEnabled);
        viewBinding.txtTime.setText(getResources().getString(R.string.title_get_acth_code));
        // Colours the label only: the primary colour when enabled, grey otherwise.
        viewBinding.txtTime.setTextColor(canEnabled ? getResources().getColor(R.color.colorPrimary) : getResources().getColor(R.color.text_color_gray_66));

    }


    private void next(){
        String smsCode = viewBinding.splitEdit1.getText().toString();
        // Blocks submission unless the first split input holds at least four characters; "123" is
        // rejected with a HUD and no request is made.
        if(TextUtils.isEmpty(smsCode) || smsCode.length()<4){
            showHUD("请输入验证码", 0);
            return;
        }
        // Passing false keeps the progress text up until releaseSuccess or failed dismisses it.
        showProgressText("正在注销帐号，请稍候...",false);
        presenter.accountCancel(userInfoModel.getLoginPhone(),smsCode,reasonType,reason);
    }

    @Subscribe(tags = { @Tag("send_verification_code") }, thread = EventThread.MAIN_THREAD)
    public void sendAuthCodeResult(SimpleViewModel result){
        // On success the keyboard opens on the code input; on failure the countdown stops and
        // resending is offered at once.
        if (result.isSuccess) {
            showHUD(getString(R.string.toast_verify_code_sent), 1);
            UIUtil.showSoftInputFromWindow(viewBinding.splitEdit1);
        } else {
            cancelCountDownTimer();
            setReSendStatusView(true);
            showHUD(result.message, -1);
        }
    }

    @Subscribe(tags = {@Tag("account_release_back")}, thread = EventThread.MAIN_THREAD)
    public void accountReleaseBack(String action) {
        if(!TextUtils.isEmpty(action)){back();}
    }

    private void back() {
        onBackPressed();
        // The slide-down exit animation is applied after onBackPressed, so it replaces the default
        // exit transition.
        overridePendingTransition(com.normetix.common.R.anim.activity_stay,com.normetix.common.R.anim.activity_bottom_out);
    }


    /**
     * 用于显示重发验证码初始化状态和重发验证码点击后不可用的状态
     */
    private class SMSCodeCountDownTimer extends CountDownTimer {

        public SMSCodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick shows the remaining whole seconds and keeps the resend label disabled.
            setCountDownStatusView(millisUntilFinished);
        }

        @Override
        public void onFinish() {
            // Re-enables the resend label once the 60 seconds have passed.
            setReSendStatusView(true);

        }
    }

}
