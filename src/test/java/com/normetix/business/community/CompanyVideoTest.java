/*
 * Opens the one video of the hot-video feed, then on its detail screen sends a comment, collects
 * the video and shares it. The stored post, favorite and thread records are checked after each
 * step. User 1 is signed in, and the video is thread 5.
 */
package com.normetix.business.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normetix.business.R;
import com.normetix.business.community.view.feed.HotVideoListFragment;
import com.normetix.business.community.view.forngonline.CompanyVideoDetailActivity;

import org.junit.Test;
import org.robolectric.Shadows;

/**
 * A video from the hot-video feed: its page, a comment that then shows, collecting it and
 * sharing it (the share is counted).
 */
public class CompanyVideoTest extends CommunityTestCase {

    @Test
    public void watchCommentCollectAndShareAVideo() {
        login(1);
        HotVideoListFragment feed = host(new HotVideoListFragment());
        RecyclerView videos = feed.getView().findViewById(R.id.recycler_view);
        waitFor(() -> rows(videos).size() == 1);
        laidOut(videos).getChildAt(0).findViewById(R.id.llayout_root).performClick();

        // The detail screen is started from the hosting activity, so started is given that
        // activity.
        CompanyVideoDetailActivity video = started(feed.getActivity());
        RecyclerView comments = video.findViewById(R.id.recycler_view);
        // The comment list carries the video's title, which shows once the page has loaded.
        waitFor(() -> shows(laidOut(comments), "冬季果树修剪示范"));
        ((TextView) video.findViewById(R.id.edt_comment)).setText("剪口要涂愈合剂吗？");
        video.findViewById(R.id.txt_send).performClick();
        // One row means the new comment is in the list.
        waitFor(() -> rows(comments).size() == 1);
        assertEquals(1, stored("post", "articleId", 5, "userId", 1, "content", "剪口要涂愈合剂吗？").size());
        // Sending clears the input.
        assertEquals("", ((TextView) video.findViewById(R.id.edt_comment)).getText().toString());

        video.findViewById(R.id.llayout_collect).performClick();
        waitFor(() -> video.findViewById(R.id.img_collect).isSelected());
        assertEquals(1, stored("threadFavorite", "threadId", 5, "userId", 1).size());

        // The share button sits among the comment list's views.
        comments.findViewById(R.id.llayout_wechat).performClick();
        Intent chooser = Shadows.shadowOf(video).getNextStartedActivity();
        // The share goes out as a chooser whose EXTRA_INTENT is the share intent; that intent's
        // text holds the article id 5.
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("articleId=5"));
        // Thread 5 gains a shareCount field, which is how the share is counted.
        waitFor(() -> server.store().get("thread", 5).has("shareCount"));
    }
}
