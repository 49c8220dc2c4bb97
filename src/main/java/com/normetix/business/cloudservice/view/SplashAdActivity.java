/*
 * The start-up advertisement: the ad picture cached at an earlier start (AdsInfoTool), shown over the
 * main screen for a few seconds with a countdown that skips it; tapping the picture opens the ad's
 * target (its action and params, as CommonRouterTool reads a target and id).
 */
package com.normetix.business.cloudservice.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.cloudservice.model.viewmodel.CommonRouterViewModel;
import com.normetix.business.cloudservice.tool.CommonRouterTool;
import com.normetix.business.databinding.ActivitySplashAdBinding;
import com.normetix.common.utils.FileUtil;
import com.normetix.common.utils.SharedPreferencesUtil;

public class SplashAdActivity extends BaseActivity<ActivitySplashAdBinding> {
    private static final int SHOW_SECONDS = 3;
    private CountDownTimer timer;

    /**
     * Opens the ad over the activity when one is cached.
     */
    public static void showCachedAd(Activity activity) {
        String path = SharedPreferencesUtil.getString(activity, "advertisement_path", "");
        if (!TextUtils.isEmpty(path) && FileUtil.isFileExists(path)) {
            activity.startActivity(new Intent(activity, SplashAdActivity.class));
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash_ad;
    }

    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        viewBinding.imgAd.setImageBitmap(BitmapFactory.decodeFile(SharedPreferencesUtil.getString(this, "advertisement_path", "")));
        viewBinding.imgAd.setOnClickListener(v -> {
            CommonRouterViewModel target = new CommonRouterViewModel();
            target.target = SharedPreferencesUtil.getString(this, "advertisement_action", "");
            target.id = SharedPreferencesUtil.getString(this, "advertisement_param", "");
            finish();
            CommonRouterTool.getDefault().jumpToTargetView(this, target);
        });
        viewBinding.txtSkip.setOnClickListener(v -> finish());
        viewBinding.txtSkip.setText(getString(R.string.label_skip_ad, SHOW_SECONDS));
        timer = new CountDownTimer(SHOW_SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long left) {
                viewBinding.txtSkip.setText(getString(R.string.label_skip_ad, (int) Math.ceil(left / 1000.0)));
            }

            @Override
            public void onFinish() {
                finish();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onBackPressed() {
    }
}
