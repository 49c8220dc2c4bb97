package com.normetix.base.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.google.gson.Gson;

/**
 * Keeps the logged-in user across app starts (as JSON in the app's preferences).
 */
public class UserInfoManager {
    private static final String PREFERENCES = "normetix_user_info";
    private static final String KEY_USER = "user_info";

    public static void cacheUserInfo(Context context, UserInfoModel userInfo) {
        preferences(context).edit().putString(KEY_USER, new Gson().toJson(userInfo)).apply();
    }

    public static void clearUserInfo(Context context, UserInfoModel userInfo) {
        userInfo.copyValue(new UserInfoModel());
        preferences(context).edit().remove(KEY_USER).apply();
    }

    /**
     * The cached user, or a guest when none is cached.
     */
    public static UserInfoModel loadUserInfo(Context context) {
        String json = preferences(context).getString(KEY_USER, null);
        return json == null ? new UserInfoModel() : new Gson().fromJson(json, UserInfoModel.class);
    }

    /**
     * A number for this device, taken from the Android id.
     */
    public static int getUserDeviceID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? 0 : androidId.hashCode() & Integer.MAX_VALUE;
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
