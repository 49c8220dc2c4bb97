/*
 * Drives the advice flow end to end under Robolectric. A signed-in user goes from the entrance
 * screen to the submit screen, types a suggestion, picks a region three levels deep and submits,
 * and the test then reads the record the server stored. A second test checks that text alone does
 * not enable the submit button. The helpers signIn, start, next, dialogWith and waitFor come from
 * UserTestCase.
 */
package com.normetix.business.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.normetix.business.R;
import com.normetix.business.user.view.advice.AdviceEntranceActivity;
import com.normetix.business.user.view.advice.AdviceSubmitActivity;
import com.normetix.server.RecordStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Suggest a course: the words and the region, which the button waits for.
 */
public class AdviceTest extends UserTestCase {

    @Test
    public void aSuggestionWithItsRegionIsSaved() {
        signIn(1, "13800138001");
        AdviceEntranceActivity entrance = start(AdviceEntranceActivity.class);
        entrance.findViewById(R.id.btn_go).performClick();
        AdviceSubmitActivity submit = next(entrance);
        ((TextView) submit.findViewById(R.id.edt_content)).setText("想学水稻稻瘟病的防治");
        submit.findViewById(R.id.llayout_province).performClick();
        ListView regions = dialogWith(R.id.list_selector_items).findViewById(R.id.list_selector_items);
        // The region picker takes one tap per level, choosing the first entry each time. Each
        // level's list fills asynchronously, so every tap first waits for a non-empty adapter.
        for (int level = 0; level < 3; level++) {
            waitFor(() -> regions.getAdapter() != null && regions.getAdapter().getCount() > 0);
            regions.performItemClick(null, 0, 0);
        }
        // The button enables only once both the text and a full region are set, so a click before
        // this point would not submit.
        waitFor(() -> submit.findViewById(R.id.btn_submit).isEnabled());
        submit.findViewById(R.id.btn_submit).performClick();
        // Submission goes through the network off the test thread, so the store is polled until an
        // advice record appears.
        waitFor(() -> !server.store().find("advice", new JsonObject()).isEmpty());
        List<JsonObject> saved = server.store().find("advice", new JsonObject());
        assertEquals("想学水稻稻瘟病的防治", RecordStore.textOf(saved.get(0), "adviceValue"));
        assertEquals(1, RecordStore.intOf(saved.get(0), "userId", 0));
        // Idling the main looper for a second lets posted or delayed finish calls run before both
        // screens are checked as finishing.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(submit.isFinishing() && entrance.isFinishing());
    }

    @Test
    public void theButtonWaitsForTheWordsAndTheRegion() {
        AdviceSubmitActivity submit = start(AdviceSubmitActivity.class);
        ((TextView) submit.findViewById(R.id.edt_content)).setText("想学水稻稻瘟病的防治");
        // No region has been picked here, so the filled text alone must leave the button disabled.
        assertFalse(submit.findViewById(R.id.btn_submit).isEnabled());
    }
}
