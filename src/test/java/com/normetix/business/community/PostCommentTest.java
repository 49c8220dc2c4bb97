/*
 * Comments on post 2 as user 2 from its detail screen and checks the post records and mails the
 * test server stores: a comment with a picture, a reply to a comment, with and without a picture,
 * a forward, and an empty comment. Every action opens CommunityPostCommentActivity from the detail
 * screen through next(), types into its rich editor and publishes through the menu. The detail
 * screen is reused across steps, so the comment list is found again by text after each return.
 */
package com.normetix.business.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.normetix.business.R;
import com.normetix.business.community.view.ArticleDetailActivity;
import com.normetix.business.community.view.CommunityPostCommentActivity;
import com.normetix.common.view.xrichtext.RichTextEditor;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * Comment on a post (with a picture), reply to a comment, forward a post; an empty comment.
 */
public class PostCommentTest extends CommunityTestCase {

    /**
     * Opens the detail screen for the id and waits until a known comment is laid out, so callers
     * start with the comment list loaded; every test here passes post 2, which carries that
     * comment.
     */
    private static ArticleDetailActivity detail(String articleId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class).putExtra("extra_id", articleId);
        ArticleDetailActivity screen = start(ArticleDetailActivity.class, intent);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        waitFor(() -> shows(laidOut(list), "羡慕，我家的还有点弱。"));
        return screen;
    }

    /**
     * Inserts into the rich editor instead of setting a block's text as the post editor's helper
     * does.
     */
    private static void type(CommunityPostCommentActivity screen, String text) {
        ((RichTextEditor) screen.findViewById(R.id.edt_post_content)).insertText(text);
    }

    @Test
    public void commentWithAPictureThenReplyAndForward() {
        login(2);
        ArticleDetailActivity post = detail("2");
        post.findViewById(R.id.txt_write_comment).performClick();
        CommunityPostCommentActivity comment = next(post);
        type(comment, "追肥用尿素还是复合肥？");
        comment.findViewById(R.id.btn_add_picture).performClick();
        pickInAlbum(picture("wheat.png"));
        // The picked picture shows in the reply image area before anything is published.
        assertEquals(android.view.View.VISIBLE, comment.findViewById(R.id.rlayout_reply_image).getVisibility());
        menu(comment, R.id.action_publish);
        waitFor(() -> stored("post", "articleId", 2, "userId", 2).size() == 1);
        // Exactly one comment by user 2 on post 2 is expected, so reading element 0 takes that
        // comment.
        JsonObject stored = stored("post", "articleId", 2, "userId", 2).get(0);
        assertTrue(stored.get("content").getAsString().contains("追肥用尿素还是复合肥？"));
        assertTrue(served(stored.getAsJsonArray("imageList").get(0).getAsString()));
        // the author hears of it
        assertEquals(1, stored("message", "userId", 1, "mailType", "COMMENT", "fromUserId", 2).size());
        // the answer comes after the picture's upload, off the main thread; the page closes a moment later
        waitFor(() -> {
            // Each poll advances the main looper clock by one second, so a delayed close is
            // reached within a few polls.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return comment.isFinishing();
        });

        // reply to 赵家果园's comment (2)
        RecyclerView list = post.findViewById(R.id.recycler_view);
        waitFor(() -> rowWith(laidOut(list), "羡慕，我家的还有点弱。") != null);
        // The reply is started from the comment row's own reply button, which opens the same
        // editor for that comment.
        rowWith(laidOut(list), "羡慕，我家的还有点弱。").findViewById(R.id.txt_reply).performClick();
        CommunityPostCommentActivity reply = next(post);
        type(reply, "追一次肥就好了");
        menu(reply, R.id.action_publish);
        waitFor(() -> stored("post", "replyId", 2).size() == 1);
        JsonObject replied = stored("post", "replyId", 2).get(0);
        // The reply links to user 103, the comment's author, stores comment 2 as both replyId and
        // masterReplyId, and a COMMENT mail goes to user 103.
        assertTrue(replied.get("content").getAsString().contains("normetix://user/103"));
        assertEquals(2, replied.get("masterReplyId").getAsInt());
        assertEquals(1, stored("message", "userId", 103, "mailType", "COMMENT", "fromUserId", 2).size());

        post.findViewById(R.id.llayout_forward).performClick();
        CommunityPostCommentActivity forward = next(post);
        type(forward, "转给大家看看");
        menu(forward, R.id.action_publish);
        waitFor(forward::isFinishing);
        // A forward is stored as a new thread of type 21 pointing at post 2, not as a comment.
        List<JsonObject> forwards = stored("thread", "threadType", 21, "userID", 2);
        assertEquals(1, forwards.size());
        assertEquals(2, forwards.get(0).get("relevantArticleID").getAsInt());
        assertTrue(forwards.get(0).get("content").getAsString().contains("转给大家看看"));
    }

    @Test
    public void aReplyWithAPictureStaysAReply() {
        login(2);
        ArticleDetailActivity post = detail("2");
        RecyclerView list = post.findViewById(R.id.recycler_view);
        rowWith(laidOut(list), "羡慕，我家的还有点弱。").findViewById(R.id.txt_reply).performClick();
        CommunityPostCommentActivity reply = next(post);
        type(reply, "我家的也这样");
        reply.findViewById(R.id.btn_add_picture).performClick();
        pickInAlbum(picture("wheat.png"));
        menu(reply, R.id.action_publish);
        waitFor(() -> stored("post", "articleId", 2, "userId", 2).size() == 1);
        // With a picture added the record must still carry replyId 2, so adding a picture does not
        // turn the reply into a plain comment.
        assertEquals(2, stored("post", "articleId", 2, "userId", 2).get(0).get("replyId").getAsInt());
    }

    @Test
    public void anEmptyCommentIsRefused() {
        login(2);
        ArticleDetailActivity post = detail("2");
        post.findViewById(R.id.txt_write_comment).performClick();
        CommunityPostCommentActivity comment = next(post);
        // Three spaces count as empty: the toast appears, nothing is stored and the screen stays
        // open.
        type(comment, "   ");
        menu(comment, R.id.action_publish);
        waitFor(() -> "评论内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, stored("post", "articleId", 2, "userId", 2).size());
        assertTrue(!comment.isFinishing());
    }
}
