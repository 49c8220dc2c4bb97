/*
 * Logs in as user 305 and opens the expert-group survey page by route. It waits until experts from
 * different groups are listed, then chooses a province in the location selector. The list must
 * narrow to that province's experts, and the header must name the province.
 */
package com.normetix.business.expertgroup;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.normetix.business.R;
import com.normetix.business.expertgroup.view.GroupExpertScreenActivity;
import com.normetix.business.location.view.LocationSelectorActivity;
import com.normetix.business.serviceskill.ExpertTestCase;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

/**
 * Group experts by region: all groups' experts, then those of the province chosen.
 */
public class GroupExpertScreenTest extends ExpertTestCase {
    @Test
    public void choosingAProvinceKeepsItsExperts() {
        loginAs(305);
        GroupExpertScreenActivity page = route("expert_group_survey", Collections.emptyMap());
        RecyclerView experts = page.findViewById(R.id.recycler_service_log);
        waitFor(() -> texts(experts).contains("张老师谈果树") && texts(experts).contains("大棚陈"));

        page.findViewById(R.id.llayout_location).performClick();
        LocationSelectorActivity selector = next(page);
        ListView regions = selector.findViewById(R.id.list_location);
        assertEquals("全部", regions.getAdapter().getItem(0));
        // Finds the province's row index by scanning the selector's adapter from the top.
        int gansu = 0;
        while (!"甘肃省".equals(regions.getAdapter().getItem(gansu))) {
            gansu++;
        }
        // After the province is chosen, row 0 is clicked. The assertions below show the result is
        // the whole province, not every region.
        regions.performItemClick(null, gansu, 0);
        regions.performItemClick(null, 0, 0);
        waitFor(() -> !texts(experts).contains("张老师谈果树"));
        // Each expert shows as two texts, name then title line, so the first four texts are two
        // experts in order.
        assertEquals(List.of("高原菜王", "研究员 · 蔬菜栽培", "大棚陈", "农艺师 · 设施农业"), texts(experts).subList(0, 4));
        assertEquals("甘肃省", texts(page.findViewById(R.id.txt_location_name)).get(0));
    }
}
