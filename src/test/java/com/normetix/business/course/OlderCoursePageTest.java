/*
 * Exercises the older course detail screen, opened through coursePage, which waits for the
 * operation button before any check. Paid course 103 costs 3 coins: joinPaid clicks the button and
 * accepts the cost dialog, then the server checks the stored coin account, refusing user 2 and
 * charging user 1. The preview limit is driven by calling the player's ready callback through
 * reflection and advancing the main looper's clock. Free live course 106 is joined on the first
 * click, and a lesson moved a month ahead shows a countdown.
 */
package com.normetix.business.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.normetix.business.R;
import com.normetix.business.course.view.CourseDetailActivity;
import com.normetix.business.course.view.StudentLiveActivity;
import com.normetix.business.course.view.foronline.NgCourseDetailHeaderView;
import com.normetix.common.view.jzvd.NormetixVideoPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;


/**
 * The older course page: a paid course costs its class-hour coins, checked by the server
 * against the stored balance, and a non-member's preview of its video stops after 60 seconds; a
 * free course is joined at once; a live lesson is entered after joining.
 */
public class OlderCoursePageTest extends CourseTestCase {

    /**
     * The tests read the operation button's label to tell the user's state, so the page is
     * returned only once that button is visible.
     */
    private static CourseDetailActivity coursePage(int courseId) {
        CourseDetailActivity page = open("course_detail", "extra_id", courseId);
        waitFor(() -> page.findViewById(R.id.btn_course_operation).getVisibility() == View.VISIBLE);
        return page;
    }

    private static String text(CourseDetailActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * The header keeps its player listener in a private field; reading it by reflection from the
     * header's first child and calling readyToPlay makes the call the player makes when the video
     * is ready, which starts the preview timer.
     */
    private static void playerReady(ViewGroup header) throws ReflectiveOperationException {
        Field listener = NgCourseDetailHeaderView.class.getDeclaredField("playerStateChangedListener");
        listener.setAccessible(true);
        ((NgCourseDetailHeaderView.PlayerStateChangedListener) listener.get(header.getChildAt(0))).readyToPlay();
    }

    /**
     * The cost dialog must state 3 coins, and its positive button sends the join request.
     */
    private static void joinPaid(CourseDetailActivity page) {
        page.findViewById(R.id.btn_course_operation).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("此直播需要使用3个课时币"));
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void paidCourseNeedsEnoughCoinsAndItsPreviewStopsAfterAMinute() throws ReflectiveOperationException {
        login(2);
        CourseDetailActivity page = coursePage(103);
        assertEquals("加入学习", text(page, R.id.btn_course_operation));
        assertEquals("此为收费课程，您可以试看一分钟或加入学习", text(page, R.id.txt_course_price_info));

        // the device's player reports the video ready (it plays nothing under test): the
        // one-minute preview runs out
        playerReady((ViewGroup) page.findViewById(R.id.flayout_header_view));
        // At 59 seconds no toast has shown yet.
        ShadowLooper.idleMainLooper(59, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // Two more seconds pass the 60-second mark: the end-of-preview toast shows and the start
        // button is hidden.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("试看结束，请加入学习后继续观看", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, ((NormetixVideoPlayer) page.findViewById(R.id.video_player)).startButton.getVisibility());

        joinPaid(page);
        // User 2 holds 0 coins, so the server refuses with a toast naming the 3 needed and the
        // balance of 0, and no join is stored.
        waitFor(() -> "课时币不足，需要3个，当前余额0个".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(stored("courseJoin", "userId", 2, "courseId", 103).isEmpty());
    }

    @Test
    public void enoughCoinsJoinAndTheCourseOpensInFull() throws ReflectiveOperationException {
        login(1);
        CourseDetailActivity page = coursePage(103);
        joinPaid(page);
        // Joining hides the operation button and the price note; after the 3-coin charge the
        // balance is 1, so user 1 starts with 4.
        waitFor(() -> page.findViewById(R.id.btn_course_operation).getVisibility() != View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.txt_course_price_info).getVisibility());
        assertEquals(1, server.store().get("coinAccount", 1).get("balance").getAsInt());
        assertEquals(3, stored("courseJoin", "userId", 1, "courseId", 103).get(0).get("coins").getAsInt());
        // a member's video plays on past the preview's minute
        playerReady((ViewGroup) page.findViewById(R.id.flayout_header_view));
        // 61 seconds passes the preview mark, yet a member gets no end-of-preview toast.
        ShadowLooper.idleMainLooper(61, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(!"试看结束，请加入学习后继续观看".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void freeCourseJoinsAtOnceAndALiveLessonIsEntered() {
        login(2);
        // Course 106 is live and free: user 2, with 0 coins, sees the interactive-mode label,
        // joins on one click, reaches a screen naming chatroom-106 and is not charged.
        CourseDetailActivity live = coursePage(106);
        assertEquals("进入互动模式", text(live, R.id.btn_course_operation));
        live.findViewById(R.id.btn_course_operation).performClick();
        waitFor(() -> !stored("courseJoin", "userId", 2, "courseId", 106).isEmpty());
        StudentLiveActivity student = next(live);
        assertTrue(texts(student.getWindow().getDecorView()).contains("直播互动（聊天室 chatroom-106）"));
        assertEquals(0, server.store().get("coinAccount", 2).get("balance").getAsInt());
    }

    @Test
    public void aLiveLessonAMonthAheadCountsDown() {
        // Lesson 1061 gets liveStatus 0 and a start 30 days plus one minute ahead in milliseconds:
        // 30*24*3600*1000 = 2,592,000,000, plus 60,000.
        JsonObject later = new JsonObject();
        later.addProperty("liveStatus", 0);
        later.addProperty("liveStartTime", System.currentTimeMillis() + 30L * 24 * 3600 * 1000 + 60000);
        server.store().update("lesson", 1061, later);
        login(2);
        CourseDetailActivity live = coursePage(106);
        // With the lesson ahead, the button offers a booking instead of entry.
        assertEquals("预约课程", text(live, R.id.btn_course_operation));
        // After 2 seconds the countdown has run; 30 days is 720 hours, and the extra minute keeps
        // the hours at 720 despite the seconds that have passed.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(text(live, R.id.txt_left_time).startsWith("720小时"));
    }
}
