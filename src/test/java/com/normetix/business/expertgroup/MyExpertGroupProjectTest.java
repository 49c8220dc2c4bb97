package com.normetix.business.expertgroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.normetix.business.R;
import com.normetix.business.expertgroup.view.MyExpertGroupActivity;
import com.normetix.business.expertgroup.view.MyExpertGroupProjectActivity;
import com.normetix.business.serviceskill.ExpertTestCase;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.Collections;
import java.util.List;

/**
 * E-02 my expert team (project): the group, its service targets, its page and the full target list.
 */
public class MyExpertGroupProjectTest extends ExpertTestCase {
    @Test
    public void anExpertSeesHisTeamAndItsServiceTargets() {
        loginAs(303);
        MyExpertGroupProjectActivity page = route("my_expert_group_project", Collections.emptyMap());
        waitFor(() -> texts(page.findViewById(R.id.txt_expert_group_name)).size() > 0);
        assertEquals("陇中高原夏菜专家团", texts(page.findViewById(R.id.txt_expert_group_name)).get(0));
        assertEquals("兰州市永登县", texts(page.findViewById(R.id.txt_expert_group_location)).get(0));
        RecyclerView targets = page.findViewById(R.id.recycler_view_service_object);
        assertEquals(List.of("志强种菜"), texts(targets));

        page.findViewById(R.id.llayout_more_service_object).performClick();
        Intent picker = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(302, picker.getIntExtra("extra_id", 0));
        assertEquals(2, picker.getIntExtra("extra_type", 0));

        page.findViewById(R.id.llayout_my_expert_group).performClick();
        assertTrue(next(page) instanceof MyExpertGroupActivity);
    }
}
