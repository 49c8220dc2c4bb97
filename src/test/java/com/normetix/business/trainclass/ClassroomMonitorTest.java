/*
 * Follows two paths into class lists. Province admin 401 opens the live monitor from the
 * management centre and enters a class in session. Teacher 2 opens the offline classes taught
 * through the 我的 tab's learning-time row. Both lists are read through texts(), indexed here as
 * three strings per row.
 */
package com.normetix.business.trainclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.normetix.business.R;
import com.normetix.business.statistical.StatisticalTestCase;
import com.normetix.business.statistical.view.NewControlCenterActivity;
import com.normetix.business.trainclass.view.ClassMonitorEntryActivity;
import com.normetix.business.trainclass.view.ClassroomMonitorActivity;
import com.normetix.business.trainclass.view.OfflineClassActivity;
import com.normetix.business.user.view.MyStudyActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.List;

/**
 * Watch classrooms in real time (an administrator, from the management centre of the
 * launcher's "my" tab) and the classes I teach (a teacher's learning-time row of the "my" tab
 * leads to the teaching menu of "my study").
 */
public class ClassroomMonitorTest extends StatisticalTestCase {

    /**
     * Flattens the recycler view's texts in display order; a row's first text sits at every third
     * position.
     */
    private static List<String> list(android.app.Activity screen) {
        return texts(screen.findViewById(R.id.recycler_view));
    }

    @Test
    public void provinceAdminWatchesAnOfflineClassInSession() {
        login(401);
        NewControlCenterActivity centre = openCentre();
        centre.findViewById(R.id.layout_realtime_monitor).performClick();
        ClassroomMonitorActivity monitor = next(centre);
        // Only classes in session are listed; one that is over and one not yet begun are asserted
        // absent.
        waitFor(() -> list(monitor).contains("水稻绿色高产技术培训班"));
        assertTrue(list(monitor).contains("浙江省高素质农民带头人培训班"));
        assertFalse(list(monitor).contains("茶叶加工与品牌营销培训班"));   // over
        assertFalse(list(monitor).contains("设施蔬菜栽培培训班"));   // not begun

        ViewGroup rows = monitor.findViewById(R.id.recycler_view);
        // Dividing the name's position in the flat list by 3 gives its row, e.g. position 3 is row
        // 1.
        rows.getChildAt(list(monitor).indexOf("水稻绿色高产技术培训班") / 3).performClick();
        // The row's click starts the next screen later, so the test waits for it before next().
        waitFor(() -> Shadows.shadowOf(monitor).peekNextStartedActivity() != null);
        ClassMonitorEntryActivity room = next(monitor);
        TextView video = room.findViewById(R.id.video_view);
        waitFor(() -> video.getText().length() > 0);
        // The room name carries class 1 and viewer 401, followed by a suffix that varies.
        assertTrue(video.getText().toString().startsWith("实时画面 · room-1-401-"));
        // An empty filter counts every rtcRoom, so entering the class made exactly one.
        assertEquals(1, server.store().count("rtcRoom", new com.google.gson.JsonObject()));
    }

    @Test
    public void teacherSeesTheOfflineClassesTaught() {
        login(2);
        MyStudyActivity study = openRow(launchTab("我的"), "学习时长");
        // For a teacher, the learning-time row opens the teaching menu, titled 我的教学.
        assertEquals("我的教学", study.getTitle().toString());
        study.findViewById(R.id.llayout_teach_offline).performClick();
        OfflineClassActivity classes = next(study);
        waitFor(() -> list(classes).size() > 1);
        // Positions 0, 3 and 6 are the first texts of the first three rows, in the order the list
        // shows them.
        assertEquals(Arrays.asList("浙江省高素质农民带头人培训班", "水稻绿色高产技术培训班", "茶叶加工与品牌营销培训班"),
                Arrays.asList(list(classes).get(0), list(classes).get(3), list(classes).get(6)));
    }
}
