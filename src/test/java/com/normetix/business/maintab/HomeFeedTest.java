package com.normetix.business.maintab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.normetix.business.R;
import com.normetix.business.community.view.SNSSpecialSubjectListActivity;
import com.normetix.business.course.view.foronline.CourseDetail2020Activity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Shadows;

/**
 * The home tab's hot feed from the launcher: its shortcut header opens its pages, its banner
 * carousel a banner's course, the recommended posts follow; WNY has no shortcut header.
 */
public class HomeFeedTest extends MainTabTestCase {

    @After
    public void defaultAppType() {
        System.clearProperty("app.type");
    }

    @Test
    public void theHotFeedWithItsShortcuts() {
        MainTabActivity main = launch();
        RecyclerView feed = main.findViewById(R.id.recycler_list);
        waitFor(() -> texts(feed).contains("小麦返青期田间管理要点"));
        assertTrue(texts(feed).contains("专题"));
        feed.findViewById(R.id.llayout_special_course).performClick();
        assertEquals(SNSSpecialSubjectListActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // the carousel of the home's banners under the shortcuts: 春耕备耕专题 opens its course
        tapBanner(feed, "春耕备耕专题");
        CourseDetail2020Activity course = next(main);
        waitFor(() -> texts(course.getWindow().getDecorView()).contains("小麦高产栽培技术"));
    }

    @Test
    public void wnyHasNoShortcutHeader() {
        System.setProperty("app.type", "wny");
        MainTabActivity main = launch();
        RecyclerView feed = main.findViewById(R.id.recycler_list);
        waitFor(() -> texts(feed).contains("小麦返青期田间管理要点"));
        assertFalse(texts(feed).contains("专题"));
    }
}
