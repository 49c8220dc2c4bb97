/*
 * Drives the statistics summary as administrator 401, through the same taps an administrator
 * makes. It checks each figure against the starting usage records plus the ten-minute lesson a
 * test may add. The province test adds that lesson before login, so it is today's only online user
 * and today's only time. The county test lowers the admin's level before login, so the same screen
 * sums a smaller area.
 */
package com.normetix.business.statistical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.normetix.business.R;
import com.normetix.business.statistical.view.LearnerListActivity;
import com.normetix.business.statistical.view.NewControlCenterActivity;
import com.normetix.business.statistical.view.NewStatisticalMainActivity;
import com.normetix.business.statistical.view.StatisticalDateSelectActivity;

import org.junit.Test;

/**
 * My statistics summary and learner lists: the users, logins and study time of the
 * administrator's area (usage records of the starting data: 411 1 h, 412 30 min, 414 45 min,
 * 417 20 min in Zhejiang, 418 1 h 30 min in Jiangsu).
 */
public class StatisticalMainTest extends StatisticalTestCase {

    /**
     * Casts the found view to TextView, so the id must name a TextView or the cast fails.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A lesson of the user that began now and lasted ten minutes. */
    private static void studiedNow(int userId) {
        JsonObject record = new JsonObject();
        record.addProperty("userId", userId);
        record.addProperty("activities", "lesson");
        record.addProperty("startTime", String.valueOf(System.currentTimeMillis()));
        // 600000 ms is ten minutes, shown later as 00:10:00 of daily time. The clock is read again
        // here, so the end can lie a few ms past start + 600000.
        record.addProperty("endTime", String.valueOf(System.currentTimeMillis() + 600000));
        server.store().add("timeRecord", record);
    }

    @Test
    public void provinceAdminSeesTheProvincesFiguresAndWhoWasOnline() {
        studiedNow(411);
        login(401);
        NewControlCenterActivity centre = openCentre();
        centre.findViewById(R.id.layout_statistical).performClick();
        NewStatisticalMainActivity summary = next(centre);
        // Waits on the total time before reading any figure.
        waitFor(() -> !text(summary, R.id.txt_total_time).isEmpty());
        assertEquals("周敏", text(summary, R.id.txt_user_name));
        assertEquals("省级管理员", text(summary, R.id.txt_user_type));
        // Only user 411 has a record today, the one studiedNow added, so one user was online.
        assertEquals("1", text(summary, R.id.txt_daily_online));
        assertEquals("00:10:00", text(summary, R.id.txt_daily_time));
        // 02:45:00 is the Zhejiang records (1 h + 30 min + 45 min + 20 min = 2 h 35 min) plus the
        // 10-minute lesson added above. 418's 1 h 30 min in Jiangsu lies outside the province.
        assertEquals("02:45:00", text(summary, R.id.txt_total_time));

        summary.findViewById(R.id.layout_daily_online).performClick();
        LearnerListActivity online = next(summary);
        // Waits for the expected learner, then checks that another name is left out of the online
        // list.
        waitFor(() -> texts(online.findViewById(R.id.recycler_view)).contains("吴海燕"));
        assertTrue(!texts(online.findViewById(R.id.recycler_view)).contains("郑国强"));

        summary.findViewById(R.id.btn_select_date).performClick();
        StatisticalDateSelectActivity day = next(summary);
        waitFor(() -> !text(day, R.id.txt_day_online).isEmpty());
        // The date screen's online figure agrees with the summary's single online user.
        assertEquals("当日在线用户：1", text(day, R.id.txt_day_online));
    }

    @Test
    public void aCountyAdminCountsOnlyTheCounty() {
        // Set before login because login reads the admin level; level "1" makes 401 a county
        // admin.
        setUserField(401, "adminUserLevel", "1");
        login(401);
        // Started directly instead of through the management centre; no lesson is added in this
        // test.
        NewStatisticalMainActivity summary = start(NewStatisticalMainActivity.class);
        waitFor(() -> !text(summary, R.id.txt_total_time).isEmpty());
        assertEquals("县级管理员", text(summary, R.id.txt_user_type));
        assertEquals("01:30:00", text(summary, R.id.txt_total_time));   // 411 and 412 of 西湖区
        // Only an upper bound on the county's user count is checked.
        assertTrue(Integer.parseInt(text(summary, R.id.txt_total_user)) < 20);
    }
}
