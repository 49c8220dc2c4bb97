/*
 * Registers the test on the RxBus so that the review dialog's success event lands in the reviewed
 * list. The first test then checks the text rules, the stored comment, the dialog's closing and
 * the lesson comments screen. The second test posts a course review on the comment screen itself.
 * Registration must come before the submit and is undone after the wait.
 */
package com.normetix.business.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.business.R;
import com.normetix.business.course.model.viewmodel.CourseLessonViewModel;
import com.normetix.business.course.view.CourseEvaluationActivity;
import com.normetix.business.course.view.foronline.NgCourseEvaluateActivity;
import com.normetix.common.RxBus;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * Rate and review a lesson (text required, at most 50 characters), read a course's lesson
 * comments, and review a course.
 */
public class LessonReviewTest extends CourseTestCase {
    /**
     * Filled on the main thread by onReviewed; an entry means the dialog reported success.
     */
    private final List<String> reviewed = new ArrayList<>();

    /**
     * The tag must match the one the dialog posts on; the star payload is recorded as it arrives.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("ng_course_lesson_evaluate_success")})
    public void onReviewed(String stars) {
        reviewed.add(stars);
    }

    @Test
    public void lessonReviewIsCheckedStoredAndListed() {
        login(1);
        RxBus.getDefault().register(this);
        // Only the id is set: the stored comment takes lesson 1001 from this model and course 101
        // from extra_id.
        CourseLessonViewModel lesson = new CourseLessonViewModel();
        lesson.id = "1001";
        NgCourseEvaluateActivity dialog = open("ng_course_evaluate", "extra_id", 101, "extra_data", lesson);
        TextView text = dialog.findViewById(R.id.edt_commont_content);
        // Submitting with empty text is the first refused case.
        dialog.findViewById(R.id.txt_submit).performClick();
        text.setText("很实用的内容，学到了选种的方法，还有很多很多细节，种子处理讲得非常清楚，包衣和晒种都明白了，谢谢老师的讲解！");
        // The counter shows the current length over 50; this text is 54 characters, over the
        // limit, so the next submit stores nothing.
        assertEquals(text.length() + "/50", ((TextView) dialog.findViewById(R.id.txt_count)).getText().toString());
        dialog.findViewById(R.id.txt_submit).performClick();
        assertTrue(stored("lessonComment").isEmpty());

        text.setText("讲得很清楚，学到了种子包衣");
        dialog.findViewById(R.id.txt_submit).performClick();
        waitFor(() -> !reviewed.isEmpty());
        RxBus.getDefault().unregister(this);
        JsonObject comment = stored("lessonComment", "lessonId", 1001).get(0);
        assertEquals(101, comment.get("courseId").getAsInt());
        // No rating was touched, so 5.0 is the score the dialog sends when the rating is left as
        // it opened.
        assertEquals(5.0, comment.get("score").getAsDouble(), 0);
        assertTrue(dialog.isFinishing());

        // LESSONS selects the lesson comments of course 101; the new comment is listed with the
        // signed-in user's nickname from the starting data.
        CourseEvaluationActivity comments = open("course_evalution", "extra_id", 101, "extra_type", CourseEvaluationActivity.LESSONS);
        waitFor(() -> texts(comments.findViewById(R.id.recycler_view)).contains("讲得很清楚，学到了种子包衣"));
        assertTrue(texts(comments.findViewById(R.id.recycler_view)).contains("老王种粮"));
    }

    @Test
    public void courseReviewIsPostedAndShown() {
        login(1);
        // COURSE switches the same screen to course reviews, which has its own input field and
        // submit.
        CourseEvaluationActivity reviews = open("course_evalution", "extra_id", 102, "extra_type", CourseEvaluationActivity.COURSE);
        ((TextView) reviews.findViewById(R.id.edt_comment)).setText("防控方法很实用");
        reviews.findViewById(R.id.txt_submit).performClick();
        waitFor(() -> texts(reviews.findViewById(R.id.recycler_view)).contains("防控方法很实用"));
        assertEquals(1, stored("courseReview", "courseId", 102, "userId", 1).size());
    }
}
