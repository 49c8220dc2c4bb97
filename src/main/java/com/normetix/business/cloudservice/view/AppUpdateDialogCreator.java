/*
 * Offers a new version of the app: its name and what changed, with "update now". An update that is
 * not forced can also be put off or ignored (that version is then not offered again); a forced one
 * cannot be dismissed.
 */
package com.normetix.business.cloudservice.view;

import android.app.Activity;
import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;

import com.normetix.business.R;

import org.lzh.framework.updatepluginlib.base.CheckNotifier;

public class AppUpdateDialogCreator extends CheckNotifier {
    @Override
    public Dialog create(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.title_app_update, update.getVersionName()))
                .setMessage(update.getUpdateContent())
                .setCancelable(!update.isForced())
                .setPositiveButton(R.string.label_update_now, (dialog, which) -> sendDownloadRequest());
        if (!update.isForced()) {
            builder.setNegativeButton(R.string.label_update_later, (dialog, which) -> sendUserCancel())
                    .setOnCancelListener(dialog -> sendUserCancel());
            if (update.isIgnore()) {
                builder.setNeutralButton(R.string.label_ignore_version, (dialog, which) -> sendUserIgnore());
            }
        }
        return builder.create();
    }
}
