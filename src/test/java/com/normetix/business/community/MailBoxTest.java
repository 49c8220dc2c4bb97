/*
 * Opens the mailbox from the "my" page as user 1 and reads the unread count of each mail kind from
 * its summary list, then enters several kinds in turn to read, clear, tap or follow back. The
 * summary activity is built through an ActivityController and kept for the whole test, so pausing
 * and resuming it at the end makes it show counts that reflect what the sub-screens read or
 * cleared. Each sub-screen is the activity the summary started, found through started().
 */
package com.normetix.business.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.normetix.business.R;
import com.normetix.business.community.model.CommunityArticleRecyclerViewModel;
import com.normetix.business.community.model.CommunityMailBoxMainViewModel.CommunityLastestMailBoxViewModel;
import com.normetix.business.community.view.mailbox.CommunityMailBoxActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * My mailbox from the "my" page: unread counts by kind, a kind's mails (read once listed),
 * a notice read by a tap, a follower followed back, online-study notices, kinds cleared.
 */
public class MailBoxTest extends CommunityTestCase {

    /**
     * Scans the summary rows for the one whose mailType matches and returns its unreadCount; the
     * cast assumes every row is a CommunityLastestMailBoxViewModel. A kind missing from the list
     * fails the test instead of giving 0, so a zero here always means the kind was listed.
     */
    private static int unread(RecyclerView box, String mailType) {
        for (Object kind : rows(box)) {
            if (mailType.equals(((CommunityLastestMailBoxViewModel) kind).mailType)) {
                return ((CommunityLastestMailBoxViewModel) kind).unreadCount;
            }
        }
        throw new AssertionError("no " + mailType);
    }

    @Test
    public void theMailboxCountsReadsAndClearsMails() {
        login(1);
        UserListsTest.myPage("jumpToMessageBoxPage");
        // The intent the "my" page started is replayed into a controlled activity, so the test
        // holds the controller for the later pause and resume.
        ActivityController<CommunityMailBoxActivity> screen = Robolectric.buildActivity(CommunityMailBoxActivity.class,
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        Activity mailbox = screen.get();
        RecyclerView box = mailbox.findViewById(R.id.recycler_view);
        // Seven kinds are expected; the counts asserted next are those the test server holds for
        // user 1.
        waitFor(() -> rows(box).size() == 7);
        assertEquals(2, unread(box, "COMMENT"));
        assertEquals(1, unread(box, "LIKE"));
        assertEquals(0, unread(box, "MENTION"));
        assertEquals(1, unread(box, "SUBSCRIBE"));
        assertEquals(1, unread(box, "NOTICE"));
        assertTrue(shows(laidOut(box), string(R.string.label_mail_comment)));

        // the comments on my post: who wrote what, newest first
        rowWith(box, string(R.string.label_mail_comment)).performClick();
        Activity comments = started(mailbox);
        RecyclerView mails = comments.findViewById(R.id.recycler_view);
        waitFor(() -> rows(mails).size() == 2);
        // Row 0 must be the orchard user's comment on post 2, which checks the newest-first order.
        CommunityArticleRecyclerViewModel newest = (CommunityArticleRecyclerViewModel) rows(mails).get(0);
        assertEquals("赵家果园", newest.userName);
        assertEquals("2", newest.relevantArticle.articleId);
        // cleared from the list's menu: gone from the list and the server
        menu(comments, R.id.action_clear);
        // Both the server's COMMENT mails for user 1 and the on-screen list must be empty;
        // checking the list alone would pass if only the view were cleared.
        waitFor(() -> stored("message", "userId", 1, "mailType", "COMMENT").isEmpty());
        waitFor(() -> rows(mails).isEmpty());

        // a notice read with a tap
        rowWith(box, string(R.string.label_mail_notice)).performClick();
        Activity notices = started(mailbox);
        RecyclerView noticeList = notices.findViewById(R.id.recycler_view);
        waitFor(() -> rows(noticeList).size() == 2);
        rowWith(laidOut(noticeList), "社区公约更新").performClick();
        // Tapping the notice marks message 6 as read on the server.
        waitFor(() -> stored("message", "messageId", 6, "isRead", 1).size() == 1);

        // a new follower followed back
        rowWith(box, string(R.string.label_mail_subscribe)).performClick();
        RecyclerView followers = started(mailbox).findViewById(R.id.recycler_view);
        waitFor(() -> rows(followers).size() == 1);
        laidOut(followers).getChildAt(0).findViewById(R.id.btn_follow).performClick();
        // Following back from the single follower row stores a subscription from user 1 to user
        // 103.
        waitFor(() -> stored("userSubscribe", "userId", 1, "subscribeUserId", 103).size() == 1);

        // the online-study notices
        rowWith(box, string(R.string.label_mail_online_study)).performClick();
        RecyclerView study = started(mailbox).findViewById(R.id.recycler_view);
        waitFor(() -> rows(study).size() == 1);
        assertTrue(shows(laidOut(study), "您学习的《小麦高产栽培》更新了新的课时。"));

        // back on the mailbox the counts are read again; likes cleared
        screen.pause().resume();
        // COMMENT is 0 because it was cleared, NOTICE because a notice was tapped, SUBSCRIBE
        // because listing its mails read them.
        waitFor(() -> unread(box, "COMMENT") == 0 && unread(box, "NOTICE") == 0 && unread(box, "SUBSCRIBE") == 0);
        assertEquals(0, unread(box, "ONLINE_STUDY"));
        // Likes are cleared from the summary row's own clear button, without opening that kind.
        rowWith(laidOut(box), string(R.string.label_mail_like)).findViewById(R.id.txt_clear).performClick();
        waitFor(() -> stored("message", "userId", 1, "mailType", "LIKE").isEmpty());
        waitFor(() -> unread(box, "LIKE") == 0);
    }
}
