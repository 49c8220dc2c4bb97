/*
 * User 1 opens class 201's dynamics and waits until the later entry 田间实训 appears. It then reads
 * the laid-out list's texts in order. The first four are the poster, time, title and content of
 * the pinned 开班仪式 entry, and the fifth is the poster of the next entry.
 */
package com.normetix.business.course;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.normetix.business.R;
import com.normetix.business.course.view.foronline.ClassDynamicListActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/**
 * A class's dynamics, pinned first then newest, with who posted them.
 */
public class ClassDynamicsTest extends CourseTestCase {

    @Test
    public void dynamicsArePinnedFirstThenNewest() {
        login(1);
        ClassDynamicListActivity dynamics = open("class_dynamic_list", "extra_id", 201);
        View list = dynamics.findViewById(R.id.recycler_view);
        // Waiting on a later entry's text ensures the list has loaded beyond its first row.
        waitFor(() -> texts(list).contains("田间实训"));
        List<String> shown = texts(laidOut(dynamics.findViewById(R.id.recycler_view)));
        assertEquals(Arrays.asList("秀英", "2024-06-02 11:46", "开班仪式", "示范班今天开班，大家加油！"), shown.subList(0, 4));
        // Index 4 starts the second entry, with its poster's name first.
        assertEquals("老王种粮", shown.get(4));
    }
}
