/*
 * User 1 takes course 101's test (code 201), which has three questions. choose taps options with
 * pauses around the throttle. Next with no answer leaves page 1 in place. Then options 0, 0 and 1
 * are chosen, and the submit is confirmed. The result shows 2 right and 1 wrong, the stored
 * COURSE_TEST record has score 66, and retry opens a fresh exam page while the result screen
 * finishes.
 */
package com.normetix.business.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.normetix.business.R;
import com.normetix.business.course.view.CourseExamPageActivity;
import com.normetix.business.course.view.CourseExamResultActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The after-class test of a course, one question a page, an answer required on each page,
 * scored by the server from the answer key; the result and a retry.
 */
public class AfterClassTestTest extends CourseTestCase {

    /** Taps the options, each after the page's 600 ms tap throttle. */
    private static void choose(CourseExamPageActivity page, int... options) {
        // laidOut binds the rows, so findViewHolderForAdapterPosition finds a holder for each
        // option.
        RecyclerView list = laidOut(page.findViewById(R.id.recycler_options));
        for (int option : options) {
            pause();
            list.findViewHolderForAdapterPosition(option).itemView.performClick();
        }
        // The trailing pause puts whatever the test taps next outside the throttle window too.
        pause();
    }

    private static void pause() {
        try {
            // A real sleep: 650 ms leaves 50 ms over the 600 ms window.
            Thread.sleep(650);
        } catch (InterruptedException e) {
            // An interrupt turns into a test failure instead of a skipped pause.
            throw new AssertionError(e);
        }
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void answersAreScoredFromTheKeyAndTheTestCanBeRetried() {
        login(1);
        CourseExamPageActivity page = open("course_exam_page", "extra_id", 101, "extra_code", 201);
        // " / 3" shows that the three questions have loaded.
        waitFor(() -> text(page, R.id.txt_total_page).equals(" / 3"));
        assertEquals("1. 小麦播种前进行种子包衣的主要目的是？", text(page, R.id.txt_option_title));

        // no answer chosen: the page stays
        page.findViewById(R.id.btn_next).performClick();
        // Without an answer, the next button leaves the test on page 1.
        assertEquals("1", text(page, R.id.txt_current_page));

        choose(page, 0);
        page.findViewById(R.id.btn_next).performClick();
        // The second question is multiple choice; choosing only A against the key AB makes it the
        // one wrong answer.
        assertEquals("多选题", text(page, R.id.txt_exam_type));
        choose(page, 0);
        page.findViewById(R.id.btn_next).performClick();
        choose(page, 1);
        // On the last page the next button reads 提交.
        assertEquals("提交", text(page, R.id.btn_next));
        page.findViewById(R.id.btn_next).performClick();
        // Submitting asks for confirmation, and the dialog's confirm button sends the answers.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_confirm).performClick();
        waitFor(page::isFinishing);

        CourseExamResultActivity result = next(page);
        assertEquals("正确：2题", text(result, R.id.txt_right_count));
        assertEquals("错误：1题", text(result, R.id.txt_wrong_count));
        assertTrue(texts(laidOut(result.findViewById(R.id.recycler_content))).contains("你的答案：A　正确答案：AB\n有机肥与磷肥宜作底肥一次施入。"));
        JsonObject record = stored("examRecord", "kind", "COURSE_TEST", "userId", 1).get(0);
        assertEquals(101, record.get("courseId").getAsInt());
        // 66 agrees with 2 of 3 correct: 200/3 with the fraction dropped.
        assertEquals(66, record.get("score").getAsInt());

        result.findViewById(R.id.rlayout_retry).performClick();
        CourseExamPageActivity retry = next(result);
        waitFor(() -> text(retry, R.id.txt_current_page).equals("1"));
        // Retry starts a new exam page and finishes the result screen.
        assertTrue(result.isFinishing());
        assertEquals(View.VISIBLE, retry.findViewById(R.id.btn_next).getVisibility());
    }
}
