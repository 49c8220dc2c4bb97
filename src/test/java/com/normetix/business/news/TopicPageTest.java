/*
 * Checks the topic screen in two ways: launched from the home banner, or built by open, which
 * routes through LPRouter with a topic id and link type. The first test reads the headers and
 * posts in list order and shares through a package installed during the test. The second opens the
 * album form of the page.
 */
package com.normetix.business.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.normetix.AppTestCase;
import com.normetix.apt.LPRouter;
import com.normetix.business.R;
import com.normetix.business.maintab.MainTabActivity;
import com.normetix.business.news.view.NewNgTopicActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;

/**
 * Read a topic page (its sections, or a photo album) and share it: opened from the home's
 * banner, or by route as the Flutter bridge opens an album, with the community's topics.
 */
public class TopicPageTest extends AppTestCase {

    private static NewNgTopicActivity open(int topicId, String linkType) {
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("extra_id", topicId);
        extras.put("extra_type", linkType);
        LPRouter.go(RuntimeEnvironment.getApplication(), "new_ng_topic", extras);
        // The intent the router started on the application is taken and used to build and set up
        // the activity with Robolectric, so the activity receives exactly the extras given here.
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(NewNgTopicActivity.class, intent).setup().get();
    }

    private static RecyclerView list(NewNgTopicActivity page) {
        return page.findViewById(R.id.recycler_view);
    }

    @Test
    public void topicShowsItsSectionsPostsAndSharesToAnInstalledApp() {
        // the home's banner 专家在线答疑 opens the topic
        MainTabActivity main = launch();
        tapBanner(main.findViewById(R.id.recycler_list), "专家在线答疑");
        NewNgTopicActivity page = next(main);
        waitFor(() -> texts(list(page)).contains("苹果园春季施肥指南"));
        List<String> shown = texts(list(page));
        // The topic title comes first, then a row naming its sections, and the posts follow in
        // section order.
        assertEquals("春耕备耕专题", shown.get(0));
        assertTrue(shown.contains("小麦田管  果园春管"));
        assertTrue(shown.indexOf("小麦返青期田间管理要点") < shown.indexOf("小麦条锈病的识别与防治"));
        assertTrue(shown.indexOf("小麦条锈病的识别与防治") < shown.indexOf("苹果园春季施肥指南"));

        // Installing a package in the shadow package manager makes it appear as a share target in
        // the menu.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        page.findViewById(R.id.llayout_share).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        RecyclerView targets = menu.findViewById(R.id.recycler_items);
        // The dialog's list is measured and laid out at 720 by 400 by hand; without that layout,
        // no view holder exists for position 0.
        targets.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        targets.layout(0, 0, 720, 400);
        targets.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Sharing starts a chooser that wraps an intent aimed at the installed package, with the
        // topic title at the start of its text.
        Intent chooser = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.tencent.mm", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("春耕备耕专题"));
    }

    @Test
    public void albumShowsItsPicturesWithoutTheShareBar() {
        // Link type 7 opens the topic as a photo album. The share bar is hidden, and a counter
        // such as 1/3 shows the current picture out of three.
        NewNgTopicActivity page = open(1, "7");
        assertEquals(View.GONE, page.findViewById(R.id.llayout_share).getVisibility());
        waitFor(() -> texts(list(page)).contains("1/3"));
        assertEquals(3, list(page).getAdapter().getItemCount());
    }
}
