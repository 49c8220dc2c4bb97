/*
 * Drives the online-course search screen and the older search screen through their views. Each
 * test types a keyword with the search helper, waits on the result list and reads the count label.
 * The first test also reopens the screen to check the keyword history: its order, that a repeated
 * keyword is kept once and that a blank keyword is refused. History is read for whichever user
 * login last set, so login must come before each open.
 */
package com.normetix.business.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normetix.business.R;
import com.normetix.business.course.view.CourseSearchActivity;
import com.normetix.business.course.view.foronline.NgCourseSearchActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/**
 * Course search with the result count and the user's local keyword history (latest first,
 * one user's only); the older home's search.
 */
public class CourseSearchTest extends CourseTestCase {

    /**
     * The text is set before the click so that the click handler reads the typed word; both screen
     * kinds use the same field and button ids.
     */
    private static void search(android.app.Activity screen, String word) {
        ((TextView) screen.findViewById(R.id.edt_search)).setText(word);
        screen.findViewById(R.id.txt_search).performClick();
    }

    @Test
    public void searchShowsTheCountAndKeepsTheUsersKeywords() {
        login(1);
        NgCourseSearchActivity screen = open("ng_course_search", "extra_code", "normetix");
        search(screen, "玉米");
        waitFor(() -> texts(screen.findViewById(R.id.recycler_result)).contains("玉米病虫害绿色防控"));
        assertEquals("共找到1门课程", ((TextView) screen.findViewById(R.id.txt_result_count)).getText().toString());
        search(screen, "防控");
        waitFor(() -> texts(screen.findViewById(R.id.txt_result_count)).contains("共找到2门课程"));

        NgCourseSearchActivity again = open("ng_course_search", "extra_code", "normetix");
        RecyclerView history = again.findViewById(R.id.recycler_history);
        // Latest first: 防控 was searched after 玉米, so it leads the list.
        assertEquals(Arrays.asList("防控", "玉米"), texts(laidOut(history)));
        // a kept keyword searches again and moves to the front, kept once; a blank one is refused
        history.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> texts(again.findViewById(R.id.recycler_result)).contains("玉米病虫害绿色防控"));
        // Position 1 held 玉米; after the repeated search it moves to position 0 and the list still
        // has two entries, not three.
        waitFor(() -> texts(laidOut(history)).equals(Arrays.asList("玉米", "防控")));
        // Two spaces count as blank, so a toast asks for a word and the history below stays
        // unchanged.
        search(again, "  ");
        assertEquals(string(R.string.toast_input_search_word), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("玉米", "防控"), texts(laidOut(history)));
        login(2);
        NgCourseSearchActivity other = open("ng_course_search", "extra_code", "normetix");
        // User 2 has searched nothing, so the history is empty and its title is hidden.
        assertEquals(Collections.emptyList(), texts(laidOut(other.findViewById(R.id.recycler_history))));
        assertEquals(View.GONE, other.findViewById(R.id.txt_history_title).getVisibility());
    }

    @Test
    public void olderSearchFindsByTitleAndIntroduction() {
        CourseSearchActivity screen = open("course_search");
        search(screen, "防控");
        View results = screen.findViewById(R.id.recycler_result);
        waitFor(() -> texts(results).contains("生猪健康养殖与疫病防控"));
        assertTrue(texts(results).contains("玉米病虫害绿色防控"));
        // The row texts are counted in pairs, so halving the text count gives the number of
        // courses: two, each matched by title or introduction.
        assertEquals(2, texts(results).size() / 2);
    }
}
