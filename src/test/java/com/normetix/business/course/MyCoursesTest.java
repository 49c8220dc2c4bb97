package com.normetix.business.course;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.normetix.business.R;
import com.normetix.business.course.view.CategoryCourseListActivity;

import org.junit.Test;

/**
 * K-19: my learned courses, and my favourites (courses, lessons) from the server.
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
    }
}
