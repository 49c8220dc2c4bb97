/*
 * Reaches an expert group's page through one of its experts' pages, either from the 农技服务 tab's
 * guide list or through userPage, and checks what visitors and the leader see. groupPage is the
 * shared step: it waits for the expert page's group row, taps it, and returns once the group page
 * has loaded a user name. Tests seed the server store where needed and log in as different users
 * to show or hide the leader's management row. changeAnnouncement saves through the management
 * page and waits until the group page shows the new text.
 */
package com.normetix.business.expertgroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import com.normetix.business.R;
import com.normetix.business.expertgroup.view.ExpertGroupAnnouncementActivity;
import com.normetix.business.expertgroup.view.ExpertGroupArticleFragment;
import com.normetix.business.expertgroup.view.ExpertGroupManagementActivity;
import com.normetix.business.expertgroup.view.MyExpertGroupActivity;
import com.normetix.business.maintab.MainTabActivity;
import com.normetix.business.serviceskill.ExpertTestCase;
import com.normetix.business.serviceskill.view.ServiceTargetPickerActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.Collections;
import java.util.List;

/**
 * An expert group's page (with its announcement and its service-log and question
 * tabs), and the leader's tools; from the launcher, the group row of one of its experts' page (a
 * farmer's guide expert on the 农技服务 tab, or an expert that the discovery tab's search finds).
 */
public class MyExpertGroupTest extends ExpertTestCase {

    /** The group's page that the expert's page opens (its group row). */
    private static MyExpertGroupActivity groupPage(Activity expertPage) {
        // Waits until the group row is shown, then requires the label_experts_group text before
        // tapping it.
        View group = expertPage.findViewById(R.id.txt_expert_group);
        waitFor(group::isShown);
        assertEquals(string(R.string.label_experts_group), texts(group).get(0));
        group.performClick();
        MyExpertGroupActivity page = next(expertPage);
        // Returning only after a user name appears lets callers read the group's figures without
        // waiting again.
        waitFor(() -> texts(page.findViewById(R.id.txt_user_name)).size() > 0);
        return page;
    }

    /** From the launcher: the expert found by the discovery tab's search, then the expert's group. */
    private static MyExpertGroupActivity groupPage(String expert) {
        return groupPage(userPage(expert));
    }

    @Test
    public void aVisitorSeesTheGroupItsFiguresAnnouncementAndServiceLogs() {
        loginAs(305);
        MainTabActivity main = launch();
        tapTab(main, "农技服务");
        RecyclerView guides = main.findViewById(R.id.recycler_view_guide_experts);
        waitFor(() -> texts(guides).contains("张老师谈果树"));
        // Clicks every guide row whose texts include the expert's name, which starts that expert's
        // page.
        for (int i = 0; i < guides.getChildCount(); i++) {
            if (texts(guides.getChildAt(i)).contains("张老师谈果树")) {
                guides.getChildAt(i).performClick();
            }
        }
        // Waits until the expert page's start is queued on the launcher before next(main) takes
        // it.
        waitFor(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        MyExpertGroupActivity page = groupPage(next(main));
        List<String> shown = texts(page.findViewById(R.id.app_bar));
        // The app bar must hold the group name, its service area, a count and two member names.
        assertTrue(shown.containsAll(List.of("杭甬果树专家服务团", "服务地区：余杭区", "5", "张老师谈果树", "刘果农技")));
        // For this visitor, 305, the leader's management row stays gone.
        assertEquals(View.GONE, page.findViewById(R.id.llayout_group_leader_management).getVisibility());
        RecyclerView status = page.findViewById(R.id.recycler_user_status);
        // Status rows pair a count with its label: 2 members and 2 service targets. Row 1 is the
        // targets row tapped below.
        assertEquals(List.of("2", "专家成员", "2", "服务对象"), texts(status));

        page.findViewById(R.id.llayout_announcement_inner).performClick();
        ExpertGroupAnnouncementActivity announcement = next(page);
        // The announcement page's whole view tree reads title, announcement text and confirm
        // button, in that order and nothing more.
        assertEquals(List.of("公告", "本周六上午在余杭区开展桃树夏季修剪现场培训，欢迎果农报名参加。", "确定"),
                texts(announcement.findViewById(R.id.txt_announcement_title).getRootView()));

        tapRow(status, 1);
        ServiceTargetPickerActivity targets = next(page);
        // The contact list fills in later, so the names are read only after rows exist.
        waitFor(() -> ((RecyclerView) targets.findViewById(R.id.recycler_contact)).getChildCount() > 0);
        assertEquals(List.of("孙桂花", "赵有田"), texts(targets.findViewById(R.id.recycler_contact)));

        RecyclerView logs = page.findViewById(R.id.recycler_service_log);
        // The service logs are listed on the group page itself and load later, so at least two
        // rows are awaited.
        waitFor(() -> logs.getChildCount() >= 2);
        assertTrue(texts(logs).contains("诊断梨园黑星病，建议发病初期喷施苯醚甲环唑。"));
    }

    @Test
    public void theQuestionsTabShowsWhatWasAskedOfTheGroupsExperts() {
        // Seeds an approved question thread of type 31, asked of user 302, so the questions tab
        // has an entry to list.
        JsonObject question = new JsonObject();
        question.addProperty("userID", 305);
        question.addProperty("threadType", 31);
        question.addProperty("askUserId", 302);
        question.addProperty("content", "梨树叶片出现黑斑，该打什么药？");
        question.addProperty("auditStatus", "APPROVED");
        server.store().add("thread", question);
        loginAs(306);
        MyExpertGroupActivity page = groupPage("刘果农技");
        ((ViewPager) page.findViewById(R.id.pager_hot_info)).setCurrentItem(1);
        // The pager was moved to page 1 just above, but that page's fragment may have no view yet.
        // questions() is null until it does, and the wait covers both that and the list loading.
        waitFor(() -> questions(page) != null && texts(questions(page)).stream().anyMatch(t -> t.contains("梨树叶片出现黑斑")));
    }

    /**
     * Returns the list of the first ExpertGroupArticleFragment, in the fragment manager's order,
     * that has a view. It returns null while none has one.
     */
    private static RecyclerView questions(MyExpertGroupActivity page) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ExpertGroupArticleFragment && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.recycler_service_log);
            }
        }
        return null;
    }

    /** The leader saves a new announcement from the management page; the group page reloads and shows it. */
    private void changeAnnouncement(MyExpertGroupActivity page, String announcement) {
        // The management icon opens ExpertGroupManagementActivity. Saving there works only for the
        // leader, as onlyTheLeaderMayChangeTheGroup shows.
        page.findViewById(R.id.image_management).performClick();
        ExpertGroupManagementActivity management = next(page);
        ((TextView) management.findViewById(R.id.edit_announcement)).setText(announcement);
        management.findViewById(R.id.btn_save).performClick();
        // The wait is on the group page, not the management page, so it proves the group page
        // reloaded after the save.
        waitFor(() -> texts(page.findViewById(R.id.txt_announcement)).contains(announcement));
    }

    @Test
    public void theLeaderChangesTheAnnouncementAndThePageShowsIt() {
        loginAs(301);
        MyExpertGroupActivity page = groupPage("刘果农技");
        // User 301 is shown the leader's management row.
        assertEquals(View.VISIBLE, page.findViewById(R.id.llayout_group_leader_management).getVisibility());
        changeAnnouncement(page, "下周一停诊");
        // The save is also stored: the expertGroup record 301 holds the new announcement.
        assertEquals("下周一停诊", server.store().get("expertGroup", 301).get("groupAnnouncement").getAsString());
    }

    @Test
    public void afterTheGroupReloadsOneTapOpensTheServiceTargetsOnce() {
        loginAs(301);
        MyExpertGroupActivity page = groupPage("刘果农技");
        changeAnnouncement(page, "下周一停诊");
        // After the reload, one tap on row 1 must start the picker. The null that follows shows
        // that this tap queued no second start.
        tapRow(page.findViewById(R.id.recycler_user_status), 1);
        assertTrue(next(page) instanceof ServiceTargetPickerActivity);
        assertNull(Shadows.shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void onlyTheLeaderMayChangeTheGroup() {
        loginAs(302);
        MyExpertGroupActivity page = groupPage("张老师谈果树");
        assertEquals(View.GONE, page.findViewById(R.id.llayout_group_leader_management).getVisibility());
        // Routes straight to the management page with only an introduction extra. This skips the
        // hidden row, so the refusal has to come from the save.
        ExpertGroupManagementActivity management = route("expert_group_management", Collections.singletonMap("extra_expert_group_introduction", "简介"));
        management.findViewById(R.id.btn_save).performClick();
        waitFor(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        assertEquals("只有团长可以管理专家团", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
