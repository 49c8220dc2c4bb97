/*
 * Checks the country-speech entry on the online-course home. Its item starts CountrySpeechActivity
 * with appCode countryspeech, whose own course home shows that app's content. The page then starts
 * the interest chooser by itself with nothing selected, and its choose button starts it again with
 * the full category tree. A second test starts the page from a router intent, recreates it, and
 * counts the course-home fragments left in its fragment manager.
 */
package com.normetix.business.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.normetix.apt.LPRouter;
import com.normetix.business.R;
import com.normetix.business.course.view.foronline.CountrySpeechActivity;
import com.normetix.business.course.view.foronline.NgCourseCategorySelectActivity;
import com.normetix.business.course.view.foronline.NgCourseMainFragment;
import com.normetix.business.maintab.MainTabActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;

/**
 * Country speech, from its item on the online-course home: the speech app's course home
 * (its banners and courses) and its own choice of course interests, offered at once to a user
 * who has none there.
 */
public class CountrySpeechTest extends CourseTestCase {

    @Test
    public void speechItemOpensTheSpeechAppsHomeAndItsInterests() {
        login(1);
        MainTabActivity main = launchTab("课堂");
        RecyclerView list = main.findViewById(R.id.recycler_view_course_main);
        waitFor(() -> texts(laidOut(list)).contains("乡村振兴政策讲堂"));
        View item = withText(list, "乡村振兴政策讲堂");
        // Climbs to the list row, the view that carries the item's click.
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        item.performClick();
        CountrySpeechActivity speech = next(main);
        assertEquals("countryspeech", speech.appCode);
        RecyclerView courses = speech.findViewById(R.id.recycler_view_course_main);
        waitFor(() -> texts(laidOut(courses)).containsAll(java.util.List.of("强农惠农政策解读", "小麦高产栽培技术")));
        assertTrue(!texts(courses).contains("高素质农民培育"));   // the other app's banner

        // The chooser starts with no click from the test, and its empty selectedIds shows user 1
        // has no interests in this app yet.
        waitFor(() -> Shadows.shadowOf(speech).peekNextStartedActivity() != null);
        NgCourseCategorySelectActivity offered = next(speech);
        assertEquals("countryspeech", offered.appCode);
        assertTrue(offered.selectedIds.isEmpty());
        speech.findViewById(R.id.btn_choose_course).performClick();
        waitFor(() -> Shadows.shadowOf(speech).peekNextStartedActivity() != null);
        NgCourseCategorySelectActivity chosen = next(speech);
        assertEquals(3, chosen.allCategories.size());   // the category tree: its three top categories
    }

    @Test
    public void turningTheScreenKeepsOneCourseHome() {
        login(1);
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("extra_data", "countryspeech");
        LPRouter.go(RuntimeEnvironment.getApplication(), "country_speech", extras);
        // The router's start request is taken from the application's shadow and built into an
        // ActivityController, which is what makes recreate possible.
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<CountrySpeechActivity> speech = Robolectric.buildActivity(CountrySpeechActivity.class, intent).setup();
        waitFor(() -> texts(laidOut(speech.get().findViewById(R.id.recycler_view_course_main))).contains("强农惠农政策解读"));

        speech.recreate();
        waitFor(() -> true);
        // A restored fragment plus a newly added one would give a count of 2, so 1 means
        // recreation kept a single course home.
        long homes = speech.get().getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof NgCourseMainFragment).count();
        assertEquals(1, homes);
    }
}
