package com.normetix.business.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.normetix.base.application.NormetixApp;
import com.normetix.base.model.UserInfoModel;
import com.normetix.business.R;
import com.normetix.business.community.view.PostArticleActivity;
import com.normetix.business.community.view.agricultureservice.AgricultureServiceMainFragment;
import com.normetix.business.community.view.agricultureservice.AgricultureServiceSearchActivity;
import com.normetix.business.user.tool.UserInfoTool;
import com.normetix.common.view.xrichtext.RichTextEditor;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * The agriculture-service home as the main tab shows it: the user's guide experts, the
 * question tab, and for experts the situation and service-log tabs over the service-skill records;
 * the floating button asks a question (type 31, naming the expert asked) or records a situation /
 * service log.
 */
public class AgricultureServiceTest extends CommunityTestCase {

    /** Signs in a user of the starting data with everything the server keeps of them (expert id). */
    static void signIn(int userId) {
        login(userId);
        NormetixApp.getAppComponent().getUserInfo().copyValue(new Gson().fromJson(server.store().get("user", userId), UserInfoModel.class));
    }

    private ActivityController<FragmentActivity> controller;

    /** The page leaves the bus, so that later tests' logins don't reach it. */
    @After
    public void closeHome() {
        controller.destroy();
    }

    /** The home in a screen of the main tab's theme (its button is a Material one). */
    private AgricultureServiceMainFragment home() {
        controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.get().setTheme(R.style.AppTheme_MainTab);
        FragmentActivity activity = controller.setup().get();
        AgricultureServiceMainFragment home = AgricultureServiceMainFragment.newInstance();
        home.setUserVisibleHint(true);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        return home;
    }

    private static RecyclerView page(AgricultureServiceMainFragment home, int index) {
        ViewPager pager = home.getView().findViewById(R.id.view_pager);
        pager.setCurrentItem(index);
        Fragment page = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        waitFor(() -> page.getView() != null);
        return page.getView().findViewById(R.id.recycler_view);
    }

    private static Intent started() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aFarmerSeesGuideExpertsAndQuestionsAndAsksOne() {
        signIn(305);
        AgricultureServiceMainFragment home = home();
        RecyclerView experts = home.getView().findViewById(R.id.recycler_view_guide_experts);
        waitFor(() -> rows(experts).size() == 2);
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.llayout_my_guide_experts).getVisibility());
        laidOut(experts);
        assertTrue(shows(experts, "张老师谈果树"));
        // no expert id: only the question tab
        assertEquals(View.GONE, home.getView().findViewById(R.id.tab_layout).getVisibility());
        RecyclerView questions = page(home, 0);
        waitFor(() -> rows(questions).size() == 2);

        // the button of the question tab asks a question
        home.getView().findViewById(R.id.fab).performClick();
        PostArticleActivity ask = started(home.getActivity());
        assertEquals(31, ask.postViewModel.postType);
        assertEquals(string(R.string.label_question), ((TextView) ask.findViewById(R.id.txt_title)).getText().toString());
        // the expert asked is named in the question by the expert's name
        ask.findViewById(R.id.btn_tag_user).performClick();
        RecyclerView users = started(ask).findViewById(R.id.recycler_view);
        waitFor(() -> rowWith(laidOut(users), "张专家") != null);
        rowWith(users, "张专家").performClick();
        waitFor(() -> ((RichTextEditor) ask.findViewById(R.id.edt_post_content)).getEditData().contains("@张专家"));

        home.getView().findViewById(R.id.card_view_find_expert).performClick();
        Intent search = started();
        assertEquals(AgricultureServiceSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(1, search.getSerializableExtra("extra_type"));
    }

    @Test
    public void aGuestWhoSignsInAsAnExpertGetsTheExpertTabs() {
        AgricultureServiceMainFragment home = home();
        assertEquals(View.GONE, home.getView().findViewById(R.id.tab_layout).getVisibility());
        UserInfoTool.getDefault().userLogin(301, "13900000301", true);
        waitFor(() -> home.getView().findViewById(R.id.tab_layout).getVisibility() == View.VISIBLE);
        assertEquals(3, ((ViewPager) home.getView().findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    @Test
    public void anExpertSeesServiceLogsAndRecordsOne() {
        signIn(301);
        AgricultureServiceMainFragment home = home();
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.tab_layout).getVisibility());
        RecyclerView logs = page(home, 2);
        waitFor(() -> rows(logs).size() == 3);
        laidOut(logs);
        assertTrue(shows(logs, "修剪"));

        home.getView().findViewById(R.id.fab).performClick();
        Intent add = started();
        assertEquals(2, add.getSerializableExtra("extra_type"));
    }
}
