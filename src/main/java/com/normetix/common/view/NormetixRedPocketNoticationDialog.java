/*
 * Shows a card-style notice dialog through a lazily created singleton that holds no state, so each
 * show call builds a new view and a new dialog. Tapping the card dismisses the dialog and then
 * calls the optional listener. Every dismissal, whatever its cause, sends a local broadcast with
 * the action action_dialog_dismiss, so other components in the same process can react.
 */
package com.normetix.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.normetix.common.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class NormetixRedPocketNoticationDialog {

    private static NormetixRedPocketNoticationDialog tool = null;

    public interface OnDiaglogActionListener {
        void onClick();
    }

    public static NormetixRedPocketNoticationDialog getDefault() {
        if (NormetixRedPocketNoticationDialog.tool == null) {
            synchronized (NormetixRedPocketNoticationDialog.class) {
                if (NormetixRedPocketNoticationDialog.tool == null) {
                    NormetixRedPocketNoticationDialog.tool = new NormetixRedPocketNoticationDialog();
                }
            }
        }
        return NormetixRedPocketNoticationDialog.tool;
    }

    public void show(Context context, boolean cancelable, OnDiaglogActionListener onDialogActionListener) {
        View noticationDialogView = LayoutInflater.from(context).inflate(R.layout.view_notication_red_pocket, null);
        CardView cardView = noticationDialogView.findViewById(R.id.card_view);

        final Dialog dlg = new Dialog(context, R.style.NormetixCommonDialog);
        // cancelable only governs outside touches; setCancelable is never changed, so the Back key
        // can still cancel the dialog.
        dlg.setCanceledOnTouchOutside(cancelable);
        dlg.show();
        // The inflated view is placed directly on the window once the dialog is shown.
        dlg.getWindow().setContentView(noticationDialogView);
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // 通知 对话框已消失
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("action_dialog_dismiss"));
            }
        });


        // Set View Event Handler
        cardView.setOnClickListener((View view) -> {
            // The dialog is dismissed before the listener runs; with a null listener a tap only
            // closes it.
            dlg.dismiss();
            if (onDialogActionListener != null) {
                onDialogActionListener.onClick();
            }
            //--- SensorsData Event Field
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

    }

}
