/*
 * Converts density-independent sizes to pixels and hands status-bar height lookups on to UIUtil.
 */
package com.normetix.common.utils;

import android.content.Context;

/**
 * Sizes in pixels.
 */
public class ValueUtil {
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, so 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        return UIUtil.getStatusBarHeight(context);
    }
}
