/*
 * authorsPage logs in as 103 and hosts the community feed. It taps the author name on the row of
 * the named post and returns the page that opens. One test follows and unfollows 101, checking the
 * fans count and the userSubscribe rows, then opens the column page. Another adds a thread
 * awaiting approval before the page loads and expects it absent from both the count and the list.
 * A third sends FollowUser from the Flutter side, first as a guest and then logged in.
 */
package com.normetix.business.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.normetix.business.R;
import com.normetix.business.community.view.feed.FarmExampleFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/**
 * A user's page from a post's author name: counts, special column, expert profile and posts;
 * following and unfollowing; the special column's page with its articles.
 */
public class UserPageTest extends CommunityTestCase {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** User 103 opens the page of the post's author from its name in the community's feed. */
    private static Activity authorsPage(String post) {
        login(103);
        FarmExampleFragment feed = host(new FarmExampleFragment());
        RecyclerView list = feed.getView().findViewById(R.id.recycler_view);
        // Waiting for all 11 rows lets rowWith find the post's row, as long as it is laid out.
        waitFor(() -> rows(list).size() == 11);
        rowWith(laidOut(list), post).findViewById(R.id.txt_user_name).performClick();
        // peekNextStartedActivity leaves the intent in place, so started can still take it after
        // the wait.
        waitFor(() -> org.robolectric.Shadows.shadowOf(feed.getActivity()).peekNextStartedActivity() != null);
        return started(feed.getActivity());
    }

    @Test
    public void anAuthorsPageIsFollowedAndItsColumnOpened() {
        Activity page = authorsPage("小麦返青期田间管理要点");

        // 张专家 (101): followed by users 1 and 2, posts 1 and 7, a column, an expert's profile
        waitFor(() -> "张专家".equals(text(page, R.id.txt_name)) && page.findViewById(R.id.llayout_expert_profile).getVisibility() == View.VISIBLE);
        assertEquals("2", text(page, R.id.txt_fans_count));
        assertEquals("2", text(page, R.id.txt_post_count));
        assertEquals("专栏：张专家说小麦", text(page, R.id.txt_column_name));
        assertEquals("从事小麦栽培与病虫害防治二十年。", text(page, R.id.txt_expert_introduce));
        RecyclerView posts = page.findViewById(R.id.flayout_posts).findViewById(R.id.recycler_view);
        waitFor(() -> rows(posts).size() == 2);

        page.findViewById(R.id.btn_follow).performClick();
        // Following raises the fans count from 2 to 3, and the stored row confirms it.
        waitFor(() -> "3".equals(text(page, R.id.txt_fans_count)));
        assertEquals(1, stored("userSubscribe", "userId", 103, "subscribeUserId", 101).size());
        assertEquals(string(R.string.label_has_followed), text(page, R.id.btn_follow));
        page.findViewById(R.id.btn_follow).performClick();
        // A second tap unfollows; the count drops back to 2 and the row is gone.
        waitFor(() -> "2".equals(text(page, R.id.txt_fans_count)));
        assertTrue(stored("userSubscribe", "userId", 103, "subscribeUserId", 101).isEmpty());

        page.findViewById(R.id.llayout_column).performClick();
        waitFor(() -> org.robolectric.Shadows.shadowOf(page).peekNextStartedActivity() != null);
        Activity column = started(page);
        RecyclerView articles = column.findViewById(R.id.recycler_view);
        // The column page lists post 7 alone.
        waitFor(() -> rows(articles).size() == 1);
        assertEquals("7", article(articles, 0).articleId);
        assertEquals("张专家说小麦", column.getTitle().toString());
    }

    @Test
    public void othersSeeAShortVideoOnceApproved() {
        // 李老师 (102): the article 苹果园春季施肥指南, the approved video 冬季果树修剪示范 and one under review
        JsonObject waiting = new JsonObject();
        // The thread is added to the store before authorsPage opens the page, so it is present
        // when the page loads its data.
        waiting.addProperty("userID", 102);
        waiting.addProperty("threadType", 51);
        waiting.addProperty("title", "春季嫁接要点");
        waiting.addProperty("auditStatus", "WAIT_APPROVE");
        server.store().add("thread", waiting);
        Activity page = authorsPage("冬季果树修剪示范");
        waitFor(() -> "李老师".equals(text(page, R.id.txt_name)));
        // The count stays 2 (the article plus the approved video), so the waiting thread is not
        // counted.
        assertEquals("2", text(page, R.id.txt_post_count));
        RecyclerView posts = page.findViewById(R.id.flayout_posts).findViewById(R.id.recycler_view);
        // Waiting for at least 2 and then asserting exactly 2 makes a third row fail at once
        // instead of timing out.
        waitFor(() -> rows(posts).size() >= 2);
        assertEquals(2, rows(posts).size());
        assertFalse(texts(laidOut(posts)).contains("春季嫁接要点"));
    }

    @Test
    public void aFollowFromAFlutterPageAsksAGuestToLogIn() {
        java.util.Map<String, Object> follow = new java.util.HashMap<>();
        follow.put("userId", 104);
        follow.put("follow", false);
        // The follow data goes under the "extra_data" key; its follow flag is passed as is.
        java.util.Map<String, Object> arguments = java.util.Collections.singletonMap("extra_data", follow);
        // the Flutter page in front
        org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup();
        UserListsTest.myPage("FollowUser", arguments);
        // With nobody logged in, the call starts the login entry screen, which is read from the
        // application's started intents.
        assertTrue(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName().endsWith(".LoginEntryActivity"));
        assertTrue(stored("userSubscribe", "subscribeUserId", 104).isEmpty());

        login(1);
        // The same arguments after login(1) store the follow and raise the success toast.
        UserListsTest.myPage("FollowUser", arguments);
        waitFor(() -> stored("userSubscribe", "userId", 1, "subscribeUserId", 104).size() == 1);
        waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
