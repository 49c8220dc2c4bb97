/*
 * Wraps a platform Toast whose text makeText always prefixes with a warning sign; showWarning only
 * shows it, so every notice built here carries that sign.
 */
package com.normetix.common.view.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * A short notice; showWarning marks it as a warning.
 */
public class NormetixToast {
    private final Toast toast;

    private NormetixToast(Toast toast) {
        this.toast = toast;
    }

    public static NormetixToast makeText(Context context, String text, int duration) {
        return new NormetixToast(Toast.makeText(context, "⚠ " + text, duration));
    }

    public void showWarning() {
        toast.show();
    }
}
