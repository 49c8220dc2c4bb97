package com.normetix.common.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The size of the app's caches (internal and external cache folders) and clearing them.
 */
public class CacheManagerUtil {
    /**
     * The total, as 0K, 12.50KB, 3.20MB or 1.05GB.
     */
    public static String getTotalCacheSize(Context context) {
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    static String formatSize(long bytes) {
        double kilo = bytes / 1024.0;
        if (kilo < 1) {
            return "0K";
        }
        if (kilo < 1024) {
            return twoDecimals(kilo) + "KB";
        }
        double mega = kilo / 1024;
        if (mega < 1024) {
            return twoDecimals(mega) + "MB";
        }
        return twoDecimals(mega / 1024) + "GB";
    }

    private static String twoDecimals(double value) {
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }
}
