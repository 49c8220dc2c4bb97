/*
 * Reads the active network once per call and reports whether it is connected, whether it is Wi-Fi,
 * or a name for its type.
 */
package com.normetix.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's network state.
 */
public class NetworkUtils {
    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service gives a null info, and each caller below treats that as not connected.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The name of the connection in use: "WIFI", "MOBILE", another type's name, or "NONE".
     */
    public static String getAPNTypeName(Context context) {
        NetworkInfo info = activeNetwork(context);
        // The connection is checked first, so a type name is only returned for a connected
        // network.
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "MOBILE";
        }
        // Types other than Wi-Fi and mobile report the platform's own type name.
        return info.getTypeName();
    }
}
