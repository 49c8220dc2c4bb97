/*
 * Shows the login choices and starts the chosen login screen by router name. In the LPTRAINING app
 * type, the ID-card option is hidden and the password option is centred instead. Pressing back
 * announces the cancelled login on RxBus and through a local broadcast before closing. Tapping the
 * title quickly six times opens a user-ID login.
 */
package com.normetix.business.user.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.normetix.apt.LPRouter;
import com.normetix.base.model.AppTypeModel;
import com.normetix.base.model.LoginEvent;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityLoginEntryBinding;
import com.normetix.common.RxBus;

import timber.log.Timber;

/**
 * 登录入口选择类型页面
 */
public class LoginEntryActivity extends BaseActivity<ActivityLoginEntryBinding> {
    /**
     * Title taps counted in the current fast-tap window.
     */
    private int clickTitleCounts = 0;
    /**
     * Start of the current tap window in milliseconds; 0 means the title has never been tapped.
     */
    private long lastClickTitleTime = 0;


    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        // A true "extra_type" makes onCreateSubView call viewFinish, but the setup below still
        // runs afterwards.
        if (getIntent().getBooleanExtra("extra_type", false)) {
            this.viewFinish();
        }
        setTitle("");
        viewBinding.txtLoginPhone.setOnClickListener(view -> {
            loginWithPhone();
        });
        viewBinding.llayoutLoginIdCard.setOnClickListener(view -> {
            loginWithIdCard();
        });
        viewBinding.llayoutLoginPhonePsw.setOnClickListener(view -> {
            loginWithPassword();
        });

        viewBinding.txtLoginTitle.setOnClickListener(view -> {
            loginWithUserId();
        });

        if (AppTypeModel.getAppType().equals(AppTypeModel.TYPE_LPTRAINING)) {
            viewBinding.llayoutLoginIdCard.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewBinding.llayoutLoginPhonePsw.getLayoutParams();
            // Centres the password option in its RelativeLayout, since the ID-card option beside
            // it is gone.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_login_entry;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Zero elevation removes the action bar shadow.
            actionBar.setElevation(0);
        }
    }

    /**
     * 手机验证登录
     */
    private void loginWithPhone() {
        LPRouter.go(this, "login_with_auth_code");
    }

    /**
     * 身份证登录
     */
    private void loginWithIdCard() {
        LPRouter.go(this, "login_with_id_card");
    }

    /**
     * 密码登录
     */
    private void loginWithPassword() {
        LPRouter.go(this, "login_with_phone_psw");
    }

    @Override
    public void onBackPressed() {
        // Cancellation goes out on two channels: RxBus with LoginEvent code 0, and a local
        // broadcast whose action and int extra are both "rx_login_cancel". Both are sent before
        // super closes the screen.
        RxBus.getDefault().post("rx_login_cancel", new LoginEvent(0, "登录取消"));
        Intent intent = new Intent();
        intent.setAction("rx_login_cancel");
        intent.putExtra("rx_login_cancel", 0);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        super.onBackPressed();
    }

    //隐藏功能:输入id号登录
    private void loginWithUserId() {
        if (lastClickTitleTime == 0) {
            lastClickTitleTime = System.currentTimeMillis();
            clickTitleCounts = 1;
        }else if (System.currentTimeMillis() - lastClickTitleTime < 1000) {
            clickTitleCounts = clickTitleCounts + 1;
            Timber.i("点击次数"+ clickTitleCounts);
            if (clickTitleCounts == 6) {
                lastClickTitleTime = System.currentTimeMillis();
                clickTitleCounts = 0;
                LPRouter.go(this, "login_with_user_id");
            }

        } else {
            lastClickTitleTime = System.currentTimeMillis();
            clickTitleCounts = 1;
        }

    }
}
