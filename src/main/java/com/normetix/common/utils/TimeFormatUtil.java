/*
 * Formats a Date with fixed patterns through one shared helper.
 */
package com.normetix.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as text, in the device's time zone.
 */
public class TimeFormatUtil {
    /**
     * 2024-03-07 09:05:02
     */
    public static String formatToYMDHSS(Date date) {
        return format("yyyy-MM-dd HH:mm:ss", date);
    }

    /**
     * 2024-03-07
     */
    public static String formatToYYYYHMDD(Date date) {
        return format("yyyy-MM-dd", date);
    }

    /**
     * 2024.03.07
     */
    public static String formatToYYYYHMDDDot(Date date) {
        return format("yyyy.MM.dd", date);
    }

    private static String format(String pattern, Date date) {
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // threads; the device's default time zone applies.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
