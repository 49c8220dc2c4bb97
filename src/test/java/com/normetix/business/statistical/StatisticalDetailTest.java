/*
 * Opens the regional statistics page as user 401 and reads each data row as its area name, with
 * the drill-down arrow stripped, followed by its third value. The expected rates follow from the
 * class comment's figures. The progress is finished learners over tasks, the second rate tab is
 * evaluations over finished learners, and each city sums its counties. Tabs in scv_rate and
 * scv_level switch the measure and the level, and each switch is followed by idling the main
 * looper so the new rows are drawn. The tests also cover the landscape copy, another year, an
 * ascending sort that keeps the user's own area first, and refusal of rows outside the
 * administrator's scope.
 */
package com.normetix.business.statistical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.normetix.business.R;
import com.normetix.business.statistical.view.NewControlCenterActivity;
import com.normetix.business.statistical.view.StatisticalDetailActivity;
import com.normetix.business.statistical.view.StatisticalDetailLandscapeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Regional training-task statistics. This year's Zhejiang: tasks 西湖区 4, 余杭区 5, 鄞州区 4 and
 * 2 of the province itself; finished learners 3 (西湖区), 4 (余杭区), 0 (鄞州区), 1 (the province's
 * class); class evaluations 2 (余杭区) and 1 (the province's class).
 */
public class StatisticalDetailTest extends StatisticalTestCase {

    /** Each shown row as "area value3", in order. */
    private static List<String> shownAreaValues(android.app.Activity screen) {
        // Only the rows currently laid out as children are read, so the count is what is on
        // screen.
        ViewGroup list = screen.findViewById(R.id.recycler_view_data);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_location)).getText().toString().replace(" ›", "")
                    + " " + ((TextView) list.getChildAt(i).findViewById(R.id.txt_value3)).getText());
        }
        return rows;
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Opens the mission detail from the centre and waits for the three province rows: two cities
     * and the province's own tasks.
     */
    private static StatisticalDetailActivity provincePage() {
        NewControlCenterActivity centre = openCentre();
        centre.findViewById(R.id.llayout_mission_detail).performClick();
        StatisticalDetailActivity page = next(centre);
        waitFor(() -> shownAreaValues(page).size() == 3);
        return page;
    }

    @Test
    public void provinceAdminRanksTheCitiesWithItsOwnOnTopAndDrillsDown() {
        login(401);
        StatisticalDetailActivity page = provincePage();
        assertEquals("浙江省", text(page, R.id.txt_location));
        // Finished learners 3+4+0+1 make 8, over tasks 4+5+4+2 making 15.
        assertEquals("53.3%", text(page, R.id.txt_progress));   // 8 of 15
        // 杭州市 sums 西湖区 and 余杭区, giving 7 of 9 = 77.8%; the province's own tasks give 1 of 2 =
        // 50.0%; 宁波市 gives 0 of 4. The user's city comes first, then the rest by falling value.
        assertEquals(java.util.Arrays.asList("杭州市 77.8%", "本级任务 50.0%", "宁波市 0.0%"), shownAreaValues(page));

        ((ViewGroup) page.findViewById(R.id.scv_rate)).getChildAt(1).performClick();
        // Gives the tab switch 300 ms of main-looper time to load and draw.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // The second rate tab counts evaluations 2+1 = 3 over the 8 finished learners.
        assertEquals("37.5%", text(page, R.id.txt_progress));   // 3 of 8

        ((ViewGroup) page.findViewById(R.id.scv_level)).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // At county level the list holds four rows.
        waitFor(() -> shownAreaValues(page).size() == 4);
        assertEquals("西湖区 0.0", shownAreaValues(page).get(0));   // the user's county pinned, evaluation scores

        ((ViewGroup) page.findViewById(R.id.recycler_view_data)).getChildAt(0).performClick();
        assertTrue(next(page) == null);   // county rows open nothing
        page.findViewById(R.id.image_change_orientation).performClick();
        // The landscape screen must show the same rows in the same order, with the county level
        // kept.
        StatisticalDetailLandscapeActivity landscape = next(page);
        waitFor(() -> shownAreaValues(landscape).size() == 4);
        assertEquals(shownAreaValues(page), shownAreaValues(landscape));
    }

    @Test
    public void anotherYearShowsThatYearsCountyRows() {
        login(401);
        StatisticalDetailActivity page = provincePage();
        ((ViewGroup) page.findViewById(R.id.scv_level)).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        waitFor(() -> shownAreaValues(page).size() == 4);

        // The year item is found by its text, so the expectation follows the current calendar
        // year.
        String lastYear = String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 1);
        withText(page.findViewById(R.id.drop_down_menu), lastYear).performClick();
        waitFor(() -> shownAreaValues(page).size() == 1);
        assertTrue(shownAreaValues(page).get(0), shownAreaValues(page).get(0).startsWith("西湖区 "));   // last year's only county
    }

    @Test
    public void sortingKeepsTheOwnAreaOnTopAndRowsOutOfScopeAreRefused() {
        setUserField(401, "adminUserLevel", "2");   // 杭州市 city administrator
        login(401);
        NewControlCenterActivity centre = openCentre();
        centre.findViewById(R.id.llayout_mission_detail).performClick();
        StatisticalDetailActivity city = next(centre);
        // As a city administrator, the page opens at city level with its two counties: 西湖区 gives 3
        // of 4 = 75.0% and 余杭区 gives 4 of 5 = 80.0%.
        waitFor(() -> shownAreaValues(city).size() == 2);
        assertEquals(java.util.Arrays.asList("西湖区 75.0%", "余杭区 80.0%"), shownAreaValues(city));

        city.findViewById(R.id.llayout_change_location).performClick();   // 看全省
        StatisticalDetailActivity province = next(city);
        waitFor(() -> shownAreaValues(province).size() == 3);
        province.findViewById(R.id.rlayout_evaluate_rate).performClick();   // ascending
        ShadowLooper.idleMainLooper();
        // After sorting, the user's 杭州市 stays first and the others follow in ascending order, 0.0%
        // before 50.0%.
        assertEquals(java.util.Arrays.asList("杭州市 77.8%", "宁波市 0.0%", "本级任务 50.0%"), shownAreaValues(province));
        ((ViewGroup) province.findViewById(R.id.recycler_view_data)).getChildAt(1).performClick();
        // The second row, 宁波市, lies outside this city administrator's area, so tapping it gives a
        // toast and opens nothing.
        assertEquals(string(R.string.label_could_not_check_data), ShadowToast.getTextOfLatestToast());
        assertTrue(next(province) == null);
    }
}
