package com.normetix.business.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normetix.business.R;
import com.normetix.business.community.model.CommunityArticleRecyclerViewModel;
import com.normetix.business.community.model.IInfomationItem;
import com.normetix.business.community.model.RecommendExpertItemViewModel;
import com.normetix.business.community.view.CommunityMainFragment;
import com.normetix.business.community.view.HotInfomationFragment;
import com.normetix.business.community.view.feed.FarmExampleFragment;
import com.normetix.business.community.view.feed.HotInfoFragment;
import com.normetix.business.community.view.feed.HotVideoListFragment;
import com.normetix.business.community.view.feed.LocalRecommendArticleFragment;

import org.junit.Test;

import java.util.List;

/**
 * The community home feed (topic grid, recommended posts, like states, a banner opening a
 * topic) and the other feeds (farm examples with pinned posts first, local recommendations,
 * hot videos, hot posts), and the home tab's hot feed.
 */
public class FeedsTest extends CommunityTestCase {

    @Test
    public void communityHomeShowsTopicsPostsAndTheUsersLikes() {
        login(1);
        CommunityMainFragment home = host(new CommunityMainFragment());
        waitFor(() -> !home.getChildFragmentManager().getFragments().isEmpty());
        RecyclerView posts = home.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler_view);
        waitFor(() -> rows(posts).size() >= 8 && ((CommunityArticleRecyclerViewModel) rows(posts).get(0)).hasClickedLike);
        assertFalse(((CommunityArticleRecyclerViewModel) rows(posts).get(1)).hasClickedLike);
        laidOut(posts);
        assertTrue(shows(posts, "小麦返青期田间管理要点"));
        assertTrue(shows(posts, "农产品行情"));

        // a banner of a community topic (target 4) opens the topic's page
        tapBanner(posts, "小麦种植");
        Activity topic = started(home.getContext());
        waitFor(topic::isFinishing);
        Activity page = started(topic);
        assertEquals("小麦种植", ((TextView) page.findViewById(R.id.txt_topic_name)).getText().toString());
    }

    @Test
    public void otherFeedsShowTheirPosts() {
        RecyclerView farm = host(new FarmExampleFragment()).getView().findViewById(R.id.recycler_view);
        waitFor(() -> rows(farm).size() == 11);
        // the pinned post comes first, then the page from the newest (the pinned one among them)
        assertEquals("1", article(farm, 0).articleId);
        assertTrue(article(farm, 0).isTop);
        assertEquals("1", article(farm, 1).articleId);
        assertEquals("2", article(farm, 2).articleId);
        laidOut(farm);
        assertTrue(shows(farm, "发现话题"));

        RecyclerView videos = host(new HotVideoListFragment()).getView().findViewById(R.id.recycler_view);
        waitFor(() -> rows(videos).size() == 1);
        assertEquals("冬季果树修剪示范", article(videos, 0).title);

        RecyclerView hot = host(new HotInfoFragment()).getView().findViewById(R.id.recycler_view);
        waitFor(() -> rows(hot).size() > 0);
        // post 2 has the most likes and comments
        assertEquals("2", article(hot, 0).articleId);

        RecyclerView local = host(new LocalRecommendArticleFragment()).getView().findViewById(R.id.recycler_view);
        waitFor(() -> rows(local).size() > 0);
        // the recommended long posts, posts and videos (1, 2, 5, 7, 11), nothing pinned without a category
        waitFor(() -> rows(local).size() == 5);
        assertEquals("1", article(local, 0).articleId);
        assertEquals("5", article(local, 2).articleId);
        assertFalse(article(local, 0).isTop);
    }

    @Test
    public void hotHomeFeedShowsShortcutsPostsExpertsAndNewPostsOnPullDown() {
        login(1);
        HotInfomationFragment page = host(new HotInfomationFragment());
        RecyclerView list = page.getView().findViewById(R.id.recycler_list);
        list.setItemAnimator(null);
        // the recommended page, then the experts' card as the third row
        waitFor(() -> rows(list).size() > 2 && rows(list).get(2) instanceof RecommendExpertItemViewModel);
        int before = rows(list).size();
        assertEquals(101, ((RecommendExpertItemViewModel) rows(list).get(2)).getExpertList().get(0).userId);
        // the shortcut header as the window lays the page out
        waitFor(() -> shows(list, string(R.string.label_special_subject)));
        // a pull-down puts a random batch of posts on top
        page.onRefresh();
        waitFor(() -> rows(list).size() > before);
        assertTrue(rows(list).get(0) instanceof CommunityArticleRecyclerViewModel);
    }
}
