package com.normetix.common.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The Gson the app uses for its own JSON (caches, extras, local data).
 */
public class GsonFactory {
    public static Gson newGson() {
        return new GsonBuilder().disableHtmlEscaping().create();
    }
}
