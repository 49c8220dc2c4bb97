package com.normetix.common.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * Short messages and progress dialogs shown over the current screen.
 */
public class UIAction {
    /**
     * Shows a short message; type -1 marks a failure, 1 a success, 0 plain information.
     */
    public static void showHUD(Context context, String message, int type) {
        toast(context, message).show();
    }

    public static void showToast(Context context, String message) {
        toast(context, message).show();
    }

    public static Toast toast(Context context, String message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    public static ProgressDialog newProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
