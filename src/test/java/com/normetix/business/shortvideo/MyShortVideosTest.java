package com.normetix.business.shortvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.normetix.business.R;
import com.normetix.business.shortvideo.view.MyShortVideoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Manage my short videos, from the launcher's discovery menu: the user's videos with their
 * review states, deleting one, and the demo for a user with none; the feeds show a video once
 * it is approved.
 */
public class MyShortVideosTest extends ShortVideoTestCase {

    /** A short video of the user as the review left it. */
    private static void reviewed(int articleId, String title, String status, String message, int views) {
        JsonObject video = new JsonObject();
        video.addProperty("articleId", articleId);
        video.addProperty("userID", 3);
        video.addProperty("threadType", 51);
        video.addProperty("title", title);
        video.addProperty("content", title);
        video.addProperty("videoUrl", "http://127.0.0.1:" + server.port() + "/files/video/" + articleId + ".mp4");
        video.addProperty("province", "山东省");
        video.addProperty("city", "烟台市");
        video.addProperty("auditStatus", status);
        video.addProperty("auditMessage", message);
        video.addProperty("viewCount", views);
        video.addProperty("publishTime", 1718000000000L + articleId);
        server.store().add("thread", video);
    }

    /** User 3 signed in, with a video approved, one under review and one refused. */
    private static void signInWithThreeVideos() {
        reviewed(901, "苹果套袋技巧", "APPROVED", "", 128);
        reviewed(902, "果园除草", "WAIT_APPROVE", "", 0);
        reviewed(903, "疏花疏果", "REJECTED", "画面模糊", 0);
        signIn(3);
    }

    @Test
    public void videosShowTheirReviewAndTheRejectedOneIsDeleted() {
        signInWithThreeVideos();
        MyShortVideoActivity host = openDiscoveryEntry("我的短视频");
        RecyclerView list = host.findViewById(R.id.recycler_view);
        waitFor(() -> texts(list).contains("苹果套袋技巧"));
        List<String> shown = texts(list);
        assertEquals("疏花疏果", shown.get(0));
        assertTrue(shown.contains(string(R.string.label_reject_reason) + ":画面模糊"));
        assertTrue(shown.contains("128"));
        assertEquals(View.GONE, host.findViewById(R.id.card_view).getVisibility());

        list.getChildAt(0).findViewById(R.id.rlayout_delete).performClick();
        assertTrue(dialogText().contains("确认删除此内容?"));
        confirm();
        // the launcher's check-in toast may come after it
        waitFor(() -> ShadowToast.showedToast("删除成功"));
        assertTrue(!texts(list).contains("疏花疏果"));
        assertNull(server.store().get("thread", 903));
    }

    @Test
    public void theHomeFeedShowsAVideoOnceApproved() {
        signInWithThreeVideos();
        RecyclerView feed = launch().findViewById(R.id.recycler_list);
        waitFor(() -> rows(feed).size() > 10);   // the page of posts and the experts' card
        List<String> shown = texts(laidOut(feed));
        assertTrue(shown.contains("苹果套袋技巧"));
        assertFalse(shown.contains("果园除草") || shown.contains("疏花疏果"));
    }

    @Test
    public void aUserWithoutVideosSeesTheDemo() {
        signIn(5);
        MyShortVideoActivity host = openDiscoveryEntry("我的短视频");
        waitFor(() -> host.findViewById(R.id.card_view).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, host.findViewById(R.id.image).getVisibility());
    }
}
