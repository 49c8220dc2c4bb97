/*
 * Drives the 2020 course page for course 101 as user 1. Opening the page records study of the
 * first lesson, and the second lesson shows slides. Comments must pass two checks before they
 * post. The favourite toggles a courseFavorite record on and off, and the teachers entry opens the
 * teachers page.
 */
package com.normetix.business.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.normetix.business.R;
import com.normetix.business.course.view.foronline.CourseDetail2020Activity;
import com.normetix.business.course.view.foronline.NgCourseTeachersActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Study a course on the 2020 page: lessons (video, slides), the study recorded, a lesson
 * comment with its checks, the favourite, the teachers.
 */
public class CoursePage2020Test extends CourseTestCase {

    /**
     * Opens the comment box, fills it and publishes in one go, so callers read the outcome from
     * the latest toast or the comment list.
     */
    private static void comment(CourseDetail2020Activity page, String text) {
        page.findViewById(R.id.llayout_write_comment).performClick();
        ((TextView) page.findViewById(R.id.edt_commont_content)).setText(text);
        page.findViewById(R.id.txt_publish).performClick();
    }

    @Test
    public void lessonsPlayCommentsAreCheckedAndTheCourseIsKept() {
        login(1);
        CourseDetail2020Activity page = open("course_detail_2020", "extra_id", 101, "extra_code", 0, "extra_search_type", false);
        View root = page.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("选种与种子处理"));
        assertTrue(texts(root).contains("讲师：张立农　省农业技术推广站"));
        waitFor(() -> !stored("studyBehavior", "userId", 1, "lessonId", 1001).isEmpty());

        ((android.view.ViewGroup) page.findViewById(R.id.llayout_lessons)).getChildAt(1).performClick();
        waitFor(() -> page.findViewById(R.id.flayout_slide).getVisibility() == View.VISIBLE);

        // The checks run in order: 很好 has 2 characters, under the minimum of 5; 好好好好好不错 has 7 but
        // is rejected as not meaningful; 整地讲得很清楚 posts.
        comment(page, "很好");
        assertEquals("评论不能少于5个字", ShadowToast.getTextOfLatestToast());
        comment(page, "好好好好好不错");
        assertEquals("请输入有意义的评论内容", ShadowToast.getTextOfLatestToast());
        comment(page, "整地讲得很清楚");
        waitFor(() -> texts(page.findViewById(R.id.recycler_comments)).contains("整地讲得很清楚"));
        // the new comment shows its time as the list shows the others
        TextView time = laidOut(page.findViewById(R.id.recycler_comments)).getChildAt(0).findViewById(R.id.txt_time);
        // The time has a four-digit year, month, day, hour and minute, with no seconds.
        assertTrue(time.getText().toString().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        assertEquals(1001, stored("lessonComment", "userId", 1).get(0).get("lessonId").getAsInt());

        // The same entry is clicked twice: the first click adds the record and shows 已收藏, the
        // second removes the record.
        page.findViewById(R.id.llayout_favorite).performClick();
        waitFor(() -> "已收藏".equals(((TextView) page.findViewById(R.id.txt_collection)).getText().toString()));
        assertEquals(1, stored("courseFavorite", "userId", 1, "courseId", 101).size());
        page.findViewById(R.id.llayout_favorite).performClick();
        waitFor(() -> stored("courseFavorite", "userId", 1, "courseId", 101).isEmpty());

        page.findViewById(R.id.txt_teachers).performClick();
        NgCourseTeachersActivity teachers = next(page);
        assertTrue(texts(teachers.getWindow().getDecorView()).contains("张立农"));
    }
}
