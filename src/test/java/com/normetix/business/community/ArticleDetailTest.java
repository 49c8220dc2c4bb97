/*
 * Drives the post detail screen through an Intent that carries the post id, with a user of the
 * server's starting data signed in. Each tap is checked by polling the server's stored records or
 * the list's shown text. The first test likes and follows on post 2, collects it and takes back a
 * topic subscription. The second opens post 99, whose load ends in a toast, and taps its bottom
 * bar. The third likes, unlikes and deletes comment 5 as its author, user 104. The fourth opens a
 * comment's thread screen.
 */
package com.normetix.business.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.normetix.business.R;
import com.normetix.business.community.view.ArticleDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/**
 * Read a post with its comments; like, collect, follow the author.
 */
public class ArticleDetailTest extends CommunityTestCase {

    /**
     * The id goes in as a string under "extra_id", and start runs the screen from that intent.
     */
    private static ArticleDetailActivity detail(String articleId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class).putExtra("extra_id", articleId);
        return start(ArticleDetailActivity.class, intent);
    }

    @Test
    public void postShowsItsCommentsAndTakesLikesAndFollows() {
        login(2);
        ArticleDetailActivity screen = detail("2");
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Waiting for this reply to show lets the next two checks read the list without a wait of
        // their own.
        waitFor(() -> shows(laidOut(list), "羡慕，我家的还有点弱。"));
        assertTrue(shows(list, "今年的麦子长势不错"));
        assertTrue(shows(list, "谢谢专家，明天就去追肥。"));

        screen.findViewById(R.id.llayout_like).performClick();
        // stored turns every filter value into a string, so the number 2 matches the stored
        // fields; exactly one record means one like, not a duplicate.
        waitFor(() -> stored("threadLike", "userId", 2, "threadId", 2).size() == 1);
        screen.findViewById(R.id.btn_follow).performClick();
        waitFor(() -> stored("userSubscribe", "userId", 2, "subscribeUserId", 1).size() == 1);
        // Following user 1 also leaves that user a SUBSCRIBE message from user 2, which is already
        // stored once the follow is.
        assertEquals(1, stored("message", "userId", 1, "mailType", "SUBSCRIBE", "fromUserId", 2).size());
        screen.findViewById(R.id.llayout_collect).performClick();
        waitFor(() -> stored("threadFavorite", "userId", 2, "threadId", 2).size() == 1);
        // the user had subscribed the post's topic (1): the tap takes it back
        screen.findViewById(R.id.txt_topic_subscribe).performClick();
        waitFor(() -> stored("subjectFavorite", "userId", 2, "subjectId", 1).isEmpty());
    }

    @Test
    public void aDeletedPostsBarOpensNothing() {
        login(2);
        ArticleDetailActivity screen = detail("99");
        // The screen has no post to show, and its toast marks that loading has ended, so the taps
        // below meet the bar in that state.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        screen.findViewById(R.id.txt_write_comment).performClick();
        screen.findViewById(R.id.llayout_forward).performClick();
        screen.findViewById(R.id.llayout_report).performClick();
        // None of the comment, forward or report taps started a screen.
        assertNull(Shadows.shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void commentsTakeLikesAndTheirAuthorDeletesThem() {
        login(104);
        ArticleDetailActivity screen = detail("1");
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        waitFor(() -> shows(laidOut(list), "讲得很实用，收藏了。"));

        rowWith(list, "讲得很实用").findViewById(R.id.thumb_button).performClick();
        // The first tap stores a like of comment 5 by user 104.
        waitFor(() -> stored("postLike", "userId", 104, "commentId", 5).size() == 1);
        // The row is looked up again after laidOut, so the count that is read is the one laid out
        // after the like, here 1.
        waitFor(() -> "1".equals(((android.widget.TextView) rowWith(laidOut(list), "讲得很实用").findViewById(R.id.txt_praise_count)).getText().toString()));
        // a second tap takes the like back
        rowWith(list, "讲得很实用").findViewById(R.id.thumb_button).performClick();
        waitFor(() -> stored("postLike", "userId", 104, "commentId", 5).isEmpty());

        // Deleting goes through the row's delete icon, then the bottom menu's delete entry, then a
        // confirm dialog, in that order.
        rowWith(laidOut(list), "讲得很实用").findViewById(R.id.image_delete).performClick();
        bottomMenu(screen, string(R.string.txt_delete_article));
        confirm();
        // get returns null once the comment's record is gone from the store; only then is the list
        // checked.
        waitFor(() -> server.store().get("post", 5) == null);
        waitFor(() -> !shows(laidOut(list), "讲得很实用"));
    }

    @Test
    public void aCommentOpensItsThread() {
        login(2);
        ArticleDetailActivity screen = detail("2");
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        waitFor(() -> shows(laidOut(list), "长势很好，注意返青后追肥。"));
        rowWith(list, "长势很好，注意返青后追肥。").findViewById(R.id.llayout_root).performClick();
        // started runs the screen the tap asked for, which must be the comment's thread.
        android.app.Activity thread = started(screen);
        assertEquals("CommentDetailActivity", thread.getClass().getSimpleName());
        RecyclerView replies = thread.findViewById(R.id.recycler_view);
        waitFor(() -> shows(laidOut(replies), "谢谢专家，明天就去追肥。"));
        // The thread shows the tapped comment itself as well as its reply.
        assertTrue(shows(replies, "长势很好，注意返青后追肥。"));
    }
}
