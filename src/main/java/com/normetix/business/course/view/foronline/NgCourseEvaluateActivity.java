/*
 * Runs a small fixed-size dialog window in which the user rates a lesson with stars and writes a
 * comment of at most 50 characters. Submit checks the text, then hands the lesson id, comment and
 * rating to the injected presenter. The presenter reports back through commitSuccess or
 * commitFailed. On success the rating is posted on RxBus as "ng_course_lesson_evaluate_success", a
 * REVIEW credit event is pushed, and the window closes.
 */
package com.normetix.business.course.view.foronline;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.widget.RatingBar;

import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.cloudservice.model.viewmodel.UserCreditEventViewModel;
import com.normetix.business.cloudservice.tool.UserCreditTool;
import com.normetix.business.course.model.viewmodel.CourseLessonViewModel;
import com.normetix.business.course.presenter.CourseEvalutionEditPresenter;
import com.normetix.business.course.view.CourseEvalutionEditView;
import com.normetix.business.databinding.ActivityNgCourseEvaluateBinding;
import com.normetix.common.RxBus;
import com.normetix.common.utils.UIUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import javax.inject.Inject;

public class NgCourseEvaluateActivity extends BaseActivity<ActivityNgCourseEvaluateBinding> implements TextWatcher, CourseEvalutionEditView {

    @Inject
    CourseEvalutionEditPresenter presenter;
    @Extra("extra_id")
    public int courseId;
    /**
     * Its id is used both when submitting and in the credit event, so this extra must be present
     * before submit is tapped.
     */
    @Extra("extra_data")
    public CourseLessonViewModel lesson;

    @Override
    @InjectComponent("CourseComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so the activity receives bus events only
        // while it exists.
        RxBus.getDefault().register(this);
        // 设置窗口全屏及大小
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Touches outside the 328×300 dp window do not close it; only cancel, back or a successful
        // submit do.
        setFinishOnTouchOutside(false);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = UIUtil.dip2pixel(this, 328);
        layoutParams.height = UIUtil.dip2pixel(this, 300);
        getWindow().setAttributes(layoutParams);

        RouterConfig.bindLPRouter(this);
        setTitle("");

        viewBinding.ratingBar.setRating(5);
        viewBinding.ratingBar.setStepSize(1);
        viewBinding.ratingBar.setIsIndicator(false);
        viewBinding.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // setRating calls the listener with fromUser false, so the clamp below re-enters
                // once and takes this early return instead of looping.
                if (!fromUser) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(ratingBar);
                    return;
                }
                // 评分最低为1星
                if (rating == 0) {
                    ratingBar.setRating(1);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(ratingBar);
            }
        });
        viewBinding.edtCommontContent.addTextChangedListener(this);

        viewBinding.txtCancel.setOnClickListener(view -> {
            UIUtil.hideSoftInputFromWindow(viewBinding.edtCommontContent);
            getWindow().getDecorView().clearFocus();
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        viewBinding.txtSubmit.setOnClickListener(view -> {
            ActionSend();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ng_course_evaluate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    /**
     * The empty check trims the text, but the length check and the text sent do not. So "   " is
     * refused as empty, while 49 letters plus two trailing spaces (51 characters) are refused as
     * too long. The rating is sent as String.valueOf(float), for example "4.0".
     */
    private void ActionSend() {
        if (viewBinding.edtCommontContent.getText().toString().trim().length() == 0) {
            showHUD(getString(R.string.toast_input_comment), -1);
            return;
        } else if (viewBinding.edtCommontContent.getText().toString().length() > 50) {
            showHUD(getString(R.string.toast_comment_length_limited, 50), -1);
            return;
        }
        showProgressText(getString(R.string.toast_comment_posting), false);
        presenter.createNgCourseLessonReview(Integer.parseInt(lesson.id), viewBinding.edtCommontContent.getText().toString(), String.valueOf(viewBinding.ratingBar.getRating()));
    }

    @Override
    public void onBackPressed() {
        UIUtil.hideSoftInputFromWindow(viewBinding.edtCommontContent);
        getWindow().getDecorView().clearFocus();
        finish();
    }

    @Override
    protected Boolean needSwipeBack() {
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Updates the counter on every edit, e.g. 12 characters shows "12/50". From 31 characters on,
     * the counter turns the primary color as a warning; the 50 limit itself is enforced only on
     * submit.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            viewBinding.txtCount.setText(s.length() + "/" + "50");
            if (s.length() > 30) {

                viewBinding.txtCount.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                viewBinding.txtCount.setTextColor(getResources().getColor(R.color.normetix_text_color_placeholder));
            }
        } else {
            viewBinding.txtCount.setText("0" + "/" + "50");
            viewBinding.txtCount.setTextColor(getResources().getColor(R.color.normetix_text_color_placeholder));
        }
    }


    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * The rating is read from the bar after the server accepted it; it is unchanged unless the
     * user touched the bar while the request was running. onBackPressed then hides the keyboard
     * and finishes the window.
     */
    @Override
    public void commitSuccess() {
        dismissProgressText();
        showHUD(getString(R.string.toast_comment_post_success), 1);
        RxBus.getDefault().post("ng_course_lesson_evaluate_success", String.valueOf(viewBinding.ratingBar.getRating()));
        UserCreditTool.getDefault().pushUserCreditEvent(new UserCreditEventViewModel
                .Builder()
                .setEventCode("REVIEW")
                .setInfoType(262)
                .setInfoId(lesson.id)
                .build());
        onBackPressed();
    }

    @Override
    public void commitFailed(String msg) {
        dismissProgressText();
        showHUD(msg, -1);
    }
}
