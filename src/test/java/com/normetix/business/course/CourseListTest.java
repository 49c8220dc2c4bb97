/*
 * Opens the course list page twice through router extras. Id 0 titled 本地特色 gives the recommended
 * courses, and id 11 the courses of 粮食作物. Each list is checked for a course it must show and one
 * it must leave out.
 */
package com.normetix.business.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.normetix.business.R;
import com.normetix.business.course.view.foronline.NgCourseListActivity;

import org.junit.Test;

import java.util.List;

/**
 * Course list pages as the Flutter pages open them: recommended courses, a category's courses.
 */
public class CourseListTest extends CourseTestCase {

    @Test
    public void recommendedAndCategoryListsShowTheirCourses() {
        // The title extra becomes the activity title, and no login comes first.
        NgCourseListActivity recommended = open("ng_course_list", "extra_title", "本地特色", "extra_id", 0, "extra_data", 0, "extra_code", "normetix");
        View list = recommended.findViewById(R.id.recycler_view);
        waitFor(() -> texts(list).contains("生猪健康养殖与疫病防控"));
        assertEquals("本地特色", recommended.getTitle().toString());
        List<String> shown = texts(list);
        assertTrue(shown.contains("苹果树整形修剪"));
        assertFalse(shown.contains("设施蔬菜水肥一体化"));

        // Category 11 holds wheat and corn courses but not the apple course, which appears only in
        // the recommended list.
        NgCourseListActivity category = open("ng_course_list", "extra_title", "粮食作物", "extra_id", 11, "extra_data", 0, "extra_code", "normetix");
        View courses = category.findViewById(R.id.recycler_view);
        waitFor(() -> texts(courses).contains("玉米病虫害绿色防控"));
        assertTrue(texts(courses).contains("小麦高产栽培技术"));
        assertFalse(texts(courses).contains("苹果树整形修剪"));
    }
}
