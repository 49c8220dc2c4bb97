/*
 * Checks that the post menus open the right post screens, using Robolectric dialogs and the
 * activity shadow's queue of started intents. Signed out, the home "+" area starts the login
 * screen. Once signed in, it shows a menu whose short-video entry goes through a rejection notice
 * to the certification screen. With the "gansu" app type, the floating button is hidden on the
 * first tab. On the community tab, the same button's menu starts the service-log screen and the
 * post screen, each with extras that depend on the signed-in user.
 */
package com.normetix.business.maintab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.normetix.business.R;
import com.normetix.business.community.model.CommunityArticlePostViewModel;
import com.normetix.business.community.tool.ArticleItemTool;
import com.normetix.business.community.view.PostArticleActivity;
import com.normetix.business.serviceskill.view.AgriculturalConditionAddActivity;
import com.normetix.business.shortvideo.view.PersonalCertifyAuthorizeActivity;
import com.normetix.business.user.view.login.LoginEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/**
 * Start a post: the home's "+" (login first) and the community tab's floating button open
 * the post menu, whose entries open the post screens.
 */
public class PostMenuTest extends MainTabTestCase {

    /**
     * The app type is a JVM-wide property, so it is cleared to keep the next test on the default
     * type.
     */
    @After
    public void defaultAppType() {
        System.clearProperty("app.type");
    }

    /**
     * getNextStartedActivity removes the intent from the shadow's queue, so each started screen is
     * read once; null means nothing was started.
     */
    private static String started(MainTabActivity main) {
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * The floating button's menu, and a tap on its entry.
     */
    private static void tapMenu(MainTabActivity main, String entry) {
        // The menu is the latest dialog, and its rows fill in asynchronously, so the tap waits
        // until the entry's text is present. Every row whose texts contain the entry is clicked,
        // so an entry name that appears in two rows taps both.
        main.getFAB().performClick();
        RecyclerView items = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_items);
        waitFor(() -> texts(items).contains(entry));
        for (int i = 0; i < items.getChildCount(); i++) {
            if (texts(items.getChildAt(i)).contains(entry)) {
                items.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void homePlusAsksForLoginThenItsShortVideoEntryOffersToCertifyAgain() {
        MainTabActivity main = launch();
        // Signed out, the tap starts the login screen instead of showing the menu.
        main.findViewById(R.id.rlayout_post_thread).performClick();
        assertEquals(LoginEntryActivity.class.getName(), started(main));
        // User 3 is signed in, so the same tap now shows the menu; the short-video entry must be
        // its first row.
        signIn(main, 3, "13800138003");
        main.findViewById(R.id.rlayout_post_thread).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        RecyclerView items = menu.findViewById(R.id.recyclerView);
        String shortVideo = string(R.string.label_post_short_video);
        assertEquals(shortVideo, texts(items).get(0));
        tapRow(items, shortVideo);
        // For user 3 the short-video entry shows an AlertDialog with the certification rejection
        // reason rather than a post screen.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(notice.getWindow().getDecorView()).contains("您的个人认证未通过：手持证件照不清晰"));
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // peekNextStartedActivity leaves the intent queued, so started() below can still read it
        // after the positive button's screen start arrives.
        waitFor(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(PersonalCertifyAuthorizeActivity.class.getName(), started(main));
    }

    @Test
    public void communityButtonOffersAnExpertTheServiceLogAndThePostTypes() {
        // Set before launch so the created screen uses the "gansu" tabs, where the floating button
        // is hidden on the first tab.
        System.setProperty("app.type", "gansu");
        MainTabActivity main = launch();
        assertEquals(View.GONE, main.getFAB().getVisibility());
        tapTab(main, "社区");
        // Signed in after the community tab is shown; the menu entries checked below are those
        // offered to user 301.
        signIn(main, 301, "13900000301");
        tapMenu(main, "服务日志");
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(AgriculturalConditionAddActivity.class.getName(), intent.getComponent().getClassName());
        // The extra is compared as an Integer, so this passes only if the screen put the boxed int
        // 2, not a long or a string.
        assertEquals(2, intent.getSerializableExtra("extra_type"));
        tapMenu(main, "发动态");
        intent = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(PostArticleActivity.class.getName(), intent.getComponent().getClassName());
        // The post screen receives the whole post model: the normal post type and the signed-in
        // user's id of 301.
        CommunityArticlePostViewModel post = (CommunityArticlePostViewModel) intent.getSerializableExtra("extra_data");
        assertEquals(ArticleItemTool.TYPE_NORMAL, post.postType);
        assertEquals(301, post.userID);
    }
}
