/*
 * Stores each kind of record as one JSON string under its own key in a private SharedPreferences
 * file. Callers read a whole list, change it and write the whole list back. Every method is
 * synchronized on the class.
 */
package com.normetix.dbutil;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.normetix.base.application.NormetixApp;
import com.normetix.common.utils.GsonFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's local records (histories, time records, picks), kept as JSON lists in one
 * preferences file, one key per kind of record.
 */
class LocalStore {
    private static final String FILE = "normetix_local_data";

    private static SharedPreferences preferences() {
        return NormetixApp.getAppComponent().getApplication().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    static synchronized <T> List<T> getList(String key, Class<T> type) {
        String json = preferences().getString(key, null);
        if (json == null) {
            return new ArrayList<>();
        }
        // The parameterized List type makes Gson build elements of the given class; a stored JSON
        // null gives null, which is turned into an empty list.
        List<T> list = GsonFactory.newGson().fromJson(json, TypeToken.getParameterized(List.class, type).getType());
        return list == null ? new ArrayList<>() : list;
    }

    static synchronized void putList(String key, List<?> list) {
        // apply updates the in-memory preferences at once and writes to disk in the background.
        preferences().edit().putString(key, GsonFactory.newGson().toJson(list)).apply();
    }

    static synchronized String getString(String key) {
        return preferences().getString(key, null);
    }

    static synchronized void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}
