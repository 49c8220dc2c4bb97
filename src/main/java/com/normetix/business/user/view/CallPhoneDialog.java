/*
 * A process-wide helper that asks, in a dialog over the current activity, whether to call a phone
 * number. show() strips dashes from the given number, or falls back to a fixed number when none is
 * given, and keeps the result in a field. The dialog's call button dismisses the dialog and then
 * asks for call permission. Only when permission is granted does it start ACTION_CALL with the
 * number that dialog showed; if permission is refused, nothing happens.
 */
package com.normetix.business.user.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.normetix.base.application.NormetixApp;
import com.normetix.business.R;
import com.normetix.common.utils.PermissionTool;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import timber.log.Timber;

public class CallPhoneDialog {
    private static CallPhoneDialog tool;
    private String phoneNumber = "";

    /**
     * Lazy creation with a second null check inside the lock, so racing callers share one
     * instance.
     */
    public static CallPhoneDialog getDefault() {
        if (tool == null) {
            synchronized (CallPhoneDialog.class) {
                if (tool == null) {
                    tool = new CallPhoneDialog();
                }
            }
        }
        return tool;
    }

    public void show() {show("");}

    public void show(String phoneNum) {
        Activity context = NormetixApp.getCurrentActivity();
        // Without a current activity there is nothing to attach the dialog to, so the call is
        // silently skipped.
        if(context == null) return;
        if(TextUtils.isEmpty(phoneNum)){
            // Dashes are removed so the tel: URI gets digits only, for example "010-12345678"
            // becomes "01012345678".
            phoneNumber = "010-12345678".replace("-","");
        } else {
            phoneNumber = phoneNum.replace("-","");
        }
        View callPhoneView = LayoutInflater.from(context).inflate(R.layout.view_phone_call_ask, null);
        TextView txtCancel = callPhoneView.findViewById(R.id.txt_cancel);
        TextView txtCall = callPhoneView.findViewById(R.id.txt_call);
        TextView txtPhoneNumber = callPhoneView.findViewById(R.id.txt_phone_number);
        txtPhoneNumber.setText(TextUtils.isEmpty(phoneNum) ? "010-12345678" : phoneNum);

        Dialog dialog = new Dialog(context, R.style.NormetixCommonDialog);
        // The dialog is shown before setContentView on its window, so it already has a window when
        // the content view is set.
        dialog.show();
        dialog.getWindow().setContentView(callPhoneView);

        final String number = phoneNumber;
        txtCall.setOnClickListener((v)->{dialog.dismiss();
            // The listener dials the number this dialog was shown with, so a later show() call
            // before the click does not change the number dialed.
            callPhone(context, number);
        SensorsDataAutoTrackHelper.trackViewOnClick(  v);});

        txtCancel.setOnClickListener((v)->{dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(  v);});
    }

    private void callPhone(Activity activity, String number) {
        PermissionTool.requestCallPremission(activity, new PermissionTool.PermissionToolListner() {

            @Override
            public void getPermissionSuccess() {

                try {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                    activity.startActivity(intent);
                } catch (SecurityException e) {
                    // A SecurityException from starting the call is only logged, and no call or
                    // message follows.
                    Timber.e(e);
                }
            }

            @Override
            public void getPermissionFailed() {

            }
        });

    }
}
