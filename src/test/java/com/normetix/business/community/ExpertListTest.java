/*
 * The first test opens the service search by route and taps a major's tile, then the one expert
 * listed for it, and checks the expert profile's introduction and majors. The second hosts the hot
 * home feed as user 1, taps its expert shortcut and follows one of the two recommended experts.
 * That follow is checked in the stored subscriptions.
 */
package com.normetix.business.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.normetix.business.R;
import com.normetix.business.community.model.CommunityUserViewModel;
import com.normetix.business.community.view.CommunityUserDetailActivity;
import com.normetix.business.community.view.HotInfomationFragment;
import com.normetix.business.community.view.agricultureservice.AgricultureServiceSearchActivity;
import com.normetix.business.community.view.agricultureservice.ExpertListActivity;

import org.junit.Test;

import java.util.List;

/**
 * Browse experts: a major's tile on the search page lists that major's experts, and an
 * expert opens their page with the expert profile (introduction and majors); the home's shortcut
 * lists the recommended experts, followed from the list.
 */
public class ExpertListTest extends CommunityTestCase {

    @Test
    public void aMajorsExpertsAndAnExpertsProfile() {
        // Extras are given as key, value pairs; no user is signed in for this test.
        AgricultureServiceSearchActivity search = open("agriculture_service_search", "extra_type", 1, "extra_data", "", "extra_id", 0);
        waitFor(() -> search.findViewById(R.id.recycler_view) != null);
        RecyclerView majors = search.findViewById(R.id.recycler_view);
        // The adapter is checked first, before rows reads the list's four tiles.
        waitFor(() -> majors.getAdapter() != null && rows(majors).size() == 4);
        View wheat = rowWith(laidOut(majors), "粮食作物");
        // The tap goes to the tile's inner llayout_item view.
        wheat.findViewById(R.id.llayout_item).performClick();

        ExpertListActivity list = started(search);
        RecyclerView experts = list.findViewById(R.id.recycler_view);
        waitFor(() -> rows(experts).size() == 1);
        // The only expert of that major is user 101.
        assertEquals(101, ((CommunityUserViewModel) rows(experts).get(0)).userId);
        rowWith(laidOut(experts), "张专家").findViewById(R.id.llayout_expert).performClick();
        // peek leaves the intent in place for started to take.
        waitFor(() -> org.robolectric.Shadows.shadowOf(list).peekNextStartedActivity() != null);

        CommunityUserDetailActivity profile = started(list);
        View introduce = profile.findViewById(R.id.txt_expert_introduce);
        // The introduction view shows once the profile has loaded as an expert's.
        waitFor(() -> introduce.isShown());
        assertTrue(shows(profile.getWindow().getDecorView(), "从事小麦栽培与病虫害防治二十年。"));
        // The expert's two majors show joined by a middle dot.
        assertTrue(shows(profile.getWindow().getDecorView(), "粮食作物 · 植物保护"));
    }

    @Test
    public void theHomeShortcutListsTheRecommendedExpertsWhomOneFollows() {
        login(1);
        HotInfomationFragment hot = host(new HotInfomationFragment());
        RecyclerView feed = hot.getView().findViewById(R.id.recycler_list);
        // More than two rows means the feed has loaded.
        waitFor(() -> rows(feed).size() > 2);
        // The shortcut is found through the feed list, which holds it.
        feed.findViewById(R.id.llayout_search_expert).performClick();

        ExpertListActivity list = started(hot.getActivity());
        RecyclerView experts = list.findViewById(R.id.recycler_view);
        // Two recommended experts are listed.
        waitFor(() -> rows(experts).size() == 2);
        rowWith(laidOut(experts), "李老师").findViewById(R.id.btn_follow).performClick();
        // Following 李老师 stores a subscription of user 1 to user 102.
        waitFor(() -> stored("userSubscribe", "userId", 1, "subscribeUserId", 102).size() == 1);
    }
}
