package com.normetix.common.utils.language;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's language settings (the chosen "language"), kept in their own preferences file.
 */
public class SpUtil {
    private static final String FILE = "normetix_language";
    private final SharedPreferences preferences;

    private SpUtil(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * The settings of the context's application (the system keeps one preferences object per file;
     * none is kept here, so a new application never reads an earlier one's).
     */
    public static SpUtil getInstance(Context context) {
        return new SpUtil(context);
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
