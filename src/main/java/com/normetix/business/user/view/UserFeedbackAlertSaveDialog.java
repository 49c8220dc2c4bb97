/*
 * A confirmation dialog shown as its own activity, offering to save unfinished feedback or leave
 * it. Save posts an RxBus event that UserFeedbackInfoActivity handles by running its full submit,
 * then closes itself. Abandon returns to the main tab screen through the application.
 */
package com.normetix.business.user.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.normetix.base.application.ApplicationContract;
import com.normetix.base.application.NormetixApp;
import com.normetix.base.view.BaseDialogActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityUserFeedbackAlertSaveDialogBinding;
import com.normetix.common.RxBus;
import com.normetix.common.utils.UIUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class UserFeedbackAlertSaveDialog extends BaseDialogActivity {
    private ActivityUserFeedbackAlertSaveDialogBinding viewBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flags and the no-title feature are set before super.onCreate and
        // setContentView, because a window feature must be requested before any content is added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Taps outside the dialog are ignored, so only the two buttons can close it.
        setFinishOnTouchOutside(false);
        super.onCreate(savedInstanceState);
        View rootView = getLayoutInflater().inflate(R.layout.activity_user_feedback_alert_save_dialog,  null,  false);
        viewBinding = DataBindingUtil.bind(rootView);
        // The content is fixed at 320 by 251 dp, converted to pixels for this display.
        setContentView(rootView, new ViewGroup.LayoutParams(UIUtil.dip2pixel(this, 320), UIUtil.dip2pixel(this, 251)));

        viewBinding.txtAbandon.setOnClickListener(v -> {
            abandonAction();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        viewBinding.txtSave.setOnClickListener(v -> {
            saveAction();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    private void abandonAction(){
        // Leaving goes through the application's contract, which returns to the main tab activity.
        ApplicationContract applicationContract = (ApplicationContract) NormetixApp.getAppComponent().getApplication();
        applicationContract.backToMainTabActivity(this);
    }

    private void saveAction(){
        // The value 1 only fits the subscriber's Integer parameter and is never read. Subscribers
        // run the save, and this dialog just finishes.
        RxBus.getDefault().post("user_save_feedback_content", 1);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
