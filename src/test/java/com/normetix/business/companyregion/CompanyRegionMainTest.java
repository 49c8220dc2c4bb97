/*
 * User 307 opens the company region from the discovery menu's 企业专区 entry. It shows one 最热 tab and
 * three subjects in a fixed order. Tapping the second opens the topic detail screen, which starts
 * a further screen. That screen carries the subject's SNSTopicItemViewModel in "extra_data", and
 * its subjectName is checked.
 */
package com.normetix.business.companyregion;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.normetix.business.R;
import com.normetix.business.community.model.SNSTopicItemViewModel;
import com.normetix.business.community.view.SNSTopicDetailActivity;
import com.normetix.business.companyregion.view.CompanyRegionMainActivity;
import com.normetix.business.serviceskill.ExpertTestCase;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.List;

/**
 * The company region's home, from the launcher's discovery menu: the subjects recommended for
 * the user's province; a subject opens its topic.
 */
public class CompanyRegionMainTest extends ExpertTestCase {
    @Test
    public void theSubjectsOfTheUsersProvinceAreRecommended() {
        loginAs(307);
        CompanyRegionMainActivity home = openDiscoveryEntry("企业专区");
        assertEquals(List.of("最热"), texts(home.findViewById(R.id.tab_company)));
        RecyclerView subjects = home.findViewById(R.id.recycler_service_log);
        // Subjects arrive asynchronously; waiting for three children also makes the order check
        // below reliable.
        waitFor(() -> subjects.getChildCount() == 3);
        assertEquals(List.of("水稻病虫害", "畜禽养殖", "农机维修"), texts(subjects));

        subjects.getChildAt(1).performClick();
        SNSTopicDetailActivity topic = next(home);
        // The topic screen starts its follow-on screen on its own, so the test polls for that
        // start before reading the extra.
        waitFor(() -> Shadows.shadowOf(topic).peekNextStartedActivity() != null);
        assertEquals("畜禽养殖", ((SNSTopicItemViewModel) Shadows.shadowOf(topic).getNextStartedActivity()
                .getSerializableExtra("extra_data")).subjectName);
    }
}
