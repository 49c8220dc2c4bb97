/*
 * Shows how a photo of the organisation certification should look: the business licence, the
 * licence held in hand, the bank account permit.
 */
package com.normetix.business.shortvideo.view;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.normetix.business.R;

public class LicenseExampleView {
    private static final LicenseExampleView VIEW = new LicenseExampleView();

    public static LicenseExampleView getDefault() {
        return VIEW;
    }

    public void showLicenseView(Context context) {
        show(context, R.string.label_example_license);
    }

    public void showLicenseHandleView(Context context) {
        show(context, R.string.label_example_license_handle);
    }

    public void showBankPermissionView(Context context) {
        show(context, R.string.label_example_bank_permission);
    }

    private void show(Context context, int message) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.title_photo_example)
                .setMessage(message)
                .setPositiveButton(R.string.label_i_know, null)
                .show();
    }
}
