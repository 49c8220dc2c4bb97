package com.normetix.business.expertgroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.normetix.business.R;
import com.normetix.business.expertgroup.view.ExpertGroupAnnouncementActivity;
import com.normetix.business.serviceskill.ExpertTestCase;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/**
 * E-05 read a group announcement.
 */
public class ExpertGroupAnnouncementTest extends ExpertTestCase {
    @Test
    public void announcementShowsItsTextAndOnlyConfirmClosesIt() {
        Map<String, Object> extras = new HashMap<>();
        extras.put("extra_data", "本周六培训");
        ExpertGroupAnnouncementActivity dialog = route("expert_group_announcement", extras);
        assertEquals("公告", texts(dialog.findViewById(R.id.txt_announcement_title)).get(0));
        assertEquals("本周六培训", texts(dialog.findViewById(R.id.txt_announcement)).get(0));
        assertFalse(dialog.isFinishing());
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertTrue(dialog.isFinishing());
    }
}
