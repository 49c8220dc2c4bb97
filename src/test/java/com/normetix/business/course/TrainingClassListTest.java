package com.normetix.business.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.normetix.business.R;
import com.normetix.business.course.view.foronline.NgTrainingClassListActivity;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

/**
 * My training classes, merged from the classes I study in and my declared classes, latest
 * start first, with the declaration state and the study time on request.
 */
public class TrainingClassListTest extends CourseTestCase {

    @Test
    public void classesAreMergedSortedAndShowTheirStudyTime() {
        login(1);
        NgTrainingClassListActivity page = open("ng_training_class_list");
        RecyclerView list = page.findViewById(R.id.recycler_view);
        waitFor(() -> texts(list).contains("2024年高素质农民培育示范班"));
        List<String> shown = texts(laidOut(list));
        assertTrue(shown.indexOf("果树种植技术提升班") < shown.indexOf("2024年高素质农民培育示范班"));
        assertEquals(1, Collections.frequency(shown, "2024年高素质农民培育示范班"));
        assertTrue(shown.contains("评价本班"));

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txt_study_time).performClick();
        // the user's study time from the time records the server keeps
        waitFor(() -> texts(laidOut(list)).contains("已学习2小时15分钟"));
    }
}
