/*
 * Opens the user course list screen with different extra_type values: 2 for learned courses, 3 for
 * favourites and 5 for reading history. It reads what the server data fills in. Favourites are
 * paged, and the lesson page is found through lessonList by the fragment's type argument, not by
 * its page position. Reading history needs an earlier visit to a course page, so the second test
 * opens course 103 first and then expects today's date beside it.
 */
package com.normetix.business.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.normetix.business.R;
import com.normetix.business.course.view.CategoryCourseListActivity;
import com.normetix.business.course.view.CategoryCourseListFragment;
import com.normetix.business.course.view.foronline.CourseDetail2020Activity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * My learned courses, and my favourites (courses, lessons) from the server; a favourite
 * lesson opens its course there and is removed by a long press; the courses I read, in my reading
 * history.
 */
public class MyCoursesTest extends CourseTestCase {

    @Test
    public void learnedCoursesAndFavouritesAreListed() {
        login(1);
        CategoryCourseListActivity learned = open("course_category_with_user_list", "extra_type", 2);
        View root = learned.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("设施蔬菜水肥一体化"));
        assertTrue(texts(root).contains("小麦高产栽培技术"));

        CategoryCourseListActivity favourites = open("course_category_with_user_list", "extra_type", 3);
        View pages = favourites.findViewById(R.id.pager_list);
        waitFor(() -> texts(pages).contains("玉米病虫害绿色防控"));
        ((ViewPager) pages).setCurrentItem(1);
        waitFor(() -> texts(pages).contains("春季水肥管理"));
        assertTrue(texts(favourites.findViewById(R.id.tab_list)).contains("课节"));

        // a favourite lesson opens its course at that lesson; a long press removes it
        RecyclerView lessons = lessonList(favourites);
        laidOut(lessons).findViewHolderForAdapterPosition(0).itemView.performClick();
        CourseDetail2020Activity course = next(favourites);
        // startLessonId tells the course page which lesson to begin at; 1003 is the favourite
        // lesson at position 0.
        assertEquals(1003, course.startLessonId);
        laidOut(lessons).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        // The long press removes the favourite on the server; lessonList is then called again
        // inside the wait rather than reusing lessons, so the view the page shows at that moment
        // is the one checked.
        waitFor(() -> stored("lessonFavorite", "userId", 1).isEmpty());
        waitFor(() -> !texts(lessonList(favourites)).contains("春季水肥管理"));
    }

    @Test
    public void aCourseReadIsInTheReadingHistory() {
        login(1);
        CourseDetail2020Activity course = open("course_detail_2020", "extra_id", 103);
        waitFor(() -> texts(course.getWindow().getDecorView()).contains("苹果树整形修剪"));

        CategoryCourseListActivity history = open("course_category_with_user_list", "extra_type", 5);
        View root = history.getWindow().getDecorView();
        // The title is matched by its end, so a row whose text has more before the title still
        // counts.
        waitFor(() -> texts(root).stream().anyMatch(text -> text.endsWith("苹果树整形修剪")));
        // Today's date in yyyy.MM.dd must appear, so the visit above is logged on the day the test
        // runs.
        assertTrue(texts(root).contains(new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(new Date())));
    }

    /** The list of the lesson favourites page. */
    private static RecyclerView lessonList(CategoryCourseListActivity screen) {
        // Each page fragment carries its type in its arguments; the one with TYPE_LESSON_FAVORITE
        // owns the lesson list.
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            if (page.getArguments().getInt("type") == CategoryCourseListFragment.TYPE_LESSON_FAVORITE) {
                return page.getView().findViewById(R.id.recycler_view);
            }
        }
        // The test fails here if no page of that type has been created.
        throw new AssertionError("no page");
    }
}
