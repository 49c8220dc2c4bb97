/*
 * Opens the 专家评价 row on the my tab as different farmers and checks the guide-expert page. User 305
 * sees two experts in order, and a more row opens their full list with titles. User 306 gets the
 * expert section hidden.
 */
package com.normetix.business.expertgroup;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.normetix.business.R;
import com.normetix.business.expertgroup.view.ExpertGroupMemberActivity;
import com.normetix.business.expertgroup.view.MyGuideExpertActivity;
import com.normetix.business.serviceskill.ExpertTestCase;

import org.junit.Test;

import java.util.List;

/**
 * My guide experts, from the launcher's my tab (专家评价): the experts' row and the full list;
 * none hides the section.
 */
public class MyGuideExpertTest extends ExpertTestCase {

    /** From the launcher: the my tab's row. */
    private static MyGuideExpertActivity fromMyTab() {
        return openRow(launchTab("我的"), "专家评价");
    }

    @Test
    public void aFarmerSeesHisGuideExpertsAndTheirList() {
        loginAs(305);
        MyGuideExpertActivity page = fromMyTab();
        RecyclerView experts = page.findViewById(R.id.recycler_group_members);
        // Waits for exactly two rows, so a partly loaded list cannot pass the name check.
        waitFor(() -> experts.getChildCount() == 2);
        assertEquals(List.of("张老师谈果树", "刘果农技"), texts(experts));
        assertEquals("指导专家", texts(page.findViewById(R.id.txt_title)).get(0));

        page.findViewById(R.id.llayout_more_member).performClick();
        ExpertGroupMemberActivity all = next(page);
        RecyclerView list = all.findViewById(R.id.recycler_service_log);
        waitFor(() -> texts(list).contains("农艺师 · 植物保护"));
        // Each member takes two texts, name then title, so four texts cover both experts in order.
        assertEquals(List.of("张老师谈果树", "高级农艺师 · 果树栽培", "刘果农技", "农艺师 · 植物保护"), texts(list).subList(0, 4));
    }

    @Test
    public void aFarmerWithoutGuideExpertsSeesNoExpertSection() {
        loginAs(306);
        MyGuideExpertActivity page = fromMyTab();
        // The section is hidden only after the page has loaded, so the check waits for GONE
        // instead of asserting at once.
        waitFor(() -> page.findViewById(R.id.rlayout_expert_list).getVisibility() == View.GONE);
    }
}
