/*
 * Offers to install the downloaded version; a forced update can only be installed.
 */
package com.normetix.business.cloudservice.view;

import android.app.Activity;
import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;

import com.normetix.business.R;

import org.lzh.framework.updatepluginlib.base.InstallNotifier;

/**
 * update, sendToInstall and sendUserCancel come from InstallNotifier; the buttons only report the
 * user's choice through them.
 */
public class AppInstallDialogCreator extends InstallNotifier {
    @Override
    public Dialog create(Activity activity) {
        // A forced update ignores back presses and outside taps and shows only the install button,
        // so the dialog cannot be left without choosing install.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.title_app_install)
                .setMessage(activity.getString(R.string.dialog_app_install, update.getVersionName()))
                .setCancelable(!update.isForced())
                .setPositiveButton(R.string.label_install_now, (dialog, which) -> sendToInstall());
        if (!update.isForced()) {
            builder.setNegativeButton(R.string.label_update_later, (dialog, which) -> sendUserCancel());
        }
        return builder.create();
    }
}
