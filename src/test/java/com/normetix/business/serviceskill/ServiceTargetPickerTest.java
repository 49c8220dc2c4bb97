/*
 * Opens the service-target picker by route and checks its two modes. When an earlier selection is
 * passed, those targets show ticked, a row tap adds to the choice, and confirming posts the whole
 * list on the RxBus tag that this test receives through its picked method. Without that extra,
 * rows show no tick and the add entry is hidden. The test registers on the bus only around the
 * confirm step and unregisters in finally, so a failed wait does not leave it subscribed.
 */
package com.normetix.business.serviceskill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.normetix.business.R;
import com.normetix.business.serviceskill.model.ServiceTargetViewModel;
import com.normetix.business.serviceskill.view.ServiceTargetPickerActivity;
import com.normetix.common.RxBus;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pick service targets: A to Z with the earlier choice ticked, the choice announced on
 * #skill_service_select_target; without a choice to keep, the list is read-only.
 */
public class ServiceTargetPickerTest extends ExpertTestCase {
    /**
     * Each bus post adds one list here; the assertions read only the first post.
     */
    private final List<ArrayList<ServiceTargetViewModel>> picked = new ArrayList<>();

    /**
     * The tag must match the one the picker posts on; the subscription is live only inside the
     * first test's try block.
     */
    @Subscribe(tags = {@Tag("skill_service_select_target")})
    public void picked(ArrayList<ServiceTargetViewModel> targets) {
        picked.add(targets);
    }

    @Test
    public void theExpertAddsATargetToHisEarlierChoice() {
        loginAs(301);
        ServiceTargetViewModel earlier = new ServiceTargetViewModel();
        // Only the user id is set, and that is enough for 赵有田's row to show as ticked.
        earlier.userId = 305;
        Map<String, Object> extras = new HashMap<>();
        extras.put("extra_id", 301);
        extras.put("extra_service_selected_target", new ArrayList<>(List.of(earlier)));
        ServiceTargetPickerActivity picker = route("services_contacts_picker", extras);
        RecyclerView list = picker.findViewById(R.id.recycler_contact);
        waitFor(() -> list.getChildCount() == 2);
        // Rows are sorted A to Z, so 孙桂花 comes before 赵有田.
        assertEquals(List.of("孙桂花", "赵有田"), texts(list));
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.image_selected).getVisibility());

        RxBus.getDefault().register(this);
        try {
            // Row 0, 孙桂花 (306), is added to the earlier choice of 305.
            list.getChildAt(0).performClick();
            picker.onOptionsItemSelected(new RoboMenuItem(R.id.action_confirm));
            waitFor(() -> !picked.isEmpty());
        } finally {
            RxBus.getDefault().unregister(this);
        }
        // The new pick comes first in the posted list, followed by the earlier one.
        assertEquals(List.of(306, 305), List.of(picked.get(0).get(0).userId, picked.get(0).get(1).userId));
        // Confirming also closes the picker.
        assertTrue(picker.isFinishing());
    }

    @Test
    public void withoutAChoiceTheListIsOnlyShown() {
        loginAs(303);
        // Group 302 is shown without a selection extra, so its list is read-only.
        ServiceTargetPickerActivity picker = route("services_contacts_picker", Map.of("extra_id", 302, "extra_type", 2));
        RecyclerView list = picker.findViewById(R.id.recycler_contact);
        // Group 302 has a single target.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals(List.of("周志强"), texts(list));
        assertEquals(View.GONE, picker.findViewById(R.id.flayout_add_service).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.image_selected).getVisibility());
    }
}
