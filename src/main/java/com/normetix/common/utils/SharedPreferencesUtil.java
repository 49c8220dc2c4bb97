package com.normetix.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small key-value settings of the app in one preferences file, among them the cached start-up
 * advertisement (its image file path and URL, its parameter and action).
 */
public class SharedPreferencesUtil {
    private static final String FILE = "normetix_preferences";
    private static final String[] ADVERTISEMENT_KEYS = {
            "advertisement_path", "advertisement_image_url", "advertisement_param", "advertisement_action"};

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    /**
     * Forgets the cached advertisement and deletes its image file.
     */
    public static void clearAdvertisement(Context context) {
        String path = getString(context, "advertisement_path", "");
        if (!path.isEmpty()) {
            FileUtil.deleteFile(path);
        }
        SharedPreferences.Editor editor = preferences(context).edit();
        for (String key : ADVERTISEMENT_KEYS) {
            editor.remove(key);
        }
        editor.apply();
    }
}
