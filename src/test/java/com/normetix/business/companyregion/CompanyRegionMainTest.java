package com.normetix.business.companyregion;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.normetix.business.R;
import com.normetix.business.companyregion.view.CompanyRegionMainActivity;
import com.normetix.business.maintab.MainTabActivity;
import com.normetix.business.serviceskill.ExpertTestCase;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.List;

/**
 * CR-03 the company region's home, from the launcher's discovery menu: the subjects recommended for
 * the user's province; a subject opens its topic.
 */
public class CompanyRegionMainTest extends ExpertTestCase {
    @Test
    public void theSubjectsOfTheUsersProvinceAreRecommended() {
        loginAs(307);
        MainTabActivity main = launch();
        tapTab(main, "发现");
        tapRow(main.findViewById(R.id.recycler_discovery), "企业专区");
        CompanyRegionMainActivity home = next(main);
        assertEquals(List.of("最热"), texts(home.findViewById(R.id.tab_company)));
        RecyclerView subjects = home.findViewById(R.id.recycler_service_log);
        waitFor(() -> subjects.getChildCount() == 3);
        assertEquals(List.of("生物农药", "高原夏菜良种", "农机装备"), texts(subjects));

        subjects.getChildAt(1).performClick();
        assertEquals("13", Shadows.shadowOf(home).getNextStartedActivity().getStringExtra("extra_data"));
    }
}
