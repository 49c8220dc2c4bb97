/*
 * The notices about the user's short-video certification: not applied for (offers to apply), under
 * review, approved, and rejected (with the reason; offers to apply again through the listener).
 * Every dismissal is announced with the local broadcast "action_dialog_dismiss", which moves the
 * start-up prompts on.
 */
package com.normetix.business.shortvideo.view;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.normetix.apt.LPRouter;
import com.normetix.business.R;
import com.normetix.business.shortvideo.model.PersonalCertifyViewModel;

import java.util.Collections;

/**
 * A stateless holder of the certification notices: each show method builds and shows a new
 * AlertDialog, so the one shared instance keeps no dialog or context between calls.
 */
public class UserCertifyStatusDialog {
    private static final UserCertifyStatusDialog DIALOG = new UserCertifyStatusDialog();

    public static UserCertifyStatusDialog getDefault() {
        return DIALOG;
    }

    /**
     * Without a listener, applying opens the personal certification, with an empty form.
     */
    public void showNotStartedDialog(Context context, OnActionListener listener) {
        // A listener that is passed in replaces the default route entirely, so a caller giving its
        // own listener must open the certification form itself.
        show(context, context.getString(R.string.dialog_certify_not_started), R.string.label_go_certify,
                listener != null ? listener : () -> LPRouter.go(context, "personal_certify_authorize",
                        Collections.singletonMap("extra_data", new PersonalCertifyViewModel())));
    }

    public void showWaitApproveDialog(Context context, OnActionListener listener) {
        show(context, context.getString(R.string.dialog_certify_wait_approve), R.string.label_i_know, listener);
    }

    public void showApprovedDialog(Context context, OnActionListener listener) {
        show(context, context.getString(R.string.dialog_certify_approved), R.string.label_i_know, listener);
    }

    public void showUserRejectedDialog(Context context, String reason, OnActionListener listener) {
        // The reason is put into the message's format string; a null reason comes out as the text
        // "null", as String.format prints it.
        show(context, context.getString(R.string.dialog_certify_user_rejected, reason), R.string.label_certify_again, listener);
    }

    public void showOrgRejectedDialog(Context context, String reason, OnActionListener listener) {
        show(context, context.getString(R.string.dialog_certify_org_rejected, reason), R.string.label_certify_again, listener);
    }

    private void show(Context context, String message, int actionText, OnActionListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(R.string.title_short_video_certify)
                .setMessage(message)
                .setPositiveButton(actionText, (dialog, which) -> {
                    if (listener != null) {
                        listener.onAction();
                    }
                })
                .setOnDismissListener(dialog -> LocalBroadcastManager.getInstance(context)
                        .sendBroadcast(new Intent("action_dialog_dismiss")));
        // The Cancel button is chosen by the action text: the waiting and approved notices use
        // label_i_know and get a single button, while "go certify" and "certify again" also get
        // Cancel. A new notice that needs Cancel must use a different label.
        if (actionText != R.string.label_i_know) {
            builder.setNegativeButton(R.string.common_cancel, null);
        }
        builder.show();
    }

    public interface OnActionListener {
        void onAction();
    }
}
