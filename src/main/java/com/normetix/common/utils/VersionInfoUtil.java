/*
 * Reads the app's own package info to report its version name and code, falling back to "" and 0
 * when the lookup fails.
 */
package com.normetix.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The app's own version name and code.
 */
public class VersionInfoUtil {
    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // The (int) cast keeps only the low 32 bits of the long code, which hold versionCode.
        return info == null ? 0 : (int) info.getLongVersionCode();
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A null here becomes "" or 0 in the two getters above.
            return null;
        }
    }
}
