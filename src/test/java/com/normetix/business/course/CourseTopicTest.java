/*
 * Opens the topic list through its route and waits for each topic's course count label. It then
 * clicks the first topic to reach its detail screen, whose title is that topic, and clicks a
 * course there. The click is expected to store a topic view record naming the clicked course.
 */
package com.normetix.business.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.normetix.business.R;
import com.normetix.business.course.view.CourseTopicDetailActivity;
import com.normetix.business.course.view.CourseTopicListActivity;

import org.junit.Test;

/**
 * Course topics, a topic's courses, and the view of a course logged in the topic.
 */
public class CourseTopicTest extends CourseTestCase {

    @Test
    public void topicsOpenTheirCoursesAndViewsAreLogged() {
        CourseTopicListActivity topics = open("course_topic_list", "extra_data", "学习");
        View root = topics.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("春耕备耕（3门课程）"));
        assertTrue(texts(root).contains("养殖防疫（1门课程）"));

        RecyclerView list = topics.findViewById(R.id.recycler_view);
        // The list goes through laidOut first because findViewHolderForAdapterPosition returns
        // null for positions that are not laid out.
        laidOut(list).findViewHolderForAdapterPosition(0).itemView.performClick();
        CourseTopicDetailActivity topic = next(topics);
        RecyclerView courses = topic.findViewById(R.id.recycler_view);
        waitFor(() -> texts(courses).contains("设施蔬菜水肥一体化"));
        assertEquals("春耕备耕", topic.getTitle().toString());
        laidOut(courses).findViewHolderForAdapterPosition(1).itemView.performClick();
        // The view record is written asynchronously, so the test waits before reading it; stored
        // sends topicId as the string "1", and item 102 is the course at position 1.
        waitFor(() -> !stored("courseTopicView", "topicId", 1).isEmpty());
        assertEquals(102, stored("courseTopicView", "topicId", 1).get(0).get("topicItemId").getAsInt());
    }
}
