/*
 * Reaches the class management and mission statistics screens from the management centre as the
 * organisation administrator. Each screen's list is read as the texts of its recycler view. The
 * first test goes from the year's classes into one class's detail and its two sections. The second
 * test checks the rates the statistics screen derives from the starting data.
 */
package com.normetix.business.statistical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.normetix.business.R;
import com.normetix.business.statistical.view.ClassManagementActivity;
import com.normetix.business.statistical.view.ManagementClassDetailActivity;
import com.normetix.business.statistical.view.ManagementClassSectionActivity;
import com.normetix.business.statistical.view.MissionStatisticActivity;
import com.normetix.business.statistical.view.NewControlCenterActivity;

import org.junit.Test;

import java.util.List;

/**
 * Manage training classes and mission statistics, from the management centre of a
 * training organisation's administrator (user 403 of the starting data, organisation 9003).
 */
public class ClassManagementTest extends StatisticalTestCase {

    /**
     * Collects every text under the screen's recycler_view, so a row is found by any one of its
     * text pieces.
     */
    private static List<String> list(android.app.Activity screen) {
        return texts(screen.findViewById(R.id.recycler_view));
    }

    @Test
    public void classesOfTheYearOpenTheirDetailAndSections() {
        login(403);
        NewControlCenterActivity centre = openCentre();
        centre.findViewById(R.id.llayout_class_management).performClick();
        ClassManagementActivity classes = next(centre);
        waitFor(() -> list(classes).contains("茶叶加工与品牌营销培训班"));
        assertTrue(list(classes).contains("水稻绿色高产技术培训班"));
        assertFalse(list(classes).contains("农产品电商培训班"));   // last year's
        // The summary line of a class with 5 learners, 4 approved and none evaluated yet.
        assertTrue(list(classes).contains("学员 5 · 审核通过 4 · 已评价 0 · 评价中"));

        ((ViewGroup) classes.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        // The first row is the rice class, whose detail shows 4 as its current secondary count and
        // shows the online training row.
        ManagementClassDetailActivity detail = next(classes);
        assertTrue(texts(detail.getWindow().getDecorView()).contains("水稻绿色高产技术培训班"));
        assertEquals("4", ((android.widget.TextView) detail.findViewById(R.id.txt_current_secondary_count)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llayout_online_training).getVisibility());

        detail.findViewById(R.id.llayout_secondary).performClick();
        ManagementClassSectionActivity secondary = next(detail);
        waitFor(() -> list(secondary).contains("冯丽"));
        // The secondary section lists each learner with a review state.
        assertTrue(list(secondary).contains("等待审核"));
        // The online training section lists each learner's study time and completion.
        detail.findViewById(R.id.llayout_online_training).performClick();
        ManagementClassSectionActivity online = next(detail);
        waitFor(() -> list(online).contains("学习时长 04:30:00 · 已完成"));
    }

    @Test
    public void missionStatisticsCountTheOrganisationsClasses() {
        login(403);
        NewControlCenterActivity centre = openCentre();
        centre.findViewById(R.id.llayout_mission_statistic).performClick();
        MissionStatisticActivity mission = next(centre);
        // task 10; classes 1 and 2: 9 learners, 7 finished, 2 evaluations
        waitFor(() -> list(mission).contains("完成率 70.0%"));
        // Completion is finished learners over the task, so 7 of 10 gives 70.0%; evaluation is
        // evaluations over finished learners, so 2 of 7 gives 28.6%.
        assertTrue(list(mission).contains("评价率 28.6%"));
        // The learner count sums both classes.
        assertTrue(list(mission).contains("学员 9 人"));
    }
}
