/*
 * Drives a hosted feed fragment as user 2 and checks that taps on its rows reach the test server
 * and the app: following an author, liking a post, opening its picture pager and its topic screen,
 * and deleting the user's own post. Before each step the row is found again by its text after the
 * list is laid out, because the list recycles row views and a view held from an earlier step may
 * no longer show that post.
 */
package com.normetix.business.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.normetix.business.R;
import com.normetix.business.community.model.CommunityArticleRecyclerViewModel;
import com.normetix.business.community.view.feed.FarmExampleFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Acting on posts in a feed: follow the author, like, open the topic and a picture, delete
 * one's own post.
 */
public class ListActionsTest extends CommunityTestCase {

    @Test
    public void aFeedsPostsTakeFollowsLikesAndTheirAuthorsDeletion() {
        login(2);
        FarmExampleFragment feed = host(new FarmExampleFragment());
        RecyclerView list = feed.getView().findViewById(R.id.recycler_view);
        // Waiting for all 11 rows and for both flags to be unset means the follow and like checks
        // below start from a known state.
        waitFor(() -> rows(list).size() == 11 && !article(list, 9).hasSubscribed && article(list, 2).hasClickedLike == false);
        laidOut(list);

        // follow 合作社 (104) from its post
        rowWith(list, "合作社新到一批烘干机").findViewById(R.id.btn_subscribe).performClick();
        waitFor(() -> stored("userSubscribe", "userId", 2, "subscribeUserId", 104).size() == 1);

        // like 赵家果园's post (9), then open its picture and its topic
        View orchard = rowWith(laidOut(list), "果园里的鸡养得不错");
        orchard.findViewById(R.id.llayout_like).performClick();
        waitFor(() -> stored("threadLike", "userId", 2, "threadId", 9).size() == 1);
        ViewGroup pictures = orchard.findViewById(R.id.nine_grid_view);
        pictures.getChildAt(0).performClick();
        // The picture pager is checked through the intent the application shadow recorded, and
        // only by the suffix of its class name.
        Intent picture = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(picture.getComponent().getClassName().endsWith(".PinchImagePagerActivity"));
        rowWith(laidOut(list), "果园里的鸡养得不错").findViewById(R.id.llayout_coloumn).performClick();
        Activity topic = started(feed.getActivity());
        assertEquals("FarmExampleTopicDetailActivity", topic.getClass().getSimpleName());

        // delete my own post (6)
        View mine = rowWith(laidOut(list), "水稻分蘖期要不要晒田");
        assertNotNull(mine.findViewById(R.id.txt_operation_delete));
        // The delete entry is tapped only after the operation menu is opened, and confirm()
        // answers the prompt that follows.
        mine.findViewById(R.id.txt_operation).performClick();
        mine.findViewById(R.id.txt_operation_delete).performClick();
        confirm();
        // Two waits are needed: the first shows the server removed thread 6, the second that the
        // list dropped the row whose articleId is "6".
        waitFor(() -> server.store().get("thread", 6) == null);
        waitFor(() -> rows(list).stream().noneMatch(row -> "6".equals(((CommunityArticleRecyclerViewModel) row).articleId)));
    }
}
