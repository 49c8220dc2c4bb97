/*
 * Shows the course-advice entry screen. Its button routes to the "user_advice_submit" page, and
 * the screen closes itself when that page reports success over RxBus. It registers with RxBus in
 * onCreateSubView and unregisters in onDestroy, so the success subscription lives only while this
 * screen exists.
 */
package com.normetix.business.user.view.advice;

import android.os.Bundle;
import android.text.TextUtils;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.apt.LPRouter;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityAdviceEntranceBinding;
import com.normetix.common.RxBus;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class AdviceEntranceActivity extends BaseActivity<ActivityAdviceEntranceBinding> {

    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        LPRouter.bind(this);
        RxBus.getDefault().register(this);

        setTitle(getString(R.string.label_course_advice));

        viewBinding.btnGo.setOnClickListener((view)->{
            LPRouter.go(this, "user_advice_submit");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_advice_entrance;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Subscribe(thread = EventThread.MAIN_THREAD ,tags = @Tag(value = "advice_submit_success"))
    public void onAdviceSubmitSuccess(String message) {
        // AdviceSubmitActivity posts the non-empty string "advice_submit_success" under this tag.
        // An empty or null message is ignored and leaves the screen open.
        if (!TextUtils.isEmpty(message)) {
            viewFinish();
        }
    }
}
