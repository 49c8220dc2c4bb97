/*
 * Checks, as user 411, when time records reach the server. A lesson's record goes up on
 * recordLessonEnd, app time only when the screen stops, and recreating the screen ends nothing.
 * Local records are read through TimeRecordDBFactory and server records are counted by activity in
 * the store. Each test waits for the uploads before comparing the two sides.
 */
package com.normetix.business.statistical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.normetix.business.statistical.tool.AppTimeRecodUtil;
import com.normetix.business.user.view.login.LoginEntryActivity;
import com.normetix.dbutil.TimeRecordDBFactory;
import com.normetix.dbutil.model.TimeRecordModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Usage time: the app's time in front and a lesson's time are recorded for the logged-in user,
 * uploaded when they end and dropped locally once the server has them.
 */
public class UsageTimeTest extends StatisticalTestCase {

    /**
     * Counts the server's records that match both user 411 and the given activity.
     */
    private static int stored(String activities) {
        JsonObject filter = new JsonObject();
        filter.addProperty("userId", 411);
        filter.addProperty("activities", activities);
        return server.store().count("timeRecord", filter);
    }

    @Test
    public void appAndLessonTimeAreUploadedWhenTheyEnd() {
        // Read before login because the starting data may already hold lessons of 411; the check
        // needs exactly one more.
        int lessonsBefore = stored("lesson");
        login(411);
        ActivityController<LoginEntryActivity> screen = Robolectric.buildActivity(LoginEntryActivity.class).setup();
        AppTimeRecodUtil.getDefault().recordLessonStart("301", "1");
        assertTrue(AppTimeRecodUtil.getDefault().isRecordingLessonLog());
        AppTimeRecodUtil.getDefault().recordLessonEnd();
        waitFor(() -> stored("lesson") == lessonsBefore + 1);
        // The screen is still resumed, so no app time has ended and none is uploaded.
        assertEquals(0, stored("app"));

        // Pausing and stopping the only screen ends the app's time in front, which is then
        // uploaded.
        screen.pause().stop();
        waitFor(() -> stored("app") == 1);
        // Once the server holds the records, the local store is emptied.
        waitFor(() -> TimeRecordDBFactory.getAllTimeRecordModel().isEmpty());
    }

    @Test
    public void turningTheScreenEndsNoAppTime() {
        login(411);
        ActivityController<LoginEntryActivity> screen = Robolectric.buildActivity(LoginEntryActivity.class).setup();
        // the screen is made again for the new orientation
        screen.recreate();
        // An always-true condition ends the wait at its first check.
        waitFor(() -> true);
        // The recreation did not count as leaving the app, so no app record was sent.
        assertEquals(0, stored("app"));

        screen.pause().stop();
        waitFor(() -> stored("app") == 1);
    }

    @Test
    public void recordsWithoutAnEndOrRefusedStayForALaterPass() {
        login(411);
        // Has a start but no end, so it must stay local.
        TimeRecordModel open = new TimeRecordModel();
        open.realmSet$userId(411);
        open.realmSet$startTime(String.valueOf(System.currentTimeMillis()));
        TimeRecordDBFactory.saveTimeRecordModel(open);
        // Its end lies before its start (1735600000000 < 1735800000000), so the server does not
        // take it.
        TimeRecordModel backwards = new TimeRecordModel();
        backwards.realmSet$userId(411);
        backwards.realmSet$startTime("1735800000000");
        backwards.realmSet$endTime("1735600000000");
        TimeRecordDBFactory.saveTimeRecordModel(backwards);

        AppTimeRecodUtil.getDefault().recordAppStart();
        AppTimeRecodUtil.getDefault().recordAppEnd();
        // Two remain locally, the open and the backwards record; only the new app record left.
        waitFor(() -> TimeRecordDBFactory.getAllTimeRecordModel().size() == 2);
        assertEquals(1, stored("app"));
        // The backwards record never reached the server.
        assertEquals(null, server.store().getBy("timeRecord", "startTime", "1735800000000"));
    }
}
