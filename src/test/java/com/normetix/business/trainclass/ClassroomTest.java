/*
 * Exercises user 5's public classrooms through the list, joined-list and detail screens. It checks
 * what each list shows and that joining or enrolling writes classMember records. The list loads
 * its classrooms and its joined summary separately, so the first wait needs both. Joining by code
 * 453 and enrolling from the first row both reach 果树修剪公开课, the classroom members(453) counts.
 */
package com.normetix.business.trainclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.normetix.business.R;
import com.normetix.business.course.FragmentHost;
import com.normetix.business.course.view.CourseMainFragment;
import com.normetix.business.statistical.StatisticalTestCase;
import com.normetix.business.trainclass.view.ClassDetailActivity;
import com.normetix.business.trainclass.view.CommonClassListActivity;
import com.normetix.business.trainclass.view.JoinedClassActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Browse and join public classrooms from the older course home (those of the user's area,
 * 杭州市西湖区 for user 5, and those open to all areas) and open a classroom and enrol.
 */
public class ClassroomTest extends StatisticalTestCase {

    /**
     * Returns every text in the screen's recycler view, in display order.
     */
    private static List<String> list(android.app.Activity screen) {
        return texts(screen.findViewById(R.id.recycler_view));
    }

    /**
     * Casts to TextView; the id must name one.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Counts classMember records pairing the classroom with student 5; after one enrolment this is
     * 1.
     */
    private static int members(int classroomId) {
        JsonObject filter = new JsonObject();
        filter.addProperty("classroomId", classroomId);
        filter.addProperty("studentId", 5);
        return server.store().count("classMember", filter);
    }

    @Test
    public void learnerBrowsesTheAreasClassroomsAndJoinsOneByItsCode() {
        login(5);
        CourseMainFragment home = FragmentHost.show(CourseMainFragment::newInstance);
        // The older course home's online-class entry opens the classroom list.
        home.getActivity().findViewById(R.id.online_class).performClick();
        CommonClassListActivity classes = next(home.getActivity());
        // The classrooms and the joined summary arrive on their own, so the wait covers both.
        waitFor(() -> list(classes).contains("果树修剪公开课") && text(classes, R.id.txt_joined).length() > 0);
        assertEquals("果树修剪公开课", list(classes).get(0));   // latest first
        assertTrue(list(classes).contains("水稻绿色高产在线课堂"));
        assertFalse(list(classes).contains("农机安全操作课堂"));   // not public
        assertFalse(list(classes).contains("家庭农场经营在线课堂"));   // another province
        // Before joining, the summary gives one joined classroom and names the most recent.
        assertEquals("我加入的课堂：1 个 · 最近 水稻绿色高产在线课堂", text(classes, R.id.txt_joined));

        ((TextView) classes.findViewById(R.id.edt_class_code)).setText("453");
        // Joining by code 453 raises the joined count from 1 to 2.
        classes.findViewById(R.id.btn_join_class).performClick();
        waitFor(() -> text(classes, R.id.txt_joined).startsWith("我加入的课堂：2 个"));
        ((TextView) classes.findViewById(R.id.edt_class_code)).setText("453");
        // The same code a second time adds no member and shows the already-joined toast instead.
        classes.findViewById(R.id.btn_join_class).performClick();
        waitFor(() -> "您已加入该课堂".equals(ShadowToast.getTextOfLatestToast()));

        // Tapping the summary lists the joined classrooms, the earlier one and the one just
        // joined.
        classes.findViewById(R.id.txt_joined).performClick();
        JoinedClassActivity joined = next(classes);
        waitFor(() -> list(joined).contains("果树修剪公开课"));
        assertTrue(list(joined).contains("水稻绿色高产在线课堂"));

        // extra_id S02 lists one school's classrooms instead of the area's. That brings in the
        // other province's classroom and leaves out 果树修剪公开课.
        Intent school = new Intent(RuntimeEnvironment.getApplication(), CommonClassListActivity.class).putExtra("extra_id", "S02");
        CommonClassListActivity ofSchool = start(CommonClassListActivity.class, school);
        waitFor(() -> list(ofSchool).contains("家庭农场经营在线课堂"));
        assertFalse(list(ofSchool).contains("果树修剪公开课"));
    }

    @Test
    public void learnerOpensAClassroomAndEnrols() {
        login(5);
        CommonClassListActivity classes = start(CommonClassListActivity.class);
        // The list shows the latest first, so the first row is 果树修剪公开课.
        waitFor(() -> list(classes).contains("果树修剪公开课"));
        ((ViewGroup) classes.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        ClassDetailActivity classroom = next(classes);
        // The title and the lessons load separately, so the test waits for both.
        waitFor(() -> text(classroom, R.id.txt_classroom_title).length() > 0 && texts(classroom.findViewById(R.id.recycler_lessons)).size() > 0);
        assertEquals("果树修剪公开课", text(classroom, R.id.txt_classroom_title));
        assertEquals("授课老师：周红", text(classroom, R.id.txt_teacher));
        assertTrue(texts(classroom.findViewById(R.id.recycler_lessons)).contains("苹果树整形修剪"));

        // Enrolling shows txt_enrolled and adds one classMember record for 453.
        classroom.findViewById(R.id.btn_enroll).performClick();
        waitFor(() -> classroom.findViewById(R.id.txt_enrolled).getVisibility() == View.VISIBLE);
        assertEquals(1, members(453));
        // The counts now include the new member: one course, one learner.
        assertEquals("1 门课程 · 1 名学员", text(classroom, R.id.txt_counts));
    }
}
