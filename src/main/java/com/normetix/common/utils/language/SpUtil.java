package com.normetix.common.utils.language;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's language settings (the chosen "language"), kept in their own preferences file.
 */
public class SpUtil {
    private static final String FILE = "normetix_language";
    private static SpUtil instance;
    private final SharedPreferences preferences;

    private SpUtil(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static synchronized SpUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SpUtil(context);
        }
        return instance;
    }

    /**
     * The value; "" when none was put.
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
