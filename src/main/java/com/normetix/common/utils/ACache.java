package com.normetix.common.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import timber.log.Timber;

/**
 * A small string cache on disk (in the app's cache folder, one file per key), for values that
 * may be lost when the user clears the cache: the last course, daily flags, form drafts.
 */
public class ACache {
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        dir.mkdirs();
        return new ACache(dir);
    }

    public void put(String key, String value) {
        try {
            Files.write(file(key).toPath(), (value == null ? "" : value).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Timber.e(e);
        }
    }

    /**
     * The value put under key; null when there is none.
     */
    public String getAsString(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Timber.e(e);
            return null;
        }
    }

    private File file(String key) {
        return new File(dir, SecurityUtil.SHA1(key));
    }
}
