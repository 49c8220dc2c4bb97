package com.normetix.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Dates and durations: today's date and midnight, parsing, relative publish times and
 * hour:minute:second durations. Times are in the device's time zone.
 */
public class DateUtil {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Today as yyyy-MM-dd.
     */
    public static String dateOfYDM() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * Today's "year", "month" (1-12) and "day", as Integers.
     */
    public static Map<String, Object> getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        Map<String, Object> date = new HashMap<>();
        date.put("year", calendar.get(Calendar.YEAR));
        date.put("month", calendar.get(Calendar.MONTH) + 1);
        date.put("day", calendar.get(Calendar.DAY_OF_MONTH));
        return date;
    }

    /**
     * Today's midnight, in milliseconds since the epoch.
     */
    public static long getTimesmorning() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * The time text in pattern as milliseconds since the epoch; 0 when it does not parse.
     */
    public static long formtToTimeStamp(String time, String pattern) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            format.setLenient(false);
            return format.parse(time).getTime();
        } catch (ParseException | RuntimeException e) {
            return 0;
        }
    }

    /**
     * A duration in seconds as hours:minutes:seconds, hours not wrapped at a day:
     * 3725 → 01:02:05, 90000 → 25:00:00.
     */
    public static String durationHMS(long seconds) {
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds % 60);
    }

    /**
     * As getArticlePublishTime(Long), for a time in milliseconds given as text; other text is returned
     * as it is.
     */
    public static String getArticlePublishTime(String time) {
        if (time == null || !time.trim().matches("\\d+")) {
            return time == null ? "" : time;
        }
        return getArticlePublishTime(Long.valueOf(time.trim()));
    }

    /**
     * How long ago a post was published (time in milliseconds): 刚刚 under a minute, N分钟前 under an
     * hour, N小时前 under a day, 昨天 HH:mm the calendar day before, then MM-dd within this year,
     * else yyyy-MM-dd. A time in the future reads 刚刚.
     */
    public static String getArticlePublishTime(Long time) {
        if (time == null) {
            return "";
        }
        long now = System.currentTimeMillis();
        long passed = now - time;
        if (passed < MINUTE) {
            return "刚刚";
        }
        if (passed < HOUR) {
            return passed / MINUTE + "分钟前";
        }
        if (passed < DAY) {
            return passed / HOUR + "小时前";
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Calendar yesterday = Calendar.getInstance();
        yesterday.setTimeInMillis(now);
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        Date date = new Date(time);
        if (then.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        }
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        if (then.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
