/*
 * Checks the app's date, duration and money formatting helpers against fixed inputs, and the
 * relative publish-time labels against offsets from the current clock.
 */
package com.normetix.common;

import static org.junit.Assert.assertEquals;

import com.normetix.common.utils.DateUtil;
import com.normetix.common.utils.StringUtil;
import com.normetix.common.utils.TimeFormatUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/**
 * Date, time, duration and money formats shown across the app.
 */
@RunWith(RobolectricTestRunner.class)
public class DateAndTimeFormatTest {
    @Test
    public void datesAndDurations() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2024, Calendar.MARCH, 7, 9, 5, 2);
        assertEquals("2024-03-07 09:05:02", TimeFormatUtil.formatToYMDHSS(calendar.getTime()));
        assertEquals("2024-03-07", TimeFormatUtil.formatToYYYYHMDD(calendar.getTime()));
        assertEquals("2024.03.07", TimeFormatUtil.formatToYYYYHMDDDot(calendar.getTime()));
        // 9 h 5 min 2 s is 32,400,000 + 300,000 + 2,000 = 32,702,000 ms, so parsing "20240307"
        // must give midnight of the same day in the default time zone.
        assertEquals(calendar.getTimeInMillis() - 32702000L, DateUtil.formtToTimeStamp("20240307", "yyyyMMdd"));
        // Input that does not match the pattern gives 0 as the timestamp.
        assertEquals(0, DateUtil.formtToTimeStamp("2024-13-40", "yyyyMMdd"));
        assertEquals("01:02:05", DateUtil.durationHMS(3725));
        // 90,000 s is 25 hours, and the hour field is not wrapped at a day.
        assertEquals("25:00:00", DateUtil.durationHMS(90000));
        assertEquals("12.50", StringUtil.doubleToStringPointSaveTwo(12.5));
        // The exact half 0.125 rounds up to 0.13, so the helper does not round half to even.
        assertEquals("0.13", StringUtil.doubleToStringPointSaveTwo(0.125));
    }

    @Test
    public void publishTimes() {
        long now = System.currentTimeMillis();
        assertEquals("刚刚", DateUtil.getArticlePublishTime(now - 30_000L));
        assertEquals("5分钟前", DateUtil.getArticlePublishTime(now - 5 * 60_000L));
        assertEquals("3小时前", DateUtil.getArticlePublishTime(now - 3 * 3_600_000L - 1000));
        Calendar old = Calendar.getInstance();
        old.clear();
        old.set(2019, Calendar.NOVEMBER, 2, 8, 0);
        // A timestamp this old falls back to a plain yyyy-MM-dd date instead of a relative label.
        assertEquals("2019-11-02", DateUtil.getArticlePublishTime(old.getTimeInMillis()));
    }
}
