/*
 * Logs in as expert 303, reaches that expert's page through userPage, and follows its team row to
 * the project page. That page must load the team name, the location and a single service target.
 * Two more taps are checked. The more-targets row starts a picker with an id and a type in its
 * extras, and the expert-group row opens MyExpertGroupActivity.
 */
package com.normetix.business.expertgroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.normetix.business.R;
import com.normetix.business.expertgroup.view.MyExpertGroupActivity;
import com.normetix.business.expertgroup.view.MyExpertGroupProjectActivity;
import com.normetix.business.serviceskill.ExpertTestCase;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.List;

/**
 * My expert team (project), from the launcher: the expert's own page (found by the discovery
 * tab's search) opens it; the group, its service targets, its page and the full target list.
 */
public class MyExpertGroupProjectTest extends ExpertTestCase {
    @Test
    public void anExpertSeesHisTeamAndItsServiceTargets() {
        loginAs(303);
        Activity own = userPage("高原菜王");
        View team = own.findViewById(R.id.txt_expert_group);
        waitFor(team::isShown);
        // This row carries label_my_expert_team, while groupPage in MyExpertGroupTest expects
        // label_experts_group on the row it taps.
        assertEquals(string(R.string.label_my_expert_team), texts(team).get(0));
        team.performClick();
        MyExpertGroupProjectActivity page = next(own);
        waitFor(() -> texts(page.findViewById(R.id.txt_expert_group_name)).size() > 0);
        assertEquals("陇中高原夏菜专家团", texts(page.findViewById(R.id.txt_expert_group_name)).get(0));
        assertEquals("兰州市永登县", texts(page.findViewById(R.id.txt_expert_group_location)).get(0));
        RecyclerView targets = page.findViewById(R.id.recycler_view_service_object);
        assertEquals(List.of("志强种菜"), texts(targets));

        page.findViewById(R.id.llayout_more_service_object).performClick();
        Intent picker = Shadows.shadowOf(page).getNextStartedActivity();
        // getIntExtra falls back to 0 when an extra is absent, so these checks fail if the picker
        // gets no id 302 or type 2.
        assertEquals(302, picker.getIntExtra("extra_id", 0));
        assertEquals(2, picker.getIntExtra("extra_type", 0));

        page.findViewById(R.id.llayout_my_expert_group).performClick();
        assertTrue(next(page) instanceof MyExpertGroupActivity);
    }
}
