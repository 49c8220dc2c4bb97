/*
 * An example of a good course suggestion, shown over the screen in front (the advice page's
 * "示例" menu).
 */
package com.normetix.business.user.view.advice;

import android.app.Activity;

import com.normetix.base.application.NormetixApp;
import com.normetix.business.R;
import com.normetix.common.view.NormetixSimpleDialog;

public class AdviceDemoDialog {
    private static final AdviceDemoDialog DIALOG = new AdviceDemoDialog();

    public static AdviceDemoDialog getDefault() {
        return DIALOG;
    }

    public void show() {
        Activity activity = NormetixApp.getCurrentActivity();
        new NormetixSimpleDialog.Builder().setContext(activity)
                .setTitle(activity.getString(R.string.label_advice_demo_title))
                .setMessage(activity.getString(R.string.label_advice_demo_content))
                .isShowCancelBtn(false)
                .show();
    }
}
