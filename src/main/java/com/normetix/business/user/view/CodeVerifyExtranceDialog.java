/*
 * Offers the way into verification by SMS code, when a password must be renewed and the carrier's
 * one-key verification is unavailable.
 */
package com.normetix.business.user.view;

import android.app.Activity;

import com.normetix.business.R;
import com.normetix.common.view.NormetixSimpleDialog;

/**
 * Builds and shows a one-button confirm dialog whose confirm press is passed to the caller's
 * listener; show takes its title and message from resources, while showWithValue takes them from
 * the caller.
 */
public class CodeVerifyExtranceDialog {
    /**
     * One shared instance; it holds no state between calls, since every show builds a new dialog.
     */
    private static final CodeVerifyExtranceDialog DIALOG = new CodeVerifyExtranceDialog();

    public static CodeVerifyExtranceDialog getDefault() {
        return DIALOG;
    }

    public void show(Activity activity, OnVerifyItemButtonClickListener listener) {
        showWithValue(activity, activity.getString(R.string.label_code_verify_title), activity.getString(R.string.label_code_verify_tips), listener);
    }

    public void showWithValue(Activity activity, String title, String message, OnVerifyItemButtonClickListener listener) {
        new NormetixSimpleDialog.Builder().setContext(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveBtnText(activity.getString(R.string.label_code_verify_confirm))
                .setOnDialogActionListener(new NormetixSimpleDialog.OnDiaglogActionListener() {
                    @Override
                    public void onConfirm() {
                        // The listener is called without a null check, so callers must pass one.
                        listener.onConfirmClick();
                    }

                    // Cancelling is ignored; only confirm reaches the listener.
                    @Override
                    public void onCancel() {
                    }
                }).show();
    }

    public interface OnVerifyItemButtonClickListener {
        void onConfirmClick();
    }
}
